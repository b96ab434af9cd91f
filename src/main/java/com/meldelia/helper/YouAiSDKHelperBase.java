/*
 * Verifies a login with a server and forwards payment and gameplay statistics to an
 * SdkStatListener. logincheck shows a progress dialog, sends a JSON payload over HTTP on a new
 * thread, and delivers the outcome to a LoginCheckListener on the UI thread. Each pay or submit
 * helper parses its JSON argument with parseParams into a Bundle of strings and calls the stat
 * listener only when role info is present, otherwise it writes a log line. Static fields hold the
 * dialog text, the channel names sent with each login, the last activity given to logincheck, and
 * share values.
 */
package com.meldelia.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;

import com.meldelia.sdkstat.SdkStatListener;
import com.meldelia.sdkstat.SdkStatRoleInfo;
import com.meldelia.utils.HttpHelper;

import java.net.URLEncoder;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YouAiSDKHelperBase {
	
	/**
	 * Read each time logincheck runs, so a change affects the next dialog shown.
	 */
	public static String sLoadTipTitle = "verify account";
	public static String sLoadTip = "Data loading...Please wait";
	
	public static String shareType = "";
	/**
	 * Both are sent in every login payload. They are read when the worker thread builds the JSON,
	 * not when logincheck is called.
	 */
	public static String bigChannelSimpleName = "";
	public static String smallChannelSimpleName = "";
	
	/**
	 * At most one of these is called per logincheck run, and always through runOnUiThread.
	 */
	public interface LoginCheckListener {
		public void onFinish(String openId, String serverSign, int userType, String timestamp);	
		public void onFailed(String errorMsg);
	}
	public static void logincheck(final Activity sActivity, final String loginUrl, final String openId, 
			final String sign, final String other,final String channelId,final int userType,final String ver, final LoginCheckListener listener){
		Log.d("youaisdk", "logincheck");
		// Stores the caller's activity in the shared static sActivity_ before any other work
		// starts.
		sActivity_ = sActivity;
		// Created on the calling thread, which therefore needs a Looper. The worker dismisses it
		// once the request ends, whatever the outcome.
		final ProgressDialog proDialog = ProgressDialog.show(sActivity,sLoadTipTitle, sLoadTip);
		new Thread(new Runnable() {
			public void run(){
				// Seconds since the epoch, as a string. The same value goes into the payload and
				// is passed to onFinish.
				final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
				JSONObject jsonObj = new JSONObject();
				try{
				   	// channelId fills both channelSimpleName and channelKey, and ver is sent under
				   	// the key "var".
				   	jsonObj.put("channelSimpleName", channelId);
					jsonObj.put("channelKey", channelId);
					jsonObj.put("timestamp", timestamp);
					jsonObj.put("var", ver);
					jsonObj.put("userType", userType);
					jsonObj.put("sign", sign);
					jsonObj.put("openId", openId);
					jsonObj.put("other", other);
					jsonObj.put("bigChannelSimpleName", bigChannelSimpleName);
					jsonObj.put("smallChannelSimpleName", smallChannelSimpleName);
					
					// The whole JSON is URL-encoded as UTF-8 and replaces every "$jsonData" in
					// loginUrl. A URL without that placeholder is requested unchanged.
					String jsondata = URLEncoder.encode(jsonObj.toString(),"UTF-8");
					String urlPath = loginUrl.replace("$jsonData", jsondata);
					String strBuffer = HttpHelper.doGet(urlPath);
				
					final JSONObject json = new JSONObject(strBuffer);
					// Only returnCode 1 counts as success. userType, serverSign and openId must
					// then all be present, or getInt/getString throws and the catch reports
					// "unknown error".
					if (json.getInt("returnCode") == 1){
						final int serverUserType = json.getInt("userType");
						final String serverSign = json.getString("serverSign");
						final String serverOpenId= json.getString("openId");
						sActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								listener.onFinish(serverOpenId, serverSign, serverUserType,timestamp);	
							}
						});
					}else{
						sActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// If the failure response has no "msg", the JSONException is
								// printed and the listener gets no call.
								try {
									listener.onFailed(json.getString("msg"));
								} catch (JSONException e) {
									e.printStackTrace();
								}	
							}
						});
					}
				}catch(Exception e){
					// Reached on any Exception thrown before a callback is posted, including
					// encoding, the HTTP call, malformed JSON or missing success fields.
					sActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.onFailed("unknown error");	
						}
					});
				}
				// Reached on every path that ends in an Exception, because all of them are caught
				// above.
				proDialog.dismiss();
			}
		}).start();
	}
	public static void paySuccessHelper(Activity activity,SdkStatListener sSdkStatListener,
			SdkStatRoleInfo sSdkStatRoleInfo, String data){
		Log.d("youaisdk", "paySuccess");
		// Reads orderId and payAmount from data. An absent key gives a null string.
		Bundle params = parseParams(data);
		String orderId = params.getString("orderId");
		String payAmount = params.getString("payAmount");
		// Only role info is checked. When it is null, no event is sent and only a log line is
		// written.
		if(sSdkStatRoleInfo!=null){
			Log.d("youaisdk", "sSdkStatListener  paySuccess start  ");
			sSdkStatListener.paySuccess(activity, sSdkStatRoleInfo, orderId, payAmount);
		}
		else{
			Log.d("youaisdk", "sSdkStatRoleInfo is null "); 
		}
	}
	public static void submitPayForCoinsHelper(SdkStatListener sSdkStatListener,
			SdkStatRoleInfo sSdkStatRoleInfo, String data){
		Log.d("youaisdk", "submitPayForCoinsHelper");
		Bundle params = parseParams(data);
		// These values are passed on as the strings parseParams produced, with no numeric
		// conversion.
		String amount = params.getString("amount");
		String coinType = params.getString("coinType");
		String number = params.getString("number");
		if(sSdkStatRoleInfo!=null){			
			sSdkStatListener.payForCoins(sSdkStatRoleInfo,amount,coinType,number);
		}
		else{
			Log.d("youaisdk", "sSdkStatRoleInfo is null "); 
		}
	}
	public static void submitConsumeCoinsHelper(SdkStatListener sSdkStatListener,
			SdkStatRoleInfo sSdkStatRoleInfo, String data){
		Log.d("youaisdk", "submitConsumeCoinsHelper");
		Bundle params = parseParams(data);
		String destination = params.getString("destination");
		String coinType = params.getString("coinType");
		String number = params.getString("number");
		if(sSdkStatRoleInfo!=null){			
			sSdkStatListener.consumeCoins(sSdkStatRoleInfo, destination, coinType, number);
		}
		else{
			Log.d("youaisdk", "sSdkStatRoleInfo is null "); 
		}
	}
	public static void submitGainCoinsHelper(SdkStatListener sSdkStatListener,
			SdkStatRoleInfo sSdkStatRoleInfo, String data){
		Log.d("youaisdk", "submitGainCoinsHelper");
		Bundle params = parseParams(data);
		String source = params.getString("source");
		String coinType = params.getString("coinType");
		String number = params.getString("number");
		if(sSdkStatRoleInfo!=null){			
			sSdkStatListener.gainCoins(sSdkStatRoleInfo, source, coinType, number);
		}
		else{
			Log.d("youaisdk", "sSdkStatRoleInfo is null "); 
		}
	}
	
	public static  void submitGainItemsHelper(SdkStatListener sSdkStatListener,
			SdkStatRoleInfo sSdkStatRoleInfo, String data){
		Log.d("youaisdk", "submitGainItemsHelper");
		Bundle params = parseParams(data);
		String source = params.getString("source");
		// itemList is JSON text, because parseParams turns a nested object into its string form,
		// so it is parsed again below.
		String itemList = params.getString("itemList");
		Bundle item;
		if(sSdkStatRoleInfo!=null){
			item = parseParams(itemList);
			Set<String> keySet = item.keySet();
			// One gainItems call per key, with the item key and its count as a string. For
			// example, itemList {"101":3,"205":1} yields two calls, ("101","3") and ("205","1"),
			// in no set order.
			for(String key : keySet){
				Object value = item.get(key);
				sSdkStatListener.gainItems(sSdkStatRoleInfo, source, key, String.valueOf(value));
			}						
		}
		else{
			Log.d("youaisdk", "sSdkStatRoleInfo is null "); 
		}
	}
	
	public static void submitUseItemsHelper(SdkStatListener sSdkStatListener,
			SdkStatRoleInfo sSdkStatRoleInfo, String data){
		Log.d("youaisdk", "submitUseItemsHelper");
		Bundle params = parseParams(data);
		String destination = params.getString("destination");
		String itemList = params.getString("itemList");
		Bundle item;
		if(sSdkStatRoleInfo!=null){
			item = parseParams(itemList);
			Set<String> keySet = item.keySet();
			for(String key : keySet){
				Object value = item.get(key);
				// Same per-item expansion as submitGainItemsHelper, reported through useItems
				// together with the destination.
				sSdkStatListener.useItems(sSdkStatRoleInfo, destination, key, String.valueOf(value));
			}						
		}
		else{
			Log.d("youaisdk", "sSdkStatRoleInfo is null "); 
		}
	}
	
	public static void submitStartActivityHelper(SdkStatListener sSdkStatListener,
			SdkStatRoleInfo sSdkStatRoleInfo, String data){
		Log.d("youaisdk", "submitStartActivityHelper");
		Bundle params = parseParams(data);
		String mission = params.getString("mission");
		if(sSdkStatRoleInfo!=null){
			sSdkStatListener.startActivity(sSdkStatRoleInfo, mission);
		}
		else{
			Log.d("youaisdk", "sSdkStatRoleInfo is null "); 
		}
	}
	
	public static void submitFinishActivityHelper(SdkStatListener sSdkStatListener,
			SdkStatRoleInfo sSdkStatRoleInfo, String data){
		Log.d("youaisdk", "submitFinishActivityHelper");
		Bundle params = parseParams(data);
		String mission = params.getString("mission");
		// passed and duration are forwarded as strings, unchanged.
		String passed = params.getString("passed");
		String duration = params.getString("duration");
		if(sSdkStatRoleInfo!=null){
			sSdkStatListener.finishActivity(sSdkStatRoleInfo, mission, passed, duration);
		}
		else{
			Log.d("youaisdk", "sSdkStatRoleInfo is null "); 
		}
	}
	
	/**
	 * Flattens one level of a JSON object into a Bundle of strings. getString renders numbers and
	 * booleans as text and nested objects or arrays as their JSON, so {"a":1,"b":{"c":2}} gives
	 * a="1" and b="{\"c\":2}". Malformed input prints the exception and returns null.
	 */
	public static  Bundle parseParams(String jsonStr){
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			Bundle bundle = new Bundle();
			String name;
			String value;
			JSONArray names = jsonObject.names();
			// names() is null for an empty object, which yields an empty Bundle rather than an
			// error.
			int j = names == null ? 0 : names.length();
			for(int i = 0; i < j; i++){
				name = names.getString(i);
				value = jsonObject.getString(name);
				bundle.putString(name, value);
			}
			return bundle;
		} catch (JSONException e) {
			e.printStackTrace();
		}
        return null;
	}
		
	/**
	 * Both fields are static, so every caller shares one value; shareCallback starts at 0.
	 */
	public static int shareCallback = 0;
	public static  Activity sActivity_ = null;
}
