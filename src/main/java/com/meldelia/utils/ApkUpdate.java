/*
 * Downloads an APK for the Lua side of a Cocos2d-x game and hands it to the system installer.
 * downloadApk reads a JSON message into string fields, picks a save folder, and starts a
 * background thread that runs downloadApkInBackground. That method streams the file to disk and
 * posts each change in whole-percent progress to a Lua callback through callLuaOnGLThread. When
 * the stream ends, the thread releases the Lua callback and opens installApk only if the download
 * returned true. The Lua handle is shared by these steps and is not used again after
 * relaseLuaFunction.
 */
package com.meldelia.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApkUpdate {

	/**
	 * Folder name added under whichever storage root the download thread picks.
	 */
	private static final String APP_FOLDER = "youai";
	private static final String Tag = "cocos2d-x debug info";
	
	/**
	 * message is a JSON object of key/value pairs, and luacallFunc is a Lua function handle, where
	 * 0 means no progress callbacks and nothing to release. The method returns at once, and all
	 * network and file work runs on the new thread.
	 */
	public static void downloadApk(final String message,final int luacallFunc) {
		try{
			JSONObject jsonObject = new JSONObject(message);
			JSONArray jsonArray = jsonObject.names();
			Bundle data = new Bundle();
			// names() is null for an empty object, so the loop is skipped and url ends up null. A
			// JSONException thrown while reading stops the method before any thread starts.
			for(int i = 0; jsonArray != null && i < jsonArray.length(); i++){
				data.putString(jsonArray.getString(i), jsonObject.getString(jsonArray.getString(i)));
			}
			
			final String url = data.getString("url");
			final String fileName;
			// Without an apkName key the file is saved as default.apk.
			if (data.getString("apkName") == null) {
				fileName = "default.apk";
			} else {
				fileName = data.getString("apkName");
			}

			// Runs off the calling thread because the network reads below block until data
			// arrives.
			Thread downloadThread = new Thread(null, new Runnable() {
				public void run() {
					
					File saveFilePath;
		        	// 判断是否可以对SDcard进行读写操作  
		        	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {  
		            
						// 取得SDCard文件路径  
						File appFolder = Environment.getExternalStorageDirectory();
				        saveFilePath = new File(appFolder + File.separator + APP_FOLDER);
				        if (!saveFilePath.exists()) {
				        	// mkdir creates only this last folder level and its result is not
				        	// checked; if the folder is still missing, opening the output file
				        	// throws and the download returns false.
				        	saveFilePath.mkdir();
				        }

		            } else {
		            	// SDCard不可用时，改用下载缓存目录
		            	File appFolder = Environment.getDownloadCacheDirectory();
		            	saveFilePath = new File(appFolder + File.separator + APP_FOLDER);
				        if (!saveFilePath.exists()) {
				        	saveFilePath.mkdir();
				        }
		            }
		        	// The FileOutputStream opened on this path replaces any earlier file with the
		        	// same name.
		        	final File file = new File(saveFilePath, fileName);
					boolean isDownLoadSuccess = downloadApkInBackground(url, file, luacallFunc);
					// The release is posted after every progress callback, whether or not the
					// download succeeded, so Lua gets nothing more for this handle.
					relaseLuaFunction(luacallFunc);
					if (isDownLoadSuccess) {
						// 安装APK	
						installApk(file);	
					}
				}
			});
			 downloadThread.start();
		}catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 安装下载的Apk到系统中
	 */
	public static void installApk(File saveFilePath) {
		// A missing file starts nothing.
		if (saveFilePath.exists()) {
			Intent intent=new Intent(Intent.ACTION_VIEW); 
			// NEW_TASK lets the installer start even when the context from getContext is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			intent.setDataAndType(Uri.fromFile(saveFilePath), "application/vnd.android.package-archive"); 
			Cocos2dxActivity.getContext().startActivity(intent);
		}
	}

	/**
	 * 下载游戏或更新包，并把下载进度回调给Lua
	 * 
	 * @param downloadUrl 下载地址
	 * @return 是否下载成功
	 */
	public static boolean downloadApkInBackground(String downloadUrl, File saveFilePath, int luacallFunc) {
		// Any exception is caught below and gives false, including one from a missing or malformed
		// url or a failed write.
		try {
			URL url = new URL(downloadUrl);// 打开URL连接
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			Log.d(Tag, "connect to url");
			// Each blocking read gives up after 30 seconds.
			con.setReadTimeout(30000);
			con.setRequestMethod("GET");
			con.setDoInput(true);
			con.connect();
			
			// Only status 200 counts; any other code returns false before the output file is
			// created.
			if (con.getResponseCode() == 200) {
				// 文件大小
				int fileSize = con.getContentLength();
				// 开始下载
				InputStream is = con.getInputStream();
				FileOutputStream fos = new FileOutputStream(saveFilePath);
				int downFileSize = 0;
				int tempProgress = -1;
				
				byte buffer[] = new byte[1024];
				int readSize = 0;
				while ((readSize = is.read(buffer)) != -1) {
					downFileSize += readSize;
					// getContentLength is -1 when the size is unknown, so progress stays 0 and
					// only one callback is sent. With a known size, 307200 of 1024000 bytes gives
					// (int) 30.0 = 30.
					int progress = fileSize > 0 ? (int) (100.00 * downFileSize / fileSize) : 0;
					fos.write(buffer, 0, readSize);
					
					// A callback is sent only when the whole percent changes, so a download of
					// known size sends about 101 of them rather than one per 1 KB read.
					if(tempProgress != progress){
						JSONObject jsonObject = new JSONObject();
						Map<String, String> data = new HashMap<String, String>();
						data.put("progress",String.valueOf(progress));
						data.put("fileSize",String.valueOf(fileSize));
						for(Map.Entry<String,String> temp : data.entrySet()){
							jsonObject.put(temp.getKey(), temp.getValue());
						}
						// The payload looks like {"progress":"30","fileSize":"1024000"}, with both
						// values as strings.
						callLuaOnGLThread(luacallFunc,jsonObject);
						tempProgress = progress;
					}
				}
				
				fos.flush();
				fos.close();
				is.close();
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e(Tag, "downloadFile catch Exception:", e);
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Runs the same streaming loop through Apache HttpClient. The response status is not checked,
	 * the long content length is cast to int, and each payload carries downFileSize in place of
	 * fileSize.
	 */
	public static boolean downloadApkInBackground1(String downloadUrl, File saveFilePath, int luacallFunc) {
		Log.d(Tag, downloadUrl);
		Log.d(Tag, saveFilePath.getPath());
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(downloadUrl);
			HttpResponse response =  httpClient.execute(httpGet);
			HttpEntity httpEntity = response.getEntity();
			InputStream input = httpEntity.getContent();
			// Null entity content returns false before any file is opened.
			if (input != null) {
				FileOutputStream fos = new FileOutputStream(saveFilePath);
				int fileSize = (int) httpEntity.getContentLength();
				int downFileSize = 0;
				byte buffer[] = new byte[1024];
				int readSize = 0;
				int tempProgress = -1;
				while ((readSize = input.read(buffer)) != -1) {
					downFileSize += readSize;
					int progress = fileSize > 0 ? (int) (100.00 * downFileSize / fileSize) : 0;
					fos.write(buffer, 0, readSize);
					if(tempProgress != progress){
						JSONObject jsonObject = new JSONObject();
						Map<String, String> data = new HashMap<String, String>();
						data.put("progress",String.valueOf(progress));
						data.put("downFileSize",String.valueOf(downFileSize));
						for(Map.Entry<String,String> temp : data.entrySet()){
							jsonObject.put(temp.getKey(), temp.getValue());
						}
						callLuaOnGLThread(luacallFunc,jsonObject);
						tempProgress = progress;
					}
				}
				
				fos.flush();
				fos.close();
				input.close();
			} else {
				return false;
			}
		} catch (Exception e) {
			Log.e(Tag, "downloadFile catch Exception:", e);
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * The JSON is turned into a string on the calling thread, so the GL-thread task only carries
	 * that string; a handle of 0 skips the call.
	 */
	public static void callLuaOnGLThread(final int luaCallbackFunc, JSONObject jsonObject) {
		if (luaCallbackFunc != 0) {
			final String jsonData = jsonObject.toString();

			// The cast throws unless getContext returns a Cocos2dxActivity.
			Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
			activity.runOnGLThread(new Runnable() {

				@Override
				public void run() {
					Log.i(Tag, jsonData);
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunc, jsonData);
				}
			});
		}
	}

	/**
	 * Frees the Lua handle on the GL thread, posted after any callbacks queued earlier by
	 * callLuaOnGLThread; a handle of 0 is skipped.
	 */
	public static void relaseLuaFunction(final int luaCallbackFunc) {
		if (luaCallbackFunc != 0) {

			Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
			activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunc);
				}
			});
		}
	}
}
