// Stand-in for Umeng update (update service, not rebuilt): writes one line to the log; nothing is
// checked or downloaded.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "update");
	}
}
