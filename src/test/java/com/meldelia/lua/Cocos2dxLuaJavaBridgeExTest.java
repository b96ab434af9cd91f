/*
 * Checks that a Lua call made while the activity is paused is held back and delivered once the
 * activity resumes.
 */
package com.meldelia.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mitebex.igame.boan.AppActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxLuaJavaBridgeExTest {

	@Test
	public void callWhilePausedReachesLuaOnResume() throws Exception {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup().pause();
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("k", "v");
		Cocos2dxLuaJavaBridgeEx.callLuaFunctionWithSet(95, data, true);
		// The sleep and idle give queued work time to run, so the null check shows the call waited
		// for resume rather than simply not having run yet.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(Host.lua(95));
		controller.resume();
		// After resume the map must arrive as a JSON object with the same key and value, and the
		// function must be released.
		assertTrue(Host.await(() -> Host.released(95)));
		assertEquals("v", Host.lua(95).getString("k"));
	}
}
