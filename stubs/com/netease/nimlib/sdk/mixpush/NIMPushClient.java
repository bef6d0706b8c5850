// Stand-in for the IM SDK (not served): vendor push channels are not available here; registering
// them only keeps what was handed in.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

public class NIMPushClient {
    private static Object handler;

    public static void registerMiPush(Context context, String certificateName, String appId, String appKey) {
    }

    public static void registerMixPushMessageHandler(Object messageHandler) {
        handler = messageHandler;
    }
}
