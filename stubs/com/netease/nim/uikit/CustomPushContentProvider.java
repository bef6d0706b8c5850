// Stand-in for the IM UI kit (not served): the app's push text and payload for an outgoing message.
package com.netease.nim.uikit;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface CustomPushContentProvider {
    String getPushContent(IMMessage message);

    Map<String, Object> getPushPayload(IMMessage message, Map<String, Object> extra);
}
