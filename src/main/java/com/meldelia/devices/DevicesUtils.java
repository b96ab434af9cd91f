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
		String key = new String("SystemVersion");
		String Value = Build.VERSION.RELEASE;	
		HashMap<String, String> Data = new HashMap<String, String>();
		Data.put("systemVersion", Value);
		callLuaFunctionWithString(handler, Data);
	}

	// get phone model(example:htc, oneS)
	public static void getDeviceModel(int handler) {
		String key = new String("DeviceModel");
		String Value = Build.MODEL;
		HashMap<String, String> Data = new HashMap<String, String>();
		Data.put("deviceModel", Value);
		callLuaFunctionWithString(handler, Data);
	}

	public static void getNetWorkState(int handler) {
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		ConnectivityManager mConnectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		boolean datastate = false;
		 if (mNetworkInfo != null){
			 datastate = mNetworkInfo.isAvailable();
		 }
		 HashMap<String, String> Data = new HashMap<String, String>();
		 Data.put("state", String.valueOf(datastate));
		 callLuaFunctionWithString(handler, Data);
		
	}
	
    public static void checkNet(int hander)
    {
       	Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
    	String newworkType =  new String("GET_NET_TYPE_ERROR");
        try {
            // ConnectivityManager
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService( Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                // 获取网络连接管理的对象
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable() && info.getState() == NetworkInfo.State.CONNECTED) {
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // 判断当前手机是否为移动网络联网
                        switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                            newworkType = new String("NETWORK_TYPE_UNKNOWN");
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            newworkType = new String("NETWORK_TYPE_GPRS");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            newworkType = new String("NETWORK_TYPE_EDGE");
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            newworkType = new String("NETWORK_TYPE_UMTS");
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            newworkType = new String("NETWORK_TYPE_CDMA");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            newworkType = new String("NETWORK_TYPE_EVDO_0");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            newworkType = new String("NETWORK_TYPE_EVDO_A");
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            newworkType = new String("NETWORK_TYPE_1xRTT");
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            newworkType = new String("NETWORK_TYPE_HSDPA");
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            newworkType = new String("NETWORK_TYPE_HSUPA");
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            newworkType = new String("NETWORK_TYPE_HSPA");
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            newworkType = new String("NETWORK_TYPE_EVDO_B");
                            break;
                        }
                    } else {
                        switch (info.getType()) {
                        case ConnectivityManager.TYPE_WIFI:
                            newworkType = new String("TYPE_WIFI");
                            break;
                        case ConnectivityManager.TYPE_MOBILE_MMS:
                            newworkType = new String("TYPE_MOBILE_MMS");
                            break;
                        case ConnectivityManager.TYPE_MOBILE_SUPL:
                            newworkType = new String("TYPE_MOBILE_SUPL");
                            break;
                        case ConnectivityManager.TYPE_MOBILE_DUN:
                            newworkType = new String("TYPE_MOBILE_DUN");
                            break;
                        case ConnectivityManager.TYPE_MOBILE_HIPRI:
                            newworkType = new String("TYPE_MOBILE_HIPRI");
                            break;
                        case ConnectivityManager.TYPE_WIMAX:
                            newworkType = new String("TYPE_WIMAX");
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            newworkType = new String("GET_NET_TYPE_EXCEPTION");
        }

		HashMap<String, String> Data = new HashMap<String, String>();
		Data.put("networkType", newworkType);
		callLuaFunctionWithString(hander, Data);
    }	

	public static void updateAppApk(String apkName) { }

	
	public static void getDeviceMacAddress(int handler) {
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		String mac = new String("");

		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
		} else {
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
		String imei = new String("imei");
        if (activity == null) {
    		HashMap<String, String> Data = new HashMap<String, String>();
    		Data.put("imei", String.valueOf(""));
        	callLuaFunctionWithString(handler, Data);
        	return;
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Cocos2dxActivity.TELEPHONY_SERVICE);
        if (tm != null) {
            imei = tm.getDeviceId();
        }
        if (imei == null || imei.isEmpty()) {
        	imei = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);        	
        }
		HashMap<String, String> Data = new HashMap<String, String>();
		Data.put("imei", imei);
		callLuaFunctionWithString(handler, Data);
	}

	// get local ip(example: 192.168.1.190)
	public static void getLocalIpAddress(int handler) {
		String localip = new String("");
		try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	        	NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	            	InetAddress inetAddress = enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
	                	localip = inetAddress.getHostAddress().toString();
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
	
	public static String getDeveiceIDFA(){
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		SharedPreferences sp = activity.getBaseContext().getSharedPreferences("IDFA_DATA", //第2个参数为SharedPreferences的访问权限  
				   Context.MODE_PRIVATE);
		String idfa = sp.getString("idfa", "no_exist");
		if (idfa.equals("no_exist")) {
			String id = UUID.randomUUID().toString() + System.currentTimeMillis();
			SharedPreferences.Editor shareEdit = sp.edit();  
			shareEdit.putString("idfa", id);
			shareEdit.commit();
			idfa = id;
		}
	    return idfa;            
	}		
	
	public static void callLuaFunctionWithString(int handler, HashMap<String, String> data) {

		JSONObject jsonObject = new JSONObject();
		Iterator iterator = data.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> item = (Map.Entry<String, String>) iterator.next();
			try {
				jsonObject.put(item.getKey(), item.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Cocos2dxLuaJavaBridgeEx.callLuaFunction(handler, jsonObject, true);
	}
}
