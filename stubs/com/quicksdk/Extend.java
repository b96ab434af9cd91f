// Stand-in for QuickSDK's Extend: no extra config is set here, and the channel type is AppConfig's.
package com.quicksdk;

import com.quicksdk.utility.AppConfig;

public class Extend {
	private static Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public String getExtrasConfig(String key) {
		return "";
	}

	public int getChannelType() {
		return AppConfig.getInstance().getChannelType();
	}
}
