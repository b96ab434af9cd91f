/*
 * getInstance always returns the same adapter, created once when the JVM first initialises the
 * nested holder class.
 */
package com.quicksdk.apiadapter.qh;

import com.quicksdk.apiadapter.IActivityAdapter;

public class ActivityAdapter implements IActivityAdapter {
	public static final String TAG = "quicksdk_qh";

	// 静态内部类, 单例模式
	public static ActivityAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder {
		private static ActivityAdapter adapter = new ActivityAdapter();
	}
}
