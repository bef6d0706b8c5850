package com.velnezo.doctor_im.im_helper.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {

    private String content; // 格式要求为｛“key”：“value”，“key”：“value”……｝

    public DefaultCustomAttachment() {
        super(0);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected JSONObject packData() {
        // If JSON.parseObject throws, null is returned and the envelope is written without a data key.
        JSONObject data = null;
        try {
            data = JSON.parseObject(content);
        } catch (Exception ignored) {
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }
}
