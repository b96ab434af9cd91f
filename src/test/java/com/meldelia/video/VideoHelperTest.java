/*
 * Checks that VideoHelper.setStr copies the alert title, OK and cancel texts into
 * Cocos2dxVideoView's static fields, with no Robolectric runner needed.
 */
package com.meldelia.video;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.lib.Cocos2dxVideoView;
import org.junit.Test;

public class VideoHelperTest {

	@Test
	public void textsReachTheVideoView() {
		VideoHelper.setStr("网络不佳", "确定", "取消");
		assertEquals("网络不佳", Cocos2dxVideoView.alertTitleStr);
		assertEquals("确定", Cocos2dxVideoView.okStr);
		assertEquals("取消", Cocos2dxVideoView.cancelStr);
	}
}
