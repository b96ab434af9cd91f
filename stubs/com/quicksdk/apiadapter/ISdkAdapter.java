// Stand-in for QuickSDK's sdk adapter interface.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {
	void init(Activity activity);
	boolean isShowExitDialog();
	void exit(Activity activity);
	void checkUpdate(Activity activity);
	String getSdkSubVersion();
	String getChannelSdkVersion();
}
