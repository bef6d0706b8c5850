/*
 * Converts between the wire JSON envelope, shaped as {"type": int, "data": object}, and
 * CustomAttachment subclasses. For outgoing messages, CustomAttachment.toJson delegates to
 * packData, which builds the envelope. For incoming messages, parse reads the type, picks the
 * subclass that matches the CustomAttachmentType constant, and hands the data object to that
 * instance's fromJson. Types it does not recognise fall back to DefaultCustomAttachment.
 */
package com.velnezo.doctor_im.im_helper.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Omits the data key when data is null, so the envelope holds only the type; for example, type
     * 11 with null data becomes {"type":11}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

    /**
     * Every exception is swallowed. If the JSON cannot be parsed, null is returned. If a
     * subclass's parseData throws, the instance is returned with whatever fields were set before
     * the failure.
     */
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // 解析消息类型int类型
            int type = object.getIntValue(KEY_TYPE);
            // getJSONObject returns null when the key is missing; fromJson then skips parsing and
            // the new instance keeps its default field values.
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case CustomAttachmentType.CM_TYPE_PATIENT_DATA:
                    attachment = new PatientDataAttachment();
                    break;
                case CustomAttachmentType.CM_TYPE_IDCARD:
                    attachment = new IDCardAttachment();
                    break;
                case CustomAttachmentType.CM_TYPE_PATIENT_CASE:
                    attachment = new PatientCaseAttachment();
                    break;
                case CustomAttachmentType.STICKER:
                    attachment = new StickerAttachment();
                    break;
                case CustomAttachmentType.FOLLOW_UP_DATA:
                    attachment = new FollowUpAttachment();
                    break;
                case CustomAttachmentType.APP_SERVICE_DATA:
                    attachment = new AppServiceAttachment();
                    break;
                case CustomAttachmentType.DOC_ADVICE_DATA:
                    attachment = new DocAdviceAttachment();
                    break;
                case CustomAttachmentType.SYS_MSG_DATA:
                    attachment = new SyeMsgChament();
                    break;
                case CustomAttachmentType.SYS_QUESTION_DATA:
                    attachment = new SysQuestionAttachment();
                    break;
                // Unknown types, including a missing type that getIntValue reads as 0, map to
                // DefaultCustomAttachment, which keeps the raw data object as text.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            attachment.fromJson(data);
        } catch (Exception ignored) {
        }
        return attachment;
    }

}
