/*
 * Delivers JSON data from Java to Lua callback handles in a Cocos2d-x game. String maps become a
 * JSONObject, which is serialized and passed to the Lua function on the GL thread. If the activity
 * is not visible, a background thread polls every 100 ms until it is, then dispatches. A zero
 * handle means no call, and the handle can be released after the call.
 */
package com.meldelia.lua;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxLuaJavaBridgeEx {
	
	private static void callLuaFunctionOnGLThreadHelper(final int luaCallBackFunction,final JSONObject jsonObject,final boolean isRelease){
		if(luaCallBackFunction != 0)
        {
            Cocos2dxActivity activity = (Cocos2dxActivity)Cocos2dxActivity.getContext();
            // Serializing here means the runnable carries a string fixed at this moment, so later
            // changes to the JSONObject are not seen.
            final String jsonData = jsonObject.toString();
            activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallBackFunction,jsonData);

					// Once released, the handle must not be passed to any of these methods again.
					if(isRelease){
						Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallBackFunction);
					}
				}
            });
        }
		
	}
	
	public static void callLuaFunctionOnGLThread(final int luaCallBackFunction,final JSONObject jsonObject,final boolean isRelease){
		if(Cocos2dxHelper.isActivityVisible()){
			callLuaFunctionOnGLThreadHelper(luaCallBackFunction, jsonObject, isRelease);
		}else{
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// Wait until the activity is visible again before dispatching
					do{
						// The loop always sleeps at least once. An interrupt is only logged, so
						// polling continues until the activity is visible.
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}while(!Cocos2dxHelper.isActivityVisible());
					
					callLuaFunctionOnGLThreadHelper(luaCallBackFunction,jsonObject,isRelease);
					
				}
			}).start();
		}
		
	}
	
	/**
	 * Runs on the caller's thread, unlike the GL-thread variants, and serializes even when the
	 * handle is zero.
	 */
	public static void callLuaFunction(int luaCallBackFunction,JSONObject jsonObject,boolean isRelease)
	{
		
		String jsonData = jsonObject.toString();
        if(luaCallBackFunction != 0)
        {
        	Log.i("cocos2d-x debug info", jsonData);
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallBackFunction,jsonData);

			if(isRelease){
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallBackFunction);
			}
        }
	}
	
	
	public static void callLuaFunctionWithSet(int luaCallback,HashMap<String,String> data,boolean isRelease){
		
		JSONObject jsonObject = new JSONObject();
		
		Iterator<Map.Entry<String,String>> iter = data.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<String,String> entry = iter.next();
			try {
				// A failing entry is logged and skipped, and the remaining entries are still
				// added.
				jsonObject.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		callLuaFunctionOnGLThread(luaCallback, jsonObject, isRelease);	
	}
}
