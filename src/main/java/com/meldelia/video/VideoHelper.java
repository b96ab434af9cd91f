/*
 * Passes the three video-dialog strings to static setters of Cocos2dxVideoView; this class keeps
 * no state of its own.
 */
package com.meldelia.video;

import org.cocos2dx.lib.Cocos2dxVideoView;

public class VideoHelper {
	
	/**
	 * 设置视频对话框相关文字
	 * @param alertTitleStr：提示内容
	 * @param okStr：“确定”按钮上文字
	 * @param cancelStr：“取消”按钮上的文字
	 */
	public static void setStr(String alertTitleStr,String okStr,String cancelStr) {
		// The setters are static, so no view instance is needed before calling this.
		Cocos2dxVideoView.setAlertTitleStr(alertTitleStr);
		Cocos2dxVideoView.setCancelStr(cancelStr);
		Cocos2dxVideoView.setOkStr(okStr);
	}
}
