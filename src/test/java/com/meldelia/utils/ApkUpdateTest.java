/*
 * Serves a 5000-byte game.apk from a local GameServer and checks that ApkUpdate saves it into the
 * youai folder on external storage, reports progress to Lua and then starts the package installer.
 * Each test gets a new temp folder and server, and the server is stopped afterwards.
 */
package com.meldelia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.mitebex.igame.boan.AppActivity;

import gameserver.GameServer;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {
	private GameServer server;
	private AppActivity activity;
	private File youai;

	@Before
	public void start() throws Exception {
		File files = Files.createTempDirectory("files").toFile();
		Files.write(new File(files, "game.apk").toPath(), new byte[5000]);
		server = new GameServer(files);
		activity = Host.launch();
		// Storage is marked mounted before any download, since the saved files go under the
		// external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		youai = new File(Environment.getExternalStorageDirectory(), "youai");
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void downloadApkReportsProgressThenInstalls() throws Exception {
		ApkUpdate.downloadApk("{\"url\":\"" + server.url() + "/game.apk\",\"apkName\":\"new.apk\"}", 81);
		assertTrue(Host.await(() -> Host.released(81)));
		File apk = new File(youai, "new.apk");
		assertEquals(5000, apk.length());
		JSONObject progress = Host.lua(81);
		// The last progress message must read 100 with fileSize 5000.
		assertEquals("100", progress.getString("progress"));
		assertEquals("5000", progress.getString("fileSize"));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void failedDownloadDoesNotInstallAndNoNameIsDefault() throws Exception {
		// The missing file must start no installer, and leaving out apkName must save as
		// default.apk; the null from the second getNextStartedActivity shows that only one install
		// was started.
		ApkUpdate.downloadApk("{\"url\":\"" + server.url() + "/missing.apk\",\"apkName\":\"missing.apk\"}", 82);
		ApkUpdate.downloadApk("{\"url\":\"" + server.url() + "/game.apk\"}", 83);
		assertTrue(Host.await(() -> Host.released(83) && Host.released(82)));
		assertEquals(Uri.fromFile(new File(youai, "default.apk")), shadowOf(activity).getNextStartedActivity().getData());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void downloadOverHttpClient() throws Exception {
		File apk = new File(Files.createTempDirectory("apk").toFile(), "g.apk");
		// This variant must return true, and its progress carries downFileSize rather than
		// fileSize; the wait lasts until a message shows all 5000 bytes, since earlier progress
		// messages may come first.
		assertTrue(ApkUpdate.downloadApkInBackground1(server.url() + "/game.apk", apk, 84));
		assertTrue(Host.await(() -> Host.lua(84) != null && "5000".equals(Host.lua(84).optString("downFileSize"))));
		assertEquals("100", Host.lua(84).getString("progress"));
		assertEquals(5000, apk.length());
	}
}
