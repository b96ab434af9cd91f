// Stand-in for the Cocos2d-x engine's video view (not rebuilt): it keeps the texts of its dialog.
package org.cocos2dx.lib;

public class Cocos2dxVideoView {
	public static String alertTitleStr = "";
	public static String okStr = "";
	public static String cancelStr = "";

	public static void setAlertTitleStr(String str) {
		alertTitleStr = str;
	}

	public static void setOkStr(String str) {
		okStr = str;
	}

	public static void setCancelStr(String str) {
		cancelStr = str;
	}
}
