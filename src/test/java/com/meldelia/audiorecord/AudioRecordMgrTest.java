/*
 * Runs AudioRecordMgr against Robolectric's shadow recorder and player. Recording must write
 * AMR-NB from the microphone to the given path and leave the recorder in its initial state on
 * stop. Playback must call its Lua function when the clip ends and then release it, and durations
 * come back in whole seconds. Host.launch clears the logs and starts the activity before each
 * test.
 */
package com.meldelia.audiorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Looper;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class AudioRecordMgrTest {

	@Before
	public void start() {
		Host.launch();
		// Robolectric's player only prepares sources it has media info for; this gives clip 1 a
		// 3500 ms length and no preparation delay, which the playback and duration tests both rely
		// on.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice/1.amr"), new ShadowMediaPlayer.MediaInfo(3500, 0));
	}

	@Test
	public void recordsAmrToTheFile() throws Exception {
		AudioRecordMgr.startRecord("/voice/2.amr");
		ShadowMediaRecorder recorder = shadowOf(AudioRecordMgr.recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals("/voice/2.amr", recorder.getOutputPath());
		assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.AMR_NB, recorder.getOutputFormat());
		AudioRecordMgr.stopRecord();
		assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
	}

	@Test
	public void playTellsLuaWhenDone() throws Exception {
		AudioRecordMgr.startPlay("/voice/1.amr", 91);
		assertTrue(AudioRecordMgr.player.isPlaying());
		// Four seconds on the main looper passes the 3500 ms end of the clip, so the completion
		// callback must have reached Lua function 91.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(Host.logs(Cocos2dxLuaJavaBridge.TAG).contains("function 91 gets "));
		assertTrue(Host.released(91));

		AudioRecordMgr.startPlay("/voice/1.amr", 92);
		AudioRecordMgr.stopPlay();
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(AudioRecordMgr.player).getState());
	}

	@Test
	public void durationInWholeSeconds() throws Exception {
		// 3500 ms comes back as 3, so the fraction is dropped rather than rounded half up.
		assertEquals(3, AudioRecordMgr.getDuration("/voice/1.amr"));
	}
}
