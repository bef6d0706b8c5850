package com.solrolin.doctor.push;

import com.netease.nim.uikit.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * The push payload of an outgoing chat message: the session (id and type) plus what the chat adds
 * (type, questionId, patientId), so that tapping the notification reopens that chat from the
 * launcher. The push text stays the SDK's own.
 */
public class CustomPushContentProvider2 implements CustomPushContentProvider {

    @Override
    public String getPushContent(IMMessage message) {
        return null;
    }

    @Override
    public Map<String, Object> getPushPayload(IMMessage message, Map<String, Object> extra) {
        Map<String, Object> payload = new HashMap<>();
        if (extra != null) {
            payload.putAll(extra);
        }
        payload.put("sessionId", message.getSessionId());
        payload.put("sessionType", message.getSessionType().getValue());
        return payload;
    }
}
