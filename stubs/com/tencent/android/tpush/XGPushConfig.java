// Stand-in for XG push's config (not rebuilt).
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushConfig {
	/**
	 * This only logs, unlike XG, whose call switches the SDK's debug mode.
	 */
	public static void enableDebug(Context context, boolean debug) {
		Log.d("TPush", "debug " + debug);
	}
}
