package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitebex.igame.boan.AppActivity;
import com.quicksdk.User;
import com.quicksdk.apiadapter.qh.UserAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Test helper: launches the game's activity and reads what Lua gets. */
public class Host {
	/** Launches AppActivity, with no 360 user signed in from an earlier test. */
	public static AppActivity launch() {
		// Clearing the logs makes logs(), lua() and released() see only what happens after this
		// launch.
		ShadowLog.clear();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The signed-in user survives between tests, so it is logged out to start each test clean.
		if (UserAdapter.getInstance().getUserInfo(activity) != null) {
			User.getInstance().logout(activity);
		}
		return activity;
	}

	/** Messages logged under a tag, in order. */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The JSON that Lua function fn got last, or null. */
	public static JSONObject lua(int fn) {
		// Lua calls are read back from log lines of the form "function N gets {json}", and the
		// last one wins.
		String prefix = "function " + fn + " gets ";
		String json = null;
		for (String msg : logs(Cocos2dxLuaJavaBridge.TAG)) {
			if (msg.startsWith(prefix)) {
				json = msg.substring(prefix.length());
			}
		}
		try {
			return json == null ? null : new JSONObject(json);
		} catch (JSONException e) {
			// Malformed JSON fails the test and shows the raw text.
			throw new AssertionError(json, e);
		}
	}

	public static boolean released(int fn) {
		// A callback counts as released once the line "function N released" is logged.
		return logs(Cocos2dxLuaJavaBridge.TAG).contains("function " + fn + " released");
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static boolean await(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms give the ten-second limit.
		for (int i = 0; i < 200; i++) {
			// Posted main-thread work runs before each check, and the sleep gives background
			// threads time.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
