/*
 * Starts the game on the Cocos2d-x activity and hands the SDK helper each lifecycle event, new
 * intents, activity results and configuration changes, always after the superclass has handled
 * them. onCreate reads the product settings from string resources and passes them to the SDK, then
 * starts the SDK and the push service with this activity.
 */
package com.mitebex.igame.boan;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.meldelia.ltx.xgpush.XgPushUtil;
import com.meldelia.sdk.YouAiSDKHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These parameters are set before initSDK runs.
		YouAiSDKHelper.setSDKParam(getString(R.string.productCode), getString(R.string.productKey),
				getString(R.string.channelId), getString(R.string.userType), getString(R.string.simpleName),
				getString(R.string.packageName));
		YouAiSDKHelper.initSDK(this);
		// Push setup comes after the SDK has been started, using the same activity.
		XgPushUtil.initXgPush(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		YouAiSDKHelper.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		YouAiSDKHelper.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		YouAiSDKHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		YouAiSDKHelper.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		YouAiSDKHelper.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		YouAiSDKHelper.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		YouAiSDKHelper.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		YouAiSDKHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		YouAiSDKHelper.onConfigurationChanged(newConfig);
	}
}
