// Stand-in for QuickSDK's Payment: no QuickSDK order server, so the channel's pay adapter gets no order id.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Sdk.getInstance().factory().adtPay().pay(activity, null, null, orderInfo, roleInfo);
	}
}
