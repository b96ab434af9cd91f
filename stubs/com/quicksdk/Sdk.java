// Stand-in for QuickSDK's Sdk: it loads the qh channel adapter by name and hands init and exit to it.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.apiadapter.IAdapterFactory;
import com.quicksdk.utility.AppConfig;

public class Sdk {
	private static Sdk instance = new Sdk();
	private IAdapterFactory factory;

	public static Sdk getInstance() {
		return instance;
	}

	IAdapterFactory factory() {
		return factory;
	}

	public void init(Activity activity, String productCode, String productKey) {
		AppConfig.getInstance().setProductCode(productCode);
		try {
			factory = (IAdapterFactory) Class.forName("com.quicksdk.apiadapter.qh.AdapterFactory").getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("no channel adapter", e);
		}
		factory.adtSdk().init(activity);
	}

	public void exit(Activity activity) {
		factory.adtSdk().exit(activity);
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
}
