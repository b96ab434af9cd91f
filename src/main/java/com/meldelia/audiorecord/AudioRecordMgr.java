/*
 * Records microphone audio to AMR-NB files, plays audio files back, and measures a file's length
 * in seconds. One static MediaRecorder and one static MediaPlayer are reused across calls, so
 * there is only one recording and one playback at a time, and each start first resets the shared
 * object. When playback completes, the player is reset and the Lua callback runs once on the
 * Cocos2d-x GL thread, after which its handle is released.
 */
package com.meldelia.audiorecord;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AudioRecordMgr {
	
	/**
	 * 8000 Hz is the sample rate of AMR narrowband, the format chosen in startRecord.
	 */
	private static int  SAMPLE_RATE_IN_HZ = 8000; //设置采样速率
	
	static final MediaRecorder recorder = new MediaRecorder();
	
	public static void startRecord(String filename) throws IOException
	{
		// 设置音频文件的来源：MIC 麦克风。
		recorder.reset();
		// MediaRecorder needs the source, then the format, then the encoder, all set before
		// prepare, so these calls must stay in this order.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// 设置音频输出格式 AMR_NB
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		// 设置音频编码，
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);
		recorder.setOutputFile(filename);
		recorder.prepare();// 准备录制
		recorder.start();// 开始录制
	}
	
	public static void stopRecord() throws IOException
	{
		recorder.stop();
		// Resetting after stop puts the recorder back in its initial state, so the next
		// startRecord can configure it again.
		recorder.reset();
	}
	
	static final MediaPlayer player = new MediaPlayer();
	public static void startPlay(String pathToPlay,final int finishCallback) throws IOException{
		
		player.reset();
		player.setDataSource(pathToPlay);
		player.prepare();
		player.start();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {  
			   @Override
			   public void onCompletion(MediaPlayer player) {                       
				   player.reset();
				   Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
				   // The Lua call is handed to the GL thread through runOnGLThread. The handle is
				   // released right after the call, so each finishCallback fires at most once.
				   activity.runOnGLThread(new Runnable(){
					   public void run(){
						   Cocos2dxLuaJavaBridge.callLuaFunctionWithString(finishCallback, "");
						   Cocos2dxLuaJavaBridge.releaseLuaFunction(finishCallback);
					   }
				   });
			   }
		 
			});
	}
	public static void stopPlay()
	{
		player.reset();
	}
	public static int getDuration(String urlToCheck) throws IOException{
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(urlToCheck);
		player.prepare();
		// getDuration returns milliseconds and integer division truncates, so 2999 ms is reported
		// as 2.
		int duration = player.getDuration()/1000; 
		player.release();
		return duration;
	}

}
