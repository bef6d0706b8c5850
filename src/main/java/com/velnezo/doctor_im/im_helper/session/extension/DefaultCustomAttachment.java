package com.velnezo.doctor_im.im_helper.session.extension;

import b.b.a.a_2;
import b.b.a.e_2;

public class DefaultCustomAttachment extends CustomAttachment {

    private String content; // 格式要求为｛“key”：“value”，“key”：“value”……｝

    public DefaultCustomAttachment() {
        super(0);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected e_2 packData() {
        // If a_2.b throws, null is returned and the envelope is written without a data key.
        e_2 data = null;
        try {
            data = a_2.b(content);
        } catch (Exception ignored) {
        }
        return data;
    }

    @Override
    protected void parseData(e_2 data) {
        content = data.a();
    }
}
