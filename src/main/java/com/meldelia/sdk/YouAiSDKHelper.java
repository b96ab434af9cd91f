/*
 * Bridges a Cocos2d-x Lua game to the QuickSDK channel SDK, keeping all of its state in static
 * fields. setSDKParam and setUrl store the product keys, channel data and server URLs that
 * initSDK, the login check and payment read later, so they must run before those calls. initSDK
 * registers the SDK notifiers, whose callbacks move login, logout, account switch and exit results
 * back into this class and on to Lua function handles. A successful channel login runs
 * mLoginCheck, which verifies the user with the game server and passes openId, sign and timestamp
 * to the Lua login callback. Payment first fetches a queryId from the pay server on a worker
 * thread, then builds order and role info and opens the SDK payment.
 */
package com.meldelia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.meldelia.helper.YouAiSDKHelperBase;
import com.meldelia.lua.Cocos2dxLuaJavaBridgeEx;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the process tracks one activity, one channel user and one login and
 * logout callback at a time.
 */
public class YouAiSDKHelper extends YouAiSDKHelperBase {
	/**
	 * Set only by initSDK; the lifecycle forwards, login, exit and payment all pass it to the SDK,
	 * so initSDK must run first.
	 */
	public static Activity sActivity = null;
	/**
	 * Becomes true only in the init notifier's onSuccess; until then sdkLogin stores its callback
	 * but starts no login.
	 */
	private static boolean sInit = false;
	private static String sLoginUrl = "";
	private static String sPayUrl = "";
	/**
	 * Lua function handles, where 0 means none is registered; a handle that is replaced is
	 * released first.
	 */
	private static int sLogoutCallback = 0;
	private static int sLoginCallback = 0;
	private static String sVer = "";
	/**
	 * Set on login or account switch success and cleared on logout success; whether it is null
	 * decides which branch sdkLogin takes.
	 */
	private static UserInfo mUserInfo = null;
	/**
	 * Set by a successful account switch so the next sdkLogin verifies the already switched user
	 * instead of logging out.
	 */
	private static boolean isSwitchUser = false;
	/**
	 * Filled from the openId that the login check returns and sent as openId in the pay order
	 * request.
	 */
	public static String mUid = "";

	private static String s_productCode = "";
	private static String s_productKey = "";
	private static String s_channelId = "";
	private static int i_userType = 0;
	private static String s_simpleName = "";
	private static String s_packageName = "";

	public static int getUserType() {

		return i_userType;
	}

	/**
	 * The SDK's "channel" extra wins unless it is "" or "0"; for example, an extra of "0" makes
	 * this return the channelId given to setSDKParam.
	 */
	public static String getGameChannelId() {
		String channelId = String.valueOf(Extend.getInstance().getExtrasConfig("channel"));
		if (channelId.equals("") || channelId.equals("0")) {
			channelId = s_channelId;
		}
		return channelId;
	}

	/**
	 * Notifiers are registered before init, so the init result, which sets sInit, has a listener.
	 */
	public static void initSDK(Activity activity) {
		Log.d("youaisdk", "initSDK");
		sActivity = activity;
		// quicksdk设置横屏
		QuickSDK.getInstance().setIsLandScape(true);
		initQkNotifiers();
		Sdk.getInstance().init(sActivity, s_productCode, s_productKey);
		Sdk.getInstance().onCreate(sActivity);
	}

	public static void setSDKParam(String productCode, String productKey, String channelId, String userType,
			String simpleName, String packageName) {
		s_productCode = productCode;
		s_productKey = productKey;
		s_channelId = channelId;
		// A non-numeric userType makes parseInt throw NumberFormatException, leaving the code, key
		// and channel set but simpleName and packageName unchanged.
		i_userType = Integer.parseInt(userType);
		s_simpleName = simpleName;
		s_packageName = packageName;
	}

