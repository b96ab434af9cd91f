// Stand-in for QuickSDK's extend adapter interface.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IExtendAdapter {
	String callFunction(Activity activity, int funcType);
	boolean isFunctionSupported(int funcType);
}
