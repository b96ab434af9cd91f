/*
 * Launches the activity and checks that QuickSDK initialisation logs its success message, that
 * push registration gives a real token and the configured access id, and that sdkLogin sends
 * Matrix a request with code 257.
 */
package com.mitebex.igame.boan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.meldelia.ltx.xgpush.XgPushUtil;
import com.meldelia.sdk.YouAiSDKHelper;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void launchInitsQuickSdkThroughQhAndRegistersPush() {
		Host.launch();
		assertTrue(Host.logs("youaisdk").contains("初始化成功"));
		assertNotEquals("failedToken", XgPushUtil.getPushTokenId());
		assertEquals("2100123456", XgPushUtil.getAccessId());

		// errno -1 makes the login cancel, so the test ends as soon as the request has been
		// logged.
		Matrix.setAnswer(257, "{\"errno\":-1}");
		YouAiSDKHelper.sdkLogin(1);
		List<String> requests = Host.logs(Matrix.TAG);
		assertTrue(requests.get(requests.size() - 1).contains("\"function_code\":257"));
	}
}
