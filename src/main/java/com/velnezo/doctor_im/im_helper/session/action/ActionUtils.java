/*
 * Copies the push text and payload from the UI kit's registered custom push provider onto an
 * outgoing message, so its offline push notice carries them. When no provider is registered, the
 * message is left as it was.
 */
package com.velnezo.doctor_im.im_helper.session.action;

import com.velnezo.doctor_im.uikit.NimUIKit;
import com.netease.nim.uikit.CustomPushContentProvider;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public class ActionUtils {


    /***
     * 增加离线推送字段到消息对象
     * @param message
     */
    public static void appendPushConfig(IMMessage message) {
        CustomPushContentProvider customConfig = NimUIKit.getCustomPushContentProvider();
        if (customConfig != null) {
            String content = customConfig.getPushContent(message);
            Map<String, Object> payload = customConfig.getPushPayload(message, null);
            message.setPushContent(content);
            message.setPushPayload(payload);
        }
    }

}
