/*
 * Checks that each DevicesUtils query delivers its answer to a Lua function as a JSON object, read
 * back from the log through Host.lua. The system services are filled in through Robolectric
 * shadows before each call, so one test can walk through several network states. The numbers
 * passed in are Lua function ids, distinct within a test because Host.lua returns the last message
 * logged for an id.
 */
package com.meldelia.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mitebex.igame.boan.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class DevicesUtilsTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Host.launch();
	}

	@Test
	public void systemVersionAndModelReachTheirLuaHandlers() throws Exception {
		DevicesUtils.getSystemVersion(11);
		DevicesUtils.getDeviceModel(12);
		assertEquals(Build.VERSION.RELEASE, Host.lua(11).getString("systemVersion"));
		assertEquals(Build.MODEL, Host.lua(12).getString("deviceModel"));
	}

	@Test
	public void networkStateAndType() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi case: getNetWorkState must report the string "true" and checkNet the connection
		// type's name, TYPE_WIFI.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		DevicesUtils.getNetWorkState(13);
		DevicesUtils.checkNet(14);
		assertEquals("true", Host.lua(13).getString("state"));
		assertEquals("TYPE_WIFI", Host.lua(14).getString("networkType"));

		// On mobile the subtype's name is reported instead of TYPE_MOBILE, here NETWORK_TYPE_HSPA.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true, NetworkInfo.State.CONNECTED));
		DevicesUtils.checkNet(15);
		assertEquals("NETWORK_TYPE_HSPA", Host.lua(15).getString("networkType"));

		// With no active network, state becomes "false" and the type falls back to
		// GET_NET_TYPE_ERROR.
		shadowOf(cm).setActiveNetworkInfo(null);
		DevicesUtils.getNetWorkState(16);
		DevicesUtils.checkNet(17);
		assertEquals("false", Host.lua(16).getString("state"));
		assertEquals("GET_NET_TYPE_ERROR", Host.lua(17).getString("networkType"));
	}

	@Test
	public void macAddress() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("00:11:22:33:44:55");
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		DevicesUtils.getDeviceMacAddress(18);
		assertEquals("00:11:22:33:44:55", Host.lua(18).getString("macAddress"));
	}

	@Test
	public void imeiOrAndroidId() throws Exception {
		// With no telephony device id set, the imei field falls back to the ANDROID_ID setting;
		// once a device id exists it is used instead.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		DevicesUtils.getDeviceImei(19);
		assertEquals("a1b2c3", Host.lua(19).getString("imei"));

		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
		DevicesUtils.getDeviceImei(20);
		assertEquals("861234567890123", Host.lua(20).getString("imei"));
	}

	@Test
	public void localIpIsNotLoopback() throws Exception {
		DevicesUtils.getLocalIpAddress(21);
		// Only rules out a loopback address, because the actual value depends on the machine
		// running the test.
		assertFalse(Host.lua(21).getString("localIp").startsWith("127."));
	}

	@Test
	public void idfaIsKept() {
		// The value must differ from the no_exist placeholder and repeat on a second call, so it
		// is kept rather than made anew each time.
		String idfa = DevicesUtils.getDeveiceIDFA();
		assertNotEquals("no_exist", idfa);
		assertEquals(idfa, DevicesUtils.getDeveiceIDFA());
	}
}
