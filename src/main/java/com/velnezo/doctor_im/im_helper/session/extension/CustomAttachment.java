/*
 * Base for all custom attachments: it holds the integer type tag. toJson wraps the subclass's
 * packData output in the parser's envelope, and fromJson passes incoming data to the subclass's
 * parseData.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import com.alibaba.fastjson.JSONObject;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Because of this null guard, subclasses' parseData can assume a non-null object.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);
}
