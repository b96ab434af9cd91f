/*
 * Implements the extend interface for the qh channel, with switching accounts as its only
 * function. callFunction and isFunctionSupported both act only on funcType 107. For it,
 * callFunction opens the SDK's ContainerActivity through Matrix.invokeActivity with a
 * switch-account intent. Its callback either reports a cancel to the QuickSDK switch-account
 * notifier or builds a UserInfo with the new access token and passes it to Connect's login with
 * that same notifier. The instance is a lazily created singleton that keeps the last UserInfo in a
 * field.
 */
package com.quicksdk.apiadapter.qh;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IExtendAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.AppConfig;

import org.json.JSONObject;

/** 360扩展接口
 * 
 *
 */
public class ExtendAdapter implements IExtendAdapter {
	private String tag = ActivityAdapter.TAG;
	private UserInfo userInfo = null;
	
	/** 单例持有类
	 */
	private static class AdapterHolder {
		/**
		 * The JVM initializes the holder class once, on the first getInstance, so there is a
		 * single instance without any locking.
		 */
		private static ExtendAdapter adapter = new ExtendAdapter();
	}
	
	public static ExtendAdapter getInstance() {
		
		return AdapterHolder.adapter;
	}

	@Override
	public String callFunction(Activity activity, int funcType) {
		
        // Any other funcType is ignored, and every call returns "".
        switch (funcType) {
            case 107: // 切换账号
                Log.d(tag, "callFunction SWITCH_ACCOUNT");
                doSdkSwitchAccount(AppConfig.getInstance().isLandScape(), activity);
                break;
        }
		return "";
	}

	@Override
	public boolean isFunctionSupported(int funcType) {
		boolean ret;
		switch (funcType) {
		case 107: // 切换账号
			ret = true;
			break;
		default:
			ret = false;
			break;
		}
		
		return ret;
	}

	/** 360SDK切换账号接口实现
     * @param isLandScape
     * @param activity
     */
    public void doSdkSwitchAccount (boolean isLandScape, final Activity activity) {
        Log.d(tag, "doSdkSwitchAccount");
        
        Intent intent = getSwitchAccountIntent(isLandScape, activity);
        
        IDispatcherCallback callback = new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
            	Log.d(tag, "doSdkSwitchAccount onFinished data:"+data);
            	
            	if (isCancelLogin(data)) {
            		Log.d(tag, "doSdkSwitchAccount cancel");
            		// The notifier may be unset, so it is checked before each use.
            		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
                        QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
                    }
            	
            	} else {
            		
            		// Reuses the user info from UserAdapter if there is one, else a fresh
            		// UserInfo; its token, name and UID are overwritten below either way.
            		userInfo = UserAdapter.getInstance().getUserInfo(activity);
            		
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                    // The token is null when the result has no data.access_token.
                    userInfo.setToken(parseAccessTokenFromLoginResult(data));
                    // 修改userInfo里的内容
                    userInfo.setUserName("userName");
                    userInfo.setUID("0");
                    
                    Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
            	}
            }
        };
        Matrix.invokeActivity(activity, intent, callback);
    }
    private Intent getSwitchAccountIntent(boolean isLandScape, Activity activity) {
        
        Intent intent = new Intent(activity, ContainerActivity.class);
        // The landscape flag is passed as a boolean extra.
        intent.putExtra("screen_orientation", isLandScape);
        intent.putExtra("function_code", 258); // 切换账号功能码
        intent.putExtra("login_show_close_icon", true);
        intent.putExtra("support_offline", false);
        intent.putExtra("hide_wellcom", false);
        
        return intent;
    }
    private String parseAccessTokenFromLoginResult(String loginRes) {
        
        String accessToken = null;
        try {
            JSONObject jo = new JSONObject(loginRes);
            // Expects {"data":{"access_token":...}}; on any parse error the trace is printed and
            // null is returned.
            accessToken = jo.getJSONObject("data").getString("access_token");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return accessToken;
    }
    private boolean isCancelLogin(String data) {
        boolean ret = false;
        try {
            JSONObject jo = new JSONObject(data);
            // A missing errno or -1 counts as a cancel, while {"errno":0} does not; data that
            // cannot be parsed returns false and so takes the login branch.
            int errno = jo.optInt("errno", -1);
            if (-1 == errno) {
                ret = true;
            }
        } catch (Exception e) {
            
        }
        return ret;
    }
}
