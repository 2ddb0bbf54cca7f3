// Stand-in for Google Mobile Ads (ad service, not rebuilt): the ad events, empty for subclasses.
// The stand-in service never calls them, as no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
