// Stand-in for the IM SDK (not served): the payload of a non-text message; toJson gives the text
// that the receiving side hands to the registered MsgAttachmentParser.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
