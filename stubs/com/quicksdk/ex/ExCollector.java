// Stand-in for QuickSDK's error collector: it logs the error.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
	public static void reportError(Throwable ex, ExNode node) {
		Log.e("QuickSDK", "error at " + node, ex);
	}
}
