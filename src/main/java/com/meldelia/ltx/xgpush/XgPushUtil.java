/*
 * Keeps a push token and access id in static fields that Tencent push registration fills in
 * asynchronously. initXgPush reads the access id from manifest meta-data and starts registration,
 * and its callback stores the token and id through the setters. The getters only read the fields,
 * so they return real values only after a successful callback; before that, getAccessId gives null
 * and getPushTokenId gives "failedToken".
 */
package com.meldelia.ltx.xgpush;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class XgPushUtil 
{
	/**
	 * Stays null until a getter or callback sets it; "failedToken" marks a failed or too-early
	 * read.
	 */
	private static String pushToken=null;
	private static String accessId=null;
	

	public static String getPushTokenId(){
		System.out.println("\u8c03\u7528\u5230\u5566");
		System.out.println("XgPushUtil.pushToken===" +  pushToken);
		// A read before registration finishes stores the sentinel, which a later successful
		// callback overwrites.
		if(pushToken == null)
		{
			pushToken = "failedToken";
		}
		return pushToken;
	}
	
	public static void setPushTokenId(String pushTokenId){
		pushToken = pushTokenId;
		System.out.println("\u8bbe\u7f6e\u6210\u529f\u5566");
		System.out.println("XgPushUtil.pushToken===" +  pushToken);
	}
	
	
	
	public static String getAccessId(){
		System.out.println("\u8c03\u7528\u5230\u5566");
		System.out.println("XgPushUtil.accessId===" +  accessId);
		return accessId;
	}
	
	public static void setAccessId(String accessid)
	{
		accessId = accessid;
		System.out.println("\u8bbe\u7f6e\u6210\u529f\u5566");
		System.out.println("XgPushUtil.accessId===" +  accessId);
	}
	
	
	public static void initXgPush(Activity context)
	{
	    XGPushConfig.enableDebug(context, true);

		ApplicationInfo appInfo = null;
		try {
		appInfo = context.getPackageManager()
		.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
		}
		
		// The access id is read from the manifest meta-data
		final String accessId = appInfo.metaData.get("XG_V2_ACCESS_ID").toString();

		XGPushManager.registerPush(context.getApplicationContext(), new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Log.w("TPush", "+++ register push sucess. token:" + data);
				XgPushUtil.setPushTokenId((String)data);
				XgPushUtil.setAccessId(accessId);
			}
			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.w("TPush", "+++ register push fail. token:" + data + ", errCode:" + errCode + ",msg:" + msg);
				// Only the token is reset here; accessId keeps its previous value, which is null
				// if no registration has succeeded.
				XgPushUtil.setPushTokenId("failedToken");
			}
		});

	}
	
		
}
