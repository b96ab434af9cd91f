// Stand-in for the Cocos2d-x engine's activity (not rebuilt): no GL view, no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Cocos2dxActivity sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Cocos2dxHelper.sActivityVisible = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Cocos2dxHelper.sActivityVisible = false;
	}

	/**
	 * Runs the task on the UI thread; Cocos2d-x queues it on the GL thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
