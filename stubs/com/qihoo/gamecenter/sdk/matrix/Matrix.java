// Stand-in for 360's SDK (sign-in, billing, stats; not rebuilt): it logs each request and answers by function code.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class Matrix {
	public static final String TAG = "Matrix";
	private static final Map<Integer, String> answers = new HashMap<Integer, String>();

	/** The next request with this function code gets this answer instead of its usual one. */
	public static void setAnswer(int functionCode, String data) {
		answers.put(functionCode, data);
	}

	public static void setActivity(Activity activity, CPCallBackMgr.MatrixCallBack callBack, boolean b) {
		callBack.execute(activity, 2091, "");
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		invokeActivity(context, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		Bundle extras = intent.getExtras();
		JSONObject request = new JSONObject();
		try {
			for (String key : extras.keySet()) {
				request.put(key, JSONObject.wrap(extras.get(key)));
			}
		} catch (Exception e) {
			Log.e(TAG, "request", e);
		}
		Log.d(TAG, "request " + request);
		int functionCode = extras.getInt("function_code");
		String answer = answers.remove(functionCode);
		callback.onFinished(answer != null ? answer : answer(functionCode));
	}

	private static String answer(int functionCode) {
		switch (functionCode) {
		case 257:
		case 258:
			return "{\"errno\":0,\"data\":{\"access_token\":\"" + UUID.randomUUID() + "\"}}";
		case 1025:
			return "{\"error_code\":-1}";
		case 2050:
			return "{\"which\":2}";
		default:
			return "{}";
		}
	}

	public static void statEventInfo(Context context, HashMap<String, Object> event) {
		Log.d(TAG, "statEventInfo " + new JSONObject(event));
	}
}
