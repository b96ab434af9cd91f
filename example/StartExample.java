/*
 * Starts a local GameServer in a temporary folder, then builds the app's activity under
 * Robolectric and points the SDK's login and pay URLs at that server before logging in. It then
 * runs the main looper until a "Lua" log line appears, prints every such line and stops the
 * server.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldelia.sdk.YouAiSDKHelper;
import com.mitebex.igame.boan.AppActivity;

import gameserver.GameServer;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start, with this class in the Lua scripts' part: the game starts, sets its URLs and logs in. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		GameServer server = new GameServer(Files.createTempDirectory("files").toFile());
		// setup() runs onCreate through onResume, so the SDK parameters and initSDK are in place
		// before setUrl and sdkLogin.
		Robolectric.buildActivity(AppActivity.class).setup();
		YouAiSDKHelper.setUrl("{\"loginUrl\":\"" + server.url() + "/login?data=$jsonData\",\"payUrl\":\"" + server.url()
				+ "\",\"ver\":\"1.0\"}");
		YouAiSDKHelper.sdkLogin(1);
		// Polls at most 100 times with 50 ms sleeps (about 5 seconds), running tasks posted to the
		// main looper, and stops early once any Lua log exists.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("Lua").isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
			System.out.println("Lua " + item.msg);
		}
		server.stop();
	}
}
