// Stand-in for the IM SDK (not served): builds messages from the signed-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.FileAttachment;
import com.netease.nimlib.standin.ImStore;

import java.io.File;

public class MessageBuilder {
    private static IMMessage create(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType) {
        return new IMMessage(ImStore.newUuid(), sessionId, type, ImStore.get().account(), msgType);
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.text);
        m.setContent(text);
        return m;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.image);
        m.setAttachment(new FileAttachment(file.getPath(), displayName));
        return m;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long duration,
                                               int width, int height, String displayName) {
        // Duration, width and height are dropped and the file goes into a plain FileAttachment,
        // unlike the real SDK, which keeps them in a VideoAttachment.
        IMMessage m = create(sessionId, type, MsgTypeEnum.video);
        m.setAttachment(new FileAttachment(file.getPath(), displayName));
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        IMMessage m = create(sessionId, type, MsgTypeEnum.custom);
        m.setContent(content);
        m.setAttachment(attachment);
        return m;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return create(sessionId, type, MsgTypeEnum.tip);
    }
}
