/*
 * Drives the channel SDK's login, logout and role reporting, and forwards the outcomes to the
 * QuickSDK login and logout notifiers. login records the activity and launches the login screen
 * through Matrix.execute. Its callback either reports a cancel or builds a UserInfo from the
 * returned access token and hands it to Connect.login. setGameRoleInfo stores role data in
 * CheckGameRoleInfo, and doSdkGetUserInfoByCP reports it as a stat event whose type depends on a
 * flag that login success sets. Logout launches only while a UserInfo exists, and its callback
 * clears it.
 */
package com.quicksdk.apiadapter.qh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.AppConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class UserAdapter implements IUserAdapter {

	/**
	 * Assigned only by login and used by every later SDK call, including logout and role
	 * reporting, so login must run first.
	 */
	private Activity mActivity;
	/**
	 * Non-null from a successful login callback until logout succeeds; PayAdapter reads it for the
	 * payment token and user ID.
	 */
	private UserInfo userInfo = null;
	private String tag = ActivityAdapter.TAG;
	private boolean isLandScape = false;
	private String mToken="";
	/**
	 * Set when a login succeeds and cleared by the next non-create role report, so the first such
	 * report after each login is sent as enterServer.
	 */
	private boolean isEnterGame=false;
	
	@Override
	public void login(Activity activity) {
		Log.d(tag, "login");

		// Failures while building or launching the login intent go to ExCollector under LOGIN and
		// then to the login notifier.
		try {
			mActivity = activity;
			isLandScape = AppConfig.getInstance().isLandScape();
			doSdkLogin(isLandScape);
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.LOGIN);
			loginFailed(ex);
		}
	}

	@Override
	public void logout(Activity activity) {
		Log.d(tag, "logout");

		try {
			doSdkLogout();
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.LOGOUT);
			logoutFailed(ex);
		}
	}

	@Override
	public void setGameRoleInfo(Activity activity, GameRoleInfo grif,
			boolean createRole) {
		Log.d(tag, "setGameRoleInfo");

		// Role data is stored before reporting because the report reads every field back from
		// CheckGameRoleInfo.
		CheckGameRoleInfo.setGameRoleInfo(grif);
		// The report type is createRole whenever createRole is true. Otherwise it is enterServer
		// for the first call after a login and levelUp for every later one.
		if (createRole) {
			doSdkGetUserInfoByCP("createRole");
		} else {
			if(isEnterGame){
				doSdkGetUserInfoByCP("enterServer");
				isEnterGame=false;
			}else{
				doSdkGetUserInfoByCP("levelUp");
			}
		}
	}
		
	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	protected void doSdkLogin(boolean isLandScape) {
		Log.d(tag, "doSdkLogin");

		Intent intent = getLoginIntent(isLandScape);
		IDispatcherCallback callback = new IDispatcherCallback() {

			@Override
			public void onFinished(String data) {
				
				// A result with errno -1 or with no errno counts as a cancel; anything else,
				// including unparsable text, takes the success path.
				if(isCancelLogin(data)){
					loginCanceled();
				} else {
					isEnterGame=true;
					mToken=parseAccessTokenFromLoginResult(data);
					// Only the token comes from the result; the uid and user name are fixed
					// literals, and the login notifier is passed on to Connect.login.
					loginSuccessed(mActivity, "0", "userName", mToken);
				}
				
			}
		};

		Matrix.execute(mActivity, intent, callback);
		
	}

	private Intent getLoginIntent(boolean isLandScape) {

		// Every option is fixed except the orientation and the debug flag, which come from
		// AppConfig.
		Intent intent = new Intent(mActivity, ContainerActivity.class);
		intent.putExtra("screen_orientation", isLandScape);
		intent.putExtra("function_code", 257);
		boolean isShowCloseIcon = true;
		intent.putExtra("login_show_close_icon", isShowCloseIcon);
		boolean isSupportOffLineLogin = false;
		intent.putExtra("support_offline", isSupportOffLineLogin);
		boolean isShowAutoLoginSwitchUI = true;
		intent.putExtra("show_autologin_switch", isShowAutoLoginSwitchUI);
		boolean isHideWellcomMsgUI = true;
		intent.putExtra("hide_wellcom", isHideWellcomMsgUI);
		boolean isAutoLoginNoUI = false;
		intent.putExtra("autologin_noui", isAutoLoginNoUI);
		boolean isShowDlgOnFailedAutoLogin = false;
		intent.putExtra("show_dlg_on_failed_autologin", isShowDlgOnFailedAutoLogin); 
		intent.putExtra("social_share_debug", AppConfig.getInstance().getDebugMode()); 

		return intent;
	}

	/**
	 * Returns data.access_token from the JSON result, or null when the text, the data object or
	 * the key is missing.
	 */
	private String parseAccessTokenFromLoginResult(String loginRes) {

		String retToken = null;  
		try {
			JSONObject jsonRes = new JSONObject(loginRes);
			JSONObject dataRes = jsonRes.getJSONObject("data");
			retToken = dataRes.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}        
		return retToken;
	}

    private boolean isCancelLogin(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // optInt yields -1 when errno is absent or not numeric, so both cases count as a
            // cancel.
            int eCode = json.optInt("errno", -1);
            if (-1 == eCode) {
                return true;
            }
        } catch (Exception e) {}
        return false;
    }
	

	protected void doSdkRealNameRegister() {
		// Needs a logged-in user because it reads the UID from userInfo; the SDK's result is not
		// processed.
		Intent intent = getRealNameRegisterIntent(isLandScape, userInfo.getUID());
		Matrix.invokeActivity(mActivity, intent,
				new IDispatcherCallback() {

					@Override
					public void onFinished(String data) {
						// no impl
					}
				});
	}

	private Intent getRealNameRegisterIntent(boolean isLandScape,
			String qihooUserId) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putString("qihoo_user_id", qihooUserId);
		bundle.putString("ui_background_pictrue", "");
		bundle.putInt("function_code", 260);

		Intent intent = new Intent(mActivity, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	protected void doSdkLogout() {
		// With no logged-in user, nothing is launched and no logout notifier is called.
		if (userInfo != null) {
			Intent intent = getLogoutIntent();
			Matrix.execute(mActivity, intent, new IDispatcherCallback() {

				@Override
				public void onFinished(String data) {
					// Any finished result counts as success; the data string is not inspected.
					logoutSuccessed();
				}
			});
		}
	}

	private Intent getLogoutIntent() {

		Intent intent = new Intent();
		intent.putExtra("function_code", 265);
		return intent;
	}

	//登录成功
	public void loginSuccessed(Activity context, String uid, String userName,
			String token) {
		Log.d(tag, "login successed");

		// Each successful login replaces any earlier UserInfo with a fresh one.
		userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setUserName(userName); 
		userInfo.setToken(token);
		Connect.getInstance().login(context, userInfo,
				QuickSDK.getInstance().getLoginNotifier());
	}

	public void loginFailed(Throwable ex) {
		Log.e(tag, "login failed");
		SdkAdapter.printThrowableInfo(ex);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(ex.getMessage(), "");
		}
	}

	public void loginFailed(String content) {
		Log.e(tag, "login failed content：" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance()
					.getLoginNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	public void loginCanceled() {
		Log.d(tag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null) {
			QuickSDK.getInstance().getLoginNotifier().onCancel();
		}
	}

	public void logoutSuccessed() {
		Log.d(tag, "logout successed");
		// Clearing userInfo turns later logout calls into no-ops and makes building a payment
		// intent fail until the next login.
		userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		}
	}

	public void logoutFailed(Throwable ex) {
		Log.e(tag, "logout failed");
		SdkAdapter.printThrowableInfo(ex);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(ex.getMessage(), "");
		}
	}

	public void logoutFailed(String content) {
		Log.e(tag, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null) {
			QuickSDK.getInstance()
					.getLogoutNotifier()
					.onFailed(content == null ? "" : content, "");
		}
	}

	// 静态内部类, 单例模式
	public static UserAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	/**
	 * This class is loaded only when getInstance first touches it, so the single shared instance
	 * is built on that first call.
	 */
	private static class AdapterHolder {
		private static UserAdapter adapter = new UserAdapter();
	}
	
	/**
	 * 在主线程向渠道上报角色数据, type 为上报类型
	 */
	public void doSdkGetUserInfoByCP(final String type) {
		Log.d(tag, "doSdkGetUserInfoByCP type:" + type);
		// The map is built and sent on the UI thread, and the role values are read when the
		// Runnable runs, not when this method is called.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HashMap<String,Object> hashMap = new HashMap<String, Object>();
				hashMap.put("type", type);
				hashMap.put("zoneid", CheckGameRoleInfo.getServerID());
				hashMap.put("zonename", CheckGameRoleInfo.getServerName());
				hashMap.put("roleid", CheckGameRoleInfo.getGameRoleID());
				hashMap.put("rolename", CheckGameRoleInfo.getGameRoleName());
				hashMap.put("professionid", CheckGameRoleInfo.getProfessionId());  
				hashMap.put("profession", CheckGameRoleInfo.getProfession()); 
				hashMap.put("gender", CheckGameRoleInfo.getGameRoleGender());
				hashMap.put("professionroleid", "无");  
				hashMap.put("professionrolename", "无");   
				hashMap.put("rolelevel", CheckGameRoleInfo.getGameRoleLevel());
				// power is sent as an integer when the stored text parses, for example 1200; null
				// or non-numeric text sends a fixed text value instead.
				try{
					hashMap.put("power", Integer.parseInt(CheckGameRoleInfo.getGameRolePower()));		
				}catch(Exception e){
					hashMap.put("power", "无帮派");
				}
				hashMap.put("vip", CheckGameRoleInfo.getVipLevel());
				hashMap.put("partyid", CheckGameRoleInfo.getPartyId());
				hashMap.put("partyname", CheckGameRoleInfo.getPartyName());
				hashMap.put("partyroleid", CheckGameRoleInfo.getPartyRoleId());
				hashMap.put("partyrolename", CheckGameRoleInfo.getPartyRoleName());
				hashMap.put("friendlist", CheckGameRoleInfo.getFriendlist());
				hashMap.put("ranking", "无");  
				
		    	Matrix.statEventInfo(mActivity.getApplicationContext(), hashMap);
		    	Log.d(tag, "doSdkGetUserInfoByCP finish");
			}
		});

	}
	
}
