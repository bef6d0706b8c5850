package com.velnezo.doctor_im.im_helper.session.extension;

import b.b.a.e_2;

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
     * With null data every field keeps its default, so parseData never receives null.
     */
    public void fromJson(e_2 data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract e_2 packData();

    protected abstract void parseData(e_2 data);
}