	private static void initQkNotifiers() {

		// Each setter returns the QuickSDK instance, so all six notifiers are registered in one
		// chain.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

			@Override
			public void onSuccess() {
				Log.d("youaisdk", "初始化成功");
				sInit = true;
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.d("youaisdk", "初始化失败:" + message);
			}

		}).setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				// A null user is ignored, so no login check runs and Lua is not called.
				if (userInfo != null) {
					Log.d("youaisdk", "登陆成功");
					mUserInfo = userInfo;
					// 进入游戏
					mLoginCheck();
				}
			}

			@Override
			public void onCancel() {
				Log.d("youaisdk", "取消登陆");
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.d("youaisdk", "登陆失败:" + message);
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				// 退出成功，退出游戏登陆界面，游戏返回SDK登陆
				mUserInfo = null;
				Log.d("youaisdk", "注销成功");
				gameLogout();
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.d("youaisdk", "注销失败:" + message);
			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				if (userInfo != null) {
					Log.d("youaisdk", "切换账号成功");
					// The flag is set before the Lua logout callback fires, so when the game
					// returns to login its next sdkLogin takes the switch branch and checks this
					// user.
					isSwitchUser = true;
					mUserInfo = userInfo;
					gameLogout();
				}
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.d("youaisdk", "切换账号失败:" + message);
			}

			@Override
			public void onCancel() {
				Log.d("youaisdk", "取消切换账号");
			}
		}).setPayNotifier(new PayNotifier() {

			// Payment results are only logged; nothing is reported back to Lua from here.
			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
				Log.d("youaisdk", "支付成功");
			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {
				Log.d("youaisdk", "支付失败");
			}

			@Override
			public void onCancel(String cpOrderID) {
				Log.d("youaisdk", "支付取消");
			}

		}).setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				// A confirmed exit kills the process directly; System.exit follows as a second way
				// to end it.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}

			@Override
			public void onFailed(String msg, String code) {
				Log.d("youaisdk", "退出失败：" + msg);
			}
		});
	}

	public static void mLoginCheck() {

		// Guards against a login check with no channel user, such as a call after logout cleared
		// it.
		if (mUserInfo == null) {
			Log.d("youaisdk", "loginCheck ：mUserInfo 丢失");
			return;
		}
		String channelId = getGameChannelId();
		int userType = getUserType();
		// Extra data for the server as JSON with packageName and channelType; a JSONException is
		// only printed, so a partial object can still be sent.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("packageName", s_packageName);
			jsonObj.put("channelType", String.valueOf(Extend.getInstance().getChannelType()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String other = jsonObj.toString();
		// Uses sLoginUrl and sVer from setUrl, so setUrl must run before any login; the channel
		// uid and token come from the stored user.
		logincheck(sActivity, sLoginUrl, mUserInfo.getUID(), mUserInfo.getToken(), other, channelId, userType, sVer,
				new LoginCheckListener() {

					@Override
					public void onFinish(String openId, String serverSign, int userType, String timestamp) {
						// The server sign is passed to Lua under the key "token", beside openId,
						// timestamp and the server's userType.
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("timestamp", timestamp);
						data.put("token", serverSign);
						data.put("openId", openId);
						YouAiSDKHelper.mUid = openId;

						data.put("userType", String.valueOf(userType));
						Log.d("youaisdk", " loginCheck userType" + userType);

						Log.d("youaisdk", " loginCheck openId" + openId);
						Log.d("youaisdk", " loginCheck serverSign" + serverSign);
						Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(sLoginCallback, data, false);
					}

					@Override
					public void onFailed(String Msg) {
						// On failure only a toast with the message is shown; the Lua login
						// callback is not called.
						Toast.makeText(sActivity.getApplicationContext(), "" + Msg, Toast.LENGTH_SHORT).show();
					}
				});
	}

	public static void gameLogout() {
		Log.d("youaisdk", "gameLogout ");
		// With no handle registered, a logout or switch reaches Lua through no callback.
		if (sLogoutCallback != 0) {
			Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(sLogoutCallback, new HashMap<String, String>(), false);
		}
	}

	public static void onStop() {
		Sdk.getInstance().onStop(sActivity);
	}

	public static void onDestroy() {
		Sdk.getInstance().onDestroy(sActivity);
	}

	public static void onResume() {
		Sdk.getInstance().onResume(sActivity);
	}

	public static void onPause() {
		Sdk.getInstance().onPause(sActivity);
	}

	public static void onRestart() {
		Sdk.getInstance().onRestart(sActivity);
	}

	public static void onStart() {
		Sdk.getInstance().onStart(sActivity);
	}

	public static void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(sActivity, requestCode, resultCode, data);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * Reads loginUrl, ver and payUrl from the parsed Bundle; a missing key leaves the field null,
	 * since Bundle.getString returns null.
	 */
	public static void setUrl(String data) {

		Log.d("youaisdk", "setUrl");
		Bundle params = parseParams(data);
		sLoginUrl = params.getString("loginUrl");

		Log.d("youaisdk", "sLoginUrl  " + sLoginUrl);

		sVer = params.getString("ver");
		sPayUrl = params.getString("payUrl");

	}

	public static void setLogoutCallback(int logoutCallback) {
		Log.d("youaisdk", "setLogoutCallback");
		// The old handle is released before it is overwritten, so only the newest callback stays
		// held.
		if (sLogoutCallback != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(sLogoutCallback);
		}
		sLogoutCallback = logoutCallback;
	}

	public static void sdkLogin(int loginCallBack) {
		Log.d("youaisdk", "sdkLogin");
		if (sLoginCallback != 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(sLoginCallback);
		}
		sLoginCallback = loginCallBack;
		Log.d("youaisdk", "sInit" + sInit);
		// Without a finished init the callback is just stored and no login begins.
		if (sInit) {
			// After an account switch the new user is already known, so it is verified directly
			// and the flag is cleared so later calls log in normally.
			if (isSwitchUser && mUserInfo != null) {
				isSwitchUser = false;
				mLoginCheck();
			} else if (mUserInfo != null) {
				// An existing user is logged out instead; the logout notifier then calls
				// gameLogout, and the stored login callback waits for the next sdkLogin.
				User.getInstance().logout(sActivity);
			} else {
				// The channel login screen is opened on the UI thread; its result arrives through
				// the login notifier.
				sActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						User.getInstance().login(sActivity);
					}
				});
			}
		}
	}

	public static void submitRoleData(String data) {
		Log.d("youaisdk", "submitRoleData");
		Bundle params = parseParams(data);
		// calltype must be numeric, or parseInt throws and no role data is sent.
		int callType = Integer.parseInt(params.getString("calltype"));
		String roleid = params.getString("roleid");
		String rolename = params.getString("rolename");
		String rolelevel = params.getString("rolelevel");
		String serverid = params.getString("serverid");
		String servername = params.getString("servername");
		String vip = params.getString("vip");
		String partyName = params.getString("partyName");
		String diamond = params.getString("diamond");

		Log.d("youaisdk", "submitRoleData callType " + callType);
		Log.d("youaisdk", "submitRoleData rolename " + rolename);
		Log.d("youaisdk", "submitRoleData roleid " + roleid);
		Log.d("youaisdk", "submitRoleData servername " + servername);
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerID(serverid);
		roleInfo.setServerName(servername);
		roleInfo.setGameRoleName(rolename);
		roleInfo.setGameRoleID(roleid);
		roleInfo.setGameBalance(diamond);
		roleInfo.setVipLevel(vip);
		roleInfo.setGameUserLevel(rolelevel);
		roleInfo.setPartyName(partyName);
		roleInfo.setRoleCreateTime(""); // 角色创建时间
		roleInfo.setPartyId(""); // 帮派id,没有传 ""
		roleInfo.setGameRoleGender(""); // 角色性别,没有传 ""
		roleInfo.setGameRolePower(""); // 角色战力,没有传 ""
		roleInfo.setPartyRoleId(""); // 角色在帮派中的id,没有传 ""
		roleInfo.setPartyRoleName(""); // 角色在帮派中的名称,没有传 ""
		roleInfo.setProfessionId(""); // 角色职业id,没有传 ""
		roleInfo.setProfession(""); // 角色职业名称,没有传 ""
		roleInfo.setFriendlist(""); // 玩家好友,没有传 ""

		// Only calltype 2 passes true to setGameRoleInfo; 1 and 3 pass false, and any other value
		// sends nothing.
		switch (callType) {
		case 1:
			User.getInstance().setGameRoleInfo(sActivity, roleInfo, false);
			break;
		case 2:
			User.getInstance().setGameRoleInfo(sActivity, roleInfo, true);
			break;
		case 3:
			User.getInstance().setGameRoleInfo(sActivity, roleInfo, false);
			break;
		default:
			break;
		}

	}

	public static void switchAccount(int switchAccountCallBack) {
		Log.d("youaisdk", "switchAccount");
		HashMap<String, String> data = new HashMap<String, String>();
		// The callback runs at once with an empty map; the SDK itself is not asked to switch here.
		Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(switchAccountCallBack, data, true);
	}

	public static void exitGame(int exitGameCallback, int onNoExiterCallback) {

		Log.d("youaisdk", "exitGame");
		// When the channel has its own exit dialog, the SDK shows it and the exit notifier ends
		// the process.
		if (QuickSDK.getInstance().isShowExitDialog()) {// 检查渠道是否存在退出框，如果存在则调用SDK退出框
			sActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// exit方法中包含了渠道的退出框和退出成功的回调
					Sdk.getInstance().exit(sActivity);
				}
			});
			// Both Lua handles are released without being called on this path.
			Cocos2dxLuaJavaBridge.releaseLuaFunction(exitGameCallback);
			Cocos2dxLuaJavaBridge.releaseLuaFunction(onNoExiterCallback);

		} else {
			// 不存在退出框时回调，由游戏弹出退出框
			Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(onNoExiterCallback, new HashMap<String, String>(), true);
			// The game's own exit path is signalled through onNoExiterCallback, and
			// exitGameCallback is released unused.
			Cocos2dxLuaJavaBridge.releaseLuaFunction(exitGameCallback);

		}
	}

	public static void sdkPay(final String data) {

		Log.d("youaisdk", "sdkPay");
		// The order request runs on its own thread, since Android forbids network calls on the
		// main thread.
		new Thread() {
			@Override
			public void run() {
				HttpURLConnection urlConn = null;
				try {
					Bundle params = parseParams(data);
					String _serverId = params.getString("serverid");
					String _roleId = params.getString("roleid");
					String custom = params.getString("custom");
					String goodsId = params.getString("goodsId");

					// Unix time in seconds.
					String ts = String.valueOf(System.currentTimeMillis() / 1000);
					// Joined with "|": serverid 3, roleid 1001, ts T, custom x and goodsId g1 give
					// "3|1001|T|x|g1".
					String callBackInfo = _serverId + "|" + _roleId + "|" + ts + "|" + custom + "|" + goodsId;

					// mUid is the openId from the login check, so a login must have finished for
					// the order to carry a user.
					String requestUrl = sPayUrl + "/create?" + "sdkSimpleName=" + s_simpleName + "&common="
							+ callBackInfo + "&openId=" + mUid;
					// 连接服务器

					URL url = new URL(requestUrl);
					urlConn = (HttpURLConnection) url.openConnection();
					urlConn.setDoInput(true);
					urlConn.setRequestMethod("GET");

					urlConn.connect();
					// Only an HTTP 200 response is read; any other code is only logged and no
					// payment starts.
					if (urlConn.getResponseCode() == 200) {
						InputStream inputStream = urlConn.getInputStream();

						BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
						String line;
						StringBuilder response = new StringBuilder();
						while ((line = bufferedReader.readLine()) != null) {
							response.append(line);
						}
						bufferedReader.close();
						// 此处返回json串
						Log.e("youaisdk", response.toString());
						// 解析返回的json串
						JSONObject jsonObject = new JSONObject(response.toString());
						// The reply must have code 1 and a msg field that is itself a JSON string
						// with queryId; any other code silently stops the payment, and parse
						// errors fall to the catch.
						if (jsonObject.getInt("code") == 1) {
							JSONObject jsonMsg = new JSONObject(jsonObject.getString("msg"));
							String queryId = jsonMsg.getString("queryId");
							// Runs on this worker thread with the same param string the game
							// passed to sdkPay.
							YouAiSDKHelper._sdkPay(data, queryId);
						}
					} else {
						Log.e("youaisdk", "订单号请求失败");
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (urlConn != null) {
						// The connection is closed in finally, so it is closed on success, error
						// and non-200 replies.
						urlConn.disconnect();
					}
				}
			}
		}.start();
	}

	/**
	 * Expects the same key-value data as sdkPay plus the queryId that the pay server returned.
	 */
	public static void _sdkPay(final String data, final String queryId) {

		Bundle params = parseParams(data);
		String _serverId = params.getString("serverid");
		String _roleId = params.getString("roleid");
		String _roleName = params.getString("rolename");
		String _severName = params.getString("servername");
		String _roleLevel = params.getString("rolelevel");
		String _viplevel = params.getString("viplevel");
		String _diamond = params.getString("diamond");
		String _orderId = params.getString("orderid");
		String myPayAmount = params.getString("amount");
		String ratio = params.getString("ratio");
		String custom = params.getString("custom");
		String goodsId = params.getString("goodsId");
		String goodsName = params.getString("goodsName");

		Log.d("youaisdk", "sdkPay _orderId" + _orderId);
		Log.d("youaisdk", "sdkPay goodsId" + goodsId);
		Log.d("youaisdk", "sdkPay custom" + custom);
		Log.d("youaisdk", "sdkPay myPayAmount" + myPayAmount);

		// 角色信息
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerID(_serverId);// 服务器id
		roleInfo.setServerName(_severName);// 服务器名称
		roleInfo.setGameRoleName(_roleName);// 角色名
		roleInfo.setGameRoleID(_roleId);// 角色id
		roleInfo.setGameUserLevel(_roleLevel);// 角色等级
		roleInfo.setVipLevel(_viplevel);// vip等级
		roleInfo.setGameBalance(_diamond);// 角色游戏币余额
		roleInfo.setPartyName("");// 角色所属公会

		// 创建订单
		OrderInfo orderInfo = new OrderInfo();

		orderInfo.setCpOrderID(_orderId); // 商户订单号
		orderInfo.setGoodsName(goodsName); // 商品名称
		// A goods name containing the month-card marker is bought as a count of 1.
		if (goodsName.indexOf("月卡") != -1) {
			orderInfo.setCount(1); // 购买数量
		} else {
			// Otherwise count is amount times ratio; for example, amount "6" and ratio "10" give
			// 60, while the price below stays 6.
			int count = Integer.parseInt(myPayAmount) * Integer.parseInt(ratio);
			orderInfo.setCount(count); // 购买数量
		}

		int price = Integer.parseInt(myPayAmount);

		orderInfo.setAmount(price); // 标价金额
		orderInfo.setGoodsID(goodsId);// 商品id
		// The pay server's queryId is attached to the order as its extras params.
		orderInfo.setExtrasParams(queryId); // 支付的额外参数
		// 调用支付
		Payment.getInstance().pay(sActivity, orderInfo, roleInfo);

	}

}
