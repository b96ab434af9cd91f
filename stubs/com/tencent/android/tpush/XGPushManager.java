// Stand-in for XG push's manager (not rebuilt): registration answers a new device token.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

public class XGPushManager {
	public static void registerPush(Context context, XGIOperateCallback callback) {
		// This answers at once, with a random token, unlike XG, which registers with its server
		// first.
		callback.onSuccess(UUID.randomUUID().toString().replace("-", ""), 0);
	}
}
