// Stand-in for the IM SDK (not served): the file of an image or video message (a local path).
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class FileAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;

    public FileAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toJson(boolean send) {
        return "{\"path\":\"" + path.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }
}
