/*
 * Drives YouAiSDKHelper end to end under Robolectric. A local GameServer answers the login check
 * and pay order requests, while the Matrix class on the test classpath logs each request it gets
 * and answers by function code. Results are read back from the logs: Lua replies through Host.lua
 * and Matrix requests and stat events through matrix. The server starts once for the whole class,
 * while each test relaunches the activity and points the login URL back at the server.
 */
package com.meldelia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitebex.igame.boan.AppActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.qh.ExtendAdapter;
import com.quicksdk.apiadapter.qh.SdkAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.PayNotifier;

import gameserver.GameServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class YouAiSDKHelperTest {
	private static GameServer server;
	private AppActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new GameServer(Files.createTempDirectory("files").toFile());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void start() {
		activity = Host.launch();
		// Needed before every test because loginFailuresShowToastsOrNothing redirects login to a
		// path the server does not serve.
		setUrl(server.url() + "/login?data=$jsonData");
	}

	private static void setUrl(String loginUrl) {
		// The helper takes its URLs as one JSON object; pay requests go to the server root.
		YouAiSDKHelper.setUrl("{\"loginUrl\":\"" + loginUrl + "\",\"payUrl\":\"" + server.url() + "\",\"ver\":\"1.0\"}");
	}

	/**
	 * Starts a login for Lua function fn and waits up to ten seconds on the main looper for the
	 * reply.
	 */
	private static JSONObject login(int fn) throws Exception {
		YouAiSDKHelper.sdkLogin(fn);
		assertTrue(Host.await(() -> Host.lua(fn) != null));
		return Host.lua(fn);
	}

	/** The JSON that 360's stand-in logged last after the prefix. */
	private static JSONObject matrix(String prefix) throws Exception {
		List<String> logs = Host.logs(Matrix.TAG);
		// Scans backwards so the newest matching line wins when one test sends several requests.
		for (int i = logs.size() - 1; i >= 0; i--) {
			if (logs.get(i).startsWith(prefix)) {
				return new JSONObject(logs.get(i).substring(prefix.length()));
			}
		}
		return null;
	}

	@Test
	public void loginGivesLuaTheGameServersCheck() throws Exception {
		JSONObject answer = login(21);
		// The server's check must reach Lua as openId 0, a 32-digit hex token, userType 1 and a
		// numeric timestamp.
		assertEquals("0", answer.getString("openId"));
		assertTrue(answer.getString("token").matches("[0-9a-f]{32}"));
		assertEquals("1", answer.getString("userType"));
		assertTrue(answer.getString("timestamp").matches("\\d+"));
	}

	@Test
	public void loginFailuresShowToastsOrNothing() throws Exception {
		// setAnswer only overrides the next request with code 257; errno 0 with empty data must
		// end in the "sign is empty" toast.
		Matrix.setAnswer(257, "{\"errno\":0,\"data\":{}}");
		YouAiSDKHelper.sdkLogin(22);
		assertTrue(Host.await(() -> "sign is empty".equals(ShadowToast.getTextOfLatestToast())));

		Host.launch();
		// With the check URL unserved, the login must end in the "unknown error" toast.
		setUrl(server.url() + "/nowhere?data=$jsonData");
		YouAiSDKHelper.sdkLogin(23);
		assertTrue(Host.await(() -> "unknown error".equals(ShadowToast.getTextOfLatestToast())));

		Host.launch();
		// errno -1 must only log the cancel message, never answering Lua function 24.
		Matrix.setAnswer(257, "{\"errno\":-1}");
		YouAiSDKHelper.sdkLogin(24);
		assertTrue(Host.logs("youaisdk").contains("取消登陆"));
		assertNull(Host.lua(24));
	}

	@Test
	public void sdkLoginWhileLoggedInLogsOutToLua() throws Exception {
		login(31);
		YouAiSDKHelper.setLogoutCallback(32);
		// Logging in again while signed in must first send the logout callback an empty object and
		// send Matrix a request with code 265.
		YouAiSDKHelper.sdkLogin(33);
		assertTrue(Host.await(() -> Host.lua(32) != null));
		assertEquals(0, Host.lua(32).length());
		assertTrue(matrix("request ").toString().contains("\"function_code\":265"));
	}

	@Test
	public void switchAccount() throws Exception {
		// With no one signed in, switching still answers Lua with an empty object and releases the
		// function.
		YouAiSDKHelper.switchAccount(41);
		assertTrue(Host.await(() -> Host.released(41)));
		assertEquals(0, Host.lua(41).length());

		login(42);
		YouAiSDKHelper.setLogoutCallback(43);
		// Function 107 on ExtendAdapter after a login must reach the logout callback, and the
		// following login then goes out as code 258 instead of 257.
		ExtendAdapter.getInstance().callFunction(activity, 107);
		assertTrue(Host.await(() -> Host.lua(43) != null));
		login(44);
		assertEquals(258, matrix("request ").getInt("function_code"));

		YouAiSDKHelper.setLogoutCallback(45);
		// Reflection reaches the init callback that SdkAdapter stored, so the test can fire code
		// 258 through it; that too must call the logout callback and leave login working.
		Field field = SdkAdapter.class.getDeclaredField("mInitCallback");
		field.setAccessible(true);
		((CPCallBackMgr.MatrixCallBack) field.get(SdkAdapter.getInstance())).execute(activity, 258, "");
		assertTrue(Host.await(() -> Host.lua(45) != null));
		login(46);
	}

	@Test
	public void roleReportsEnterCreateAndLevelUp() throws Exception {
		login(51);
		String role = "{\"roleid\":\"r9\",\"rolename\":\"hero\",\"rolelevel\":\"12\",\"serverid\":\"3\","
				+ "\"servername\":\"s3\",\"balance\":\"0\",\"vip\":\"2\",\"partyName\":\"\",\"diamond\":\"50\",\"calltype\":\"";
		// The first calltype 1 report must become enterServer, with serverid, rolelevel and vip
		// turned into numbers and the empty party name and absent profession sent as 无.
		YouAiSDKHelper.submitRoleData(role + "1\"}");
		JSONObject event = matrix("statEventInfo ");
		assertEquals("enterServer", event.getString("type"));
		assertEquals(3, event.getInt("zoneid"));
		assertEquals("s3", event.getString("zonename"));
		assertEquals("r9", event.getString("roleid"));
		assertEquals("hero", event.getString("rolename"));
		assertEquals(12, event.getInt("rolelevel"));
		assertEquals(2, event.getInt("vip"));
		assertEquals("无", event.getString("partyname"));
		assertEquals("无", event.getString("profession"));

		// The same report sent again must become levelUp, so the helper tells a repeat apart from
		// the first entry.
		YouAiSDKHelper.submitRoleData(role + "1\"}");
		assertEquals("levelUp", matrix("statEventInfo ").getString("type"));
		YouAiSDKHelper.submitRoleData(role + "2\"}");
		assertEquals("createRole", matrix("statEventInfo ").getString("type"));
	}

	@Test
	public void payAsksTheServerForAnOrderThen360() throws Exception {
		final List<String> results = new ArrayList<String>();
		// Keeps the notifier the program installed and passes every outcome on to it after
		// recording it.
		final PayNotifier program = QuickSDK.getInstance().getPayNotifier();
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
				results.add("paid " + cpOrderID + " " + extrasParams);
				program.onSuccess(sdkOrderID, cpOrderID, extrasParams);
			}

			public void onFailed(String cpOrderID, String message, String trace) {
				results.add("failed " + cpOrderID);
				program.onFailed(cpOrderID, message, trace);
			}

			public void onCancel(String cpOrderID) {
				program.onCancel(cpOrderID);
			}
		});
		login(61);
		String order = "{\"serverid\":\"3\",\"roleid\":\"r9\",\"rolename\":\"hero\",\"servername\":\"s3\",\"rolelevel\":\"12\","
				+ "\"viplevel\":\"2\",\"diamond\":\"50\",\"amount\":\"6\",\"ratio\":\"10\",\"custom\":\"c\",\"goodsId\":\"g1\",";
		// Matrix answers code 1025 with error_code -1 by default, so this pay must fail; amount 6
		// must go out as 600, and with ratio 10 the 钻石 goods becomes 6 × 10 = 60 in 60钻石.
		YouAiSDKHelper.sdkPay(order + "\"orderid\":\"o1\",\"goodsName\":\"钻石\"}");
		assertTrue(Host.await(() -> results.size() == 1));
		assertEquals("failed o1", results.get(0));
		JSONObject request = matrix("request ");
		assertEquals("600", request.getString("amount"));
		assertEquals("60钻石", request.getString("product_name"));
		assertEquals("o1", request.getString("app_order_id"));

		// Overriding the next 1025 answer with error_code 0 makes this pay succeed; extrasParams
		// must be 36 hex digits and dashes, the shape of a UUID.
		Matrix.setAnswer(1025, "{\"error_code\":0}");
		YouAiSDKHelper.sdkPay(order + "\"orderid\":\"o2\",\"goodsName\":\"月卡\"}");
		assertTrue(Host.await(() -> results.size() == 2));
		assertTrue(results.get(1).matches("paid o2 [0-9a-f-]{36}"));
		// The 月卡 name must go out unchanged, without the amount prefix the 钻石 order got.
		assertEquals("月卡", matrix("request ").getString("product_name"));
		assertTrue(Host.logs("youaisdk").contains("支付成功"));

		OrderInfo cents = new OrderInfo();
		cents.setAmount(0.29);
		// 0.29 must go out as 29, not the 28 that truncating 0.29 × 100 = 28.999… would give.
		Payment.getInstance().pay(activity, cents, new GameRoleInfo());
		assertEquals("29", matrix("request ").getString("amount"));
	}

	@Test
	public void exitShows360QuitThenReportsExitServer() throws Exception {
		login(71);
		final List<String> exits = new ArrayList<String>();
		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
			public void onSuccess() {
				exits.add("exit");
			}

			public void onFailed(String message, String trace) {
			}
		});
		// Matrix answers code 2050 with which 2 by default; after that the exit notifier must
		// fire, an exitServer event must be logged and Lua function 73 must not be called.
		YouAiSDKHelper.exitGame(72, 73);
		assertTrue(Host.await(() -> !exits.isEmpty()));
		assertEquals(2050, matrix("request ").getInt("function_code"));
		assertEquals("exitServer", matrix("statEventInfo ").getString("type"));
		assertNull(Host.lua(73));
	}
}
