package com.prisanex.hai.meteor;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Tells the user with a short toast that an ad has loaded.
 */
public class ToastAdListener extends AdListener {
	private final Context context;

	public ToastAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdLoaded() {
		Toast.makeText(context, R.string.ad_loaded, Toast.LENGTH_SHORT).show();
	}
}
