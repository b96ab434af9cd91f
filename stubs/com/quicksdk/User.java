// Stand-in for QuickSDK's User: it hands each call to the channel's user adapter.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;

public class User {
	private static User instance = new User();

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		Sdk.getInstance().factory().adtUser().login(activity);
	}

	public void logout(Activity activity) {
		Sdk.getInstance().factory().adtUser().logout(activity);
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
		Sdk.getInstance().factory().adtUser().setGameRoleInfo(activity, roleInfo, createRole);
	}
}
