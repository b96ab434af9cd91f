/*
 * Gathers device and network facts (OS release, model, connectivity, connection type, Wi-Fi MAC, a
 * device identifier and a local IP) and hands each one to a Lua callback. Each method that takes a
 * handler follows the same path: it reads a value from the Android framework, puts it into a
 * one-entry map under a fixed key, and passes the map and handler to callLuaFunctionWithString,
 * which builds a JSON object for Cocos2dxLuaJavaBridgeEx. Context comes from
 * Cocos2dxActivity.getContext(). getDeveiceIDFA instead returns its string directly and keeps a
 * generated id in shared preferences.
 */
package com.meldelia.devices;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.meldelia.lua.Cocos2dxLuaJavaBridgeEx;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicesUtils {

	// get system version
	public static void getSystemVersion(int handler) {
		String Value = Build.VERSION.RELEASE;	
		// The map key becomes the JSON field name that the Lua callback reads.
		HashMap<String, String> Data = new HashMap<String, String>();
		Data.put("systemVersion", Value);
		callLuaFunctionWithString(handler, Data);
	}

	// get phone model(example:htc, oneS)
	public static void getDeviceModel(int handler) {
		String Value = Build.MODEL;
		HashMap<String, String> Data = new HashMap<String, String>();
		Data.put("deviceModel", Value);
		callLuaFunctionWithString(handler, Data);
	}

	public static void getNetWorkState(int handler) {
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		ConnectivityManager mConnectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active. That case is reported as
		// "false" rather than failing.
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		boolean datastate = false;
		 if (mNetworkInfo != null){
			 datastate = mNetworkInfo.isAvailable();
		 }
		 HashMap<String, String> Data = new HashMap<String, String>();
		 // String.valueOf turns the flag into "true" or "false", so Lua receives a string, not a
		 // boolean.
		 Data.put("state", String.valueOf(datastate));
		 callLuaFunctionWithString(handler, Data);
		
	}
	
    /**
     * Reports a label for the active connection: a TelephonyManager subtype name for mobile data,
     * or a ConnectivityManager type name for other transports. Lua receives the default
     * "GET_NET_TYPE_ERROR" when nothing is connected or when the type or subtype is not among the
     * listed cases. Any exception yields "GET_NET_TYPE_EXCEPTION" instead.
     */
    public static void checkNet(int handler)
    {
       	Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
    	String networkType = "GET_NET_TYPE_ERROR";
        try {
            // ConnectivityManager
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService( Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                // 获取网络连接管理的对象
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // All three checks must pass. A network that is available but still connecting
                // falls through and keeps the default label.
                if (info != null && info.isAvailable() && info.getState() == NetworkInfo.State.CONNECTED) {
                    // TYPE_MOBILE is handled only here, so the second switch never sees it. For
                    // example, an HSPA connection yields "NETWORK_TYPE_HSPA".
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // 判断当前手机是否为移动网络联网
                        switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            networkType = "NETWORK_TYPE_UNKNOWN";
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            networkType = "NETWORK_TYPE_GPRS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            networkType = "NETWORK_TYPE_EDGE";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            networkType = "NETWORK_TYPE_UMTS";
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            networkType = "NETWORK_TYPE_CDMA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            networkType = "NETWORK_TYPE_EVDO_0";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            networkType = "NETWORK_TYPE_EVDO_A";
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            networkType = "NETWORK_TYPE_1xRTT";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            networkType = "NETWORK_TYPE_HSDPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            networkType = "NETWORK_TYPE_HSUPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            networkType = "NETWORK_TYPE_HSPA";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            networkType = "NETWORK_TYPE_EVDO_B";
                            break;
                        }
                    } else {
                        // Wi-Fi, the special-purpose mobile types and WiMAX map to their constant
                        // names. Any other type keeps the default label.
                        switch (info.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            networkType = "TYPE_WIFI";
                            break;
                        case ConnectivityManager.TYPE_MOBILE_MMS:
                            networkType = "TYPE_MOBILE_MMS";
                            break;
                        case ConnectivityManager.TYPE_MOBILE_SUPL:
                            networkType = "TYPE_MOBILE_SUPL";
                            break;
                        case ConnectivityManager.TYPE_MOBILE_DUN:
                            networkType = "TYPE_MOBILE_DUN";
                            break;
                        case ConnectivityManager.TYPE_MOBILE_HIPRI:
                            networkType = "TYPE_MOBILE_HIPRI";
                            break;
                        case ConnectivityManager.TYPE_WIMAX:
                            networkType = "TYPE_WIMAX";
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The label is still sent after an exception, so the handler is called on this path
            // too.
            e.printStackTrace();
            networkType = "GET_NET_TYPE_EXCEPTION";
        }

		HashMap<String, String> Data = new HashMap<String, String>();
		Data.put("networkType", networkType);
		callLuaFunctionWithString(handler, Data);
    }	

	public static void updateAppApk(String apkName) { }

	
	public static void getDeviceMacAddress(int handler) {
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		// Starts empty, so a missing WifiManager or connection info is reported as an empty string
		// under "macAddress".
		String mac = "";

		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo info = wifi.getConnectionInfo();
			if (info != null) {
				mac = info.getMacAddress();
			}
		}
		HashMap<String, String> Data = new HashMap<String, String>();
		Data.put("macAddress", mac);
		callLuaFunctionWithString(handler, Data);
	}

	// get phone's imei
	public static void getDeviceImei(int handler) {
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		String imei = "imei";
        // Without a context no system service can be read, so an empty "imei" is sent and the
        // method returns early.
        if (activity == null) {
    		HashMap<String, String> Data = new HashMap<String, String>();
    		Data.put("imei", "");
        	callLuaFunctionWithString(handler, Data);
        	return;
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Cocos2dxActivity.TELEPHONY_SERVICE);
        // If no telephony service is returned, imei keeps the literal "imei" and is sent as is,
        // because the fallback below covers only null or empty values.
        if (tm != null) {
            imei = tm.getDeviceId();
        }
        // A null or empty device id falls back to Settings.Secure.ANDROID_ID, so the "imei" field
        // may hold that id instead.
        if (imei == null || imei.isEmpty()) {
        	imei = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);        	
        }
		HashMap<String, String> Data = new HashMap<String, String>();
		Data.put("imei", imei);
		callLuaFunctionWithString(handler, Data);
	}

	// get local ip(example: 192.168.1.190)
	public static void getLocalIpAddress(int handler) {
		String localip = "";
		try {
	        // Walks every interface and every address on it. Each address that is neither loopback
	        // nor link-local overwrites localip, so the last match is the one reported, and it may
	        // be IPv4 or IPv6 depending on enumeration order. With no match, or if a
	        // SocketException is thrown, the empty string is sent.
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	        	NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	            	InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
	                	localip = inetAddress.getHostAddress();
	                }
	            }
	        }
	    } catch (SocketException ex) {
	    	System.out.println(ex.toString());
	    }
	    
		HashMap<String, String> Data = new HashMap<String, String>();
		Data.put("localIp",localip);
		callLuaFunctionWithString(handler, Data);
	}
	
	/**
	 * Returns a per-install id instead of calling Lua. The first call builds a random UUID string
	 * followed directly by the digits of System.currentTimeMillis() and stores it under "idfa" in
	 * the private "IDFA_DATA" preferences. Later calls read that stored value back.
	 */
	public static String getDeveiceIDFA(){
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		SharedPreferences sp = activity.getBaseContext().getSharedPreferences("IDFA_DATA", //第2个参数为SharedPreferences的访问权限  
				   Context.MODE_PRIVATE);
		String idfa = sp.getString("idfa", "no_exist");
		// "no_exist" is the getString default, so matching it means nothing has been stored yet.
		if (idfa.equals("no_exist")) {
			String id = UUID.randomUUID().toString() + System.currentTimeMillis();
			SharedPreferences.Editor shareEdit = sp.edit();  
			shareEdit.putString("idfa", id);
			// commit() writes synchronously, so the id is saved before it is returned and a later
			// call finds it.
			shareEdit.commit();
			idfa = id;
		}
	    return idfa;            
	}		
	
	/**
	 * Copies each map entry into a JSONObject. An entry whose put throws JSONException is printed
	 * and left out, while the rest still go through. A null value, such as a missing MAC address,
	 * also leaves its key out, because JSONObject.put with null removes the name. The JSONObject
	 * itself, not a string, is passed on with the handler.
	 */
	public static void callLuaFunctionWithString(int handler, HashMap<String, String> data) {

		JSONObject jsonObject = new JSONObject();
		Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> item = iterator.next();
			try {
				jsonObject.put(item.getKey(), item.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Cocos2dxLuaJavaBridgeEx.callLuaFunction(handler, jsonObject, true);
	}
}
