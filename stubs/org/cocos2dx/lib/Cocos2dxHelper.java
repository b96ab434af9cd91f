// Stand-in for the Cocos2d-x engine's helper (not rebuilt): whether the activity is visible.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	/**
	 * Nothing here ever sets this, so it stays false; Cocos2d-x sets it when the activity resumes
	 * and pauses.
	 */
	static volatile boolean sActivityVisible = false;

	public static boolean isActivityVisible() {
		return sActivityVisible;
	}
}
