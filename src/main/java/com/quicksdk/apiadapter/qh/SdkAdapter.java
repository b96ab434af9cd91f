/*
 * Connects the host SDK's init and exit calls to a channel SDK and reports each outcome to the
 * notifiers registered on QuickSDK. init passes the activity and mInitCallback to Matrix, and the
 * channel answers with a function code. exit opens ContainerActivity and waits for mQuitCallback,
 * whose reply decides whether exitSuccessed runs. init sets mActivity, which the callbacks read
 * later.
 */
package com.quicksdk.apiadapter.qh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class SdkAdapter implements ISdkAdapter {

	private static String tag = ActivityAdapter.TAG;

	private boolean channelHasExitDialog = false;
	private Activity mActivity = null;
	
	
	/**
	 * The channel SDK calls this after Matrix.setActivity. Code 258 starts an account switch and
	 * 2091 reports init success. Any other code reports init failure with the code and params in
	 * the message; for example, code 5 gives "functionCode:5,functionParams:..." to the notifier.
	 */
	protected CPCallBackMgr.MatrixCallBack mInitCallback = new CPCallBackMgr.MatrixCallBack() {

		@Override
		public void execute(Context context, int functionCode, String functionParams) {

			if(functionCode == 258) {
	            Log.d(tag, "mInitCallback...doSdkSwitchAccount"); 

	            ExtendAdapter.getInstance().doSdkSwitchAccount(AppConfig.getInstance().isLandScape(), mActivity);
			} else if(functionCode == 2091) {
					initSuccessed();
			} else {
					initFailed("functionCode:" + functionCode + ",functionParams:" + functionParams);   				
								
			}
		}
	};

	
	
	@Override
	public void init(Activity activity) {
		Log.d(tag, "init");

		// If setActivity throws, the error goes to ExCollector, the init notifier gets the
		// exception message, and channelHasExitDialog stays false.
		try {
			mActivity = activity;
			Matrix.setActivity(activity, mInitCallback,false);
			channelHasExitDialog = true;  /* true通道有渠道接入退出框；false通道没有 */
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.INIT);
			initFailed(ex);
		}
	}
	
	@Override
	public boolean isShowExitDialog() {
		return channelHasExitDialog;
	}
	
	@Override
	public void exit(Activity activity) {
		Log.d(tag, "exit");

		try {
			boolean isLandscape = AppConfig.getInstance().isLandScape();	
			doSdkQuit(isLandscape, activity);
		} catch (Exception ex) {
			ExCollector.reportError(ex, ExNode.EXIT);
			exitFailed(ex);
		}
	}

	/**
	 * Only a "which" value of 2 runs exitSuccessed. Any other value, or a missing key (read as
	 * -1), is ignored without notifying. JSON parse errors are only printed.
	 */
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		
	    @Override
	    public void onFinished(String data) {
	        try {
	            JSONObject json = new JSONObject(data);
	            int which = json.optInt("which", -1);
	            Log.d(tag, which+"");
	            switch (which) {
	                case 2:
	                	exitSuccessed();
	                	break;
	                default:
	                    break;
	            }
	        } catch (Exception ex) {
	            ex.printStackTrace();
	        }
	    }
	};
	
	@Override
	public void checkUpdate(Activity activity) {
		// no impl
	}

	@Override
	public String getSdkSubVersion() {
		return "52";
	}

	@Override
	public String getChannelSdkVersion() {
		return "2.0.0_600";
	}
	
	/**
	 * The orientation flag and the function code travel as intent extras. Matrix starts
	 * ContainerActivity with them and later delivers the result to mQuitCallback.
	 */
	protected void doSdkQuit(boolean isLandScape, Activity activity) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 2050);

		Intent intent = new Intent(activity, ContainerActivity.class);
		intent.putExtras(bundle);
		Matrix.invokeActivity(activity, intent, mQuitCallback);
	}

	public void initSuccessed() {
		Log.d(tag, "init successed");
		// Notifiers are optional; when none is registered, the outcome is only logged.
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onSuccess();
		}
	}

	public void initFailed(Throwable ex) {
		Log.e(tag, "init failed");
		printThrowableInfo(ex);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			QuickSDK.getInstance().getInitNotifier().onFailed(ex.getMessage(),"");
		}
	}

	public void initFailed(String content) {
		Log.e(tag, "init failed:" + content);
		if (QuickSDK.getInstance().getInitNotifier() != null) {
			// A null content is sent as an empty string, so the notifier never receives null.
			QuickSDK.getInstance().getInitNotifier().onFailed(content == null ? "" : content,"");
		}
	}

	public void exitSuccessed() {
		Log.d(tag, "exit successed");
        // When user info is present, doSdkGetUserInfoByCP runs with "exitServer" before the exit
        // notifier fires.
        if (UserAdapter.getInstance().getUserInfo(mActivity) != null) {
            UserAdapter.getInstance().doSdkGetUserInfoByCP("exitServer");
        }
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onSuccess();
		}
	}

	public void exitFailed(Throwable ex) {
		Log.e(tag, "exit failed");
		printThrowableInfo(ex);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(ex.getMessage(),"");
		}
	}

	public void exitFailed(String content) {
		Log.e(tag, "exit failed :"+content);
		if (QuickSDK.getInstance().getExitNotifier() != null) {
			QuickSDK.getInstance().getExitNotifier().onFailed(content == null ? ""
					: content,"");
		}
	}

	/**
	 * Writes the full stack trace into one string, so it appears as a single log entry between the
	 * begin and end markers.
	 */
	public static void printThrowableInfo(Throwable ex) {
		Log.e(tag, "====printThrowableInfo begin====");
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		Log.e(tag, stringWriter.toString());
		Log.e(tag, "====printThrowableInfo end====");
	}

	// 静态内部类, 单例模式
	public static SdkAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	/**
	 * The holder class is initialized only when getInstance first reads it, so the JVM creates the
	 * single instance at that point and only once.
	 */
	private static class AdapterHolder {
		private static SdkAdapter adapter = new SdkAdapter();
	}
}
