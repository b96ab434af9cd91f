/*
 * Turns a game order into a payment request for the channel SDK and maps the SDK's answer back
 * onto the QuickSDK pay notifier. pay stores the activity, order ID and OrderInfo in fields and
 * records the role in CheckGameRoleInfo. doSdkPay then builds the intent through getPayIntent and
 * launches it with mPayCallback. The callback reads error_code from the JSON result and calls
 * paySuccessed, payFailed or payCanceled, which all read the stored order fields, so a second pay
 * call before the callback arrives changes the order those methods report on the shared instance.
 */
package com.quicksdk.apiadapter.qh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import org.json.JSONObject;

public class PayAdapter implements IPayAdapter {

	/**
	 * Both fields are set on each pay call and read later by the asynchronous callback's notifier
	 * methods, so they always describe the most recent order.
	 */
	private String mOrderID; 
	private OrderInfo mOrderInfo; 
	
	private String tag = ActivityAdapter.TAG;
	private Activity mActivity = null;
	/**
	 * Fallback label sent as app_name when the package lookup fails; a successful lookup
	 * overwrites it, and the value is kept for later calls.
	 */
	private String appName = "game";
	
	@Override
	public void pay(Activity activity, String orderID, String channelOrderID, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.d(tag, "pay");
		
		// Checked before any field is assigned, so the failure is reported without launching the
		// SDK.
		if (orderInfo == null) {
			Log.e(tag, "pay orderInfo is null error, return");
			payFailed("没有订单信息");
			return;
		}
		
		mActivity = activity;
		mOrderID = orderID; 		
		mOrderInfo = orderInfo;
		
		// Any exception from role recording or intent building, including a missing logged-in user
		// in getPayIntent, is reported to ExCollector under PAY and then sent to the pay notifier
		// as a failure.
		try {
			CheckGameRoleInfo.setGameRoleInfo(roleInfo);

			boolean isLandScape = AppConfig.getInstance().isLandScape();
			boolean isFixed=true;
			boolean isBgTransparent=true;
			doSdkPay(isLandScape, isFixed, isBgTransparent);
			
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.PAY);
			payFailed(ex);
		}
	}
	
	protected void doSdkPay(boolean isLandScape, boolean isFixed, boolean isBgTransparent) {

		Intent intent = getPayIntent(isLandScape, isFixed);
		intent.putExtra("function_code", 1025);
		// The result arrives later in mPayCallback, not as a return value here.
		Matrix.invokeActivity(mActivity, intent, mPayCallback);
	}
	
	protected Intent getPayIntent(boolean isLandScape, boolean isFixed) {

		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		// Both user values come from the UserInfo that UserAdapter stores on login; with no login,
		// getUserInfo returns null and this line throws, which pay catches.
		bundle.putString("access_token", UserAdapter.getInstance().getUserInfo(mActivity).getChannelToken());
		bundle.putString("qihoo_user_id", UserAdapter.getInstance().getUserInfo(mActivity).getUID());
		// Converts the amount to a rounded integer count of hundredths: 6.5 becomes 650, and 9.999
		// becomes 1000.
		bundle.putString("amount", Math.round(mOrderInfo.getAmount()*100) +"");
		bundle.putString("rate", "10");
		bundle.putString("product_name", getGoodsDes());
		bundle.putString("product_id", mOrderInfo.getGoodsID());
		// The notify address is the fixed base constant with the product code from AppConfig
		// appended.
		bundle.putString("notify_uri", CALLBACK_URL_BASE + AppConfig.getInstance().getProductCode());
			

		// Reads the app's display label from the package manager; on NameNotFoundException only a
		// log entry is written, and appName keeps its previous value.
		try {
		   PackageManager manager = mActivity.getApplication().getPackageManager();
		   ApplicationInfo info = manager.getApplicationInfo(mActivity.getPackageName(), 0);
		   appName = (String) manager.getApplicationLabel(info);
		   Log.d(tag, appName);
		} catch (PackageManager.NameNotFoundException e) {
		   Log.e(tag, e.toString());
		}
		
		bundle.putString("app_name", appName);
		bundle.putString("app_user_name", CheckGameRoleInfo.getGameRoleName());
		bundle.putString("app_user_id", CheckGameRoleInfo.getGameRoleID());
		bundle.putString("app_ext_1", "");
		bundle.putString("app_ext_2", "");
		// Sends the channel order ID when present, otherwise the game's own order ID.
		bundle.putString("app_order_id", getOrderId());

		Intent intent = new Intent(mActivity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	/**
	 * Maps error_code from the SDK's JSON result: -1 fails, 0 succeeds and 1 cancels. Any other
	 * code is ignored and no notifier is called. Unparsable JSON or a missing error_code goes to
	 * payFailed with the exception.
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {
		
		@Override
		public void onFinished(String data) {
			Log.d(tag, "mPayCallback, data is " + data);
			try {
				JSONObject json = new JSONObject(data);
				
				int iRet = json.getInt("error_code");
			
				switch (iRet) {
				
				case -1:
					payFailed("支付失败");
					break;
				case 0: 
					paySuccessed();  //pay success	
					break;
				case 1: 	
					payCanceled();
					break;
				default: 
					break;
				}
			
			} catch (Exception ex) {
				payFailed(ex);
			}
		}
	};
	
	

	@Override
	public void charge(Activity activity, OrderInfo oif, GameRoleInfo grif) {
		// no impl
	}


	@Override
	public String getPayParams() {
		return null;
	}
	
	/**
	 * Puts the count in front of the goods name unless the count is 1: count 3 with name Gems
	 * gives 3Gems, and count 1 gives Gems.
	 */
	public String getGoodsDes(){
		return (mOrderInfo.getCount() == 1 ? "" : mOrderInfo.getCount()) 
				+ mOrderInfo.getGoodsName();
	}
	
	/**
	 * A null or empty mOrderID falls back to the order's CP order ID.
	 */
	public String getOrderId(){
		return TextUtils.isEmpty(mOrderID) ? mOrderInfo.getCpOrderID() : mOrderID;
	}
	
	public static final String CALLBACK_URL_BASE = "http://callback.paygate.example/callback/12/";
	public String getCallbackURL(){
		String callbackUrl = new StringBuilder().append("http://callback.paygate.example/callback/")
				.append(AppConfig.getInstance().getChannelType()).append("/")
				.append(AppConfig.getInstance().getProductCode()).toString();
		return callbackUrl;
	}
	
	/**
	 * Each notifier method is skipped when QuickSDK has no pay notifier registered; success
	 * reports both order IDs and the order's extras.
	 */
	public void paySuccessed() {
		Log.d(tag, "pay success");

		if (QuickSDK.getInstance().getPayNotifier() != null) {

			QuickSDK.getInstance()
					.getPayNotifier()
					.onSuccess(mOrderID, mOrderInfo.getCpOrderID(),
							mOrderInfo.getExtrasParams());
		}
	}

	public void payFailed(Throwable ex) {
		Log.e(tag, "pay failed");
		SdkAdapter.printThrowableInfo(ex);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onFailed(mOrderInfo.getCpOrderID(), ex.getMessage(), "");
		}
	}

	/**
	 * Accepts a null order and null content by sending empty strings, which the early return in
	 * pay depends on when no order has been stored yet.
	 */
	public void payFailed(String content) {
		Log.e(tag, "pay failed: " + content);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onFailed(mOrderInfo == null ? "" : mOrderInfo.getCpOrderID(), content == null ? "" : content, "");
		}
	}

	public void payCanceled() {
		Log.d(tag, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			QuickSDK.getInstance().getPayNotifier()
					.onCancel(mOrderInfo.getCpOrderID());
		}
	}


	// 静态内部类, 单例模式
	public static PayAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	/**
	 * This class is loaded only when getInstance first touches it, so the single shared instance
	 * is built on that first call.
	 */
	private static class AdapterHolder {
		private static PayAdapter adapter = new PayAdapter();
	}

}
