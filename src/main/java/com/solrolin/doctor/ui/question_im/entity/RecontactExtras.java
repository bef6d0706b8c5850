/*
 * Serializable extra data attached to a message: a message type string, a question id and an int
 * question status, each with a plain getter and setter.
 */
package com.solrolin.doctor.ui.question_im.entity;

import java.io.Serializable;

/**
 * 数据的拓展字段
 */

public class RecontactExtras implements Serializable {

    /**
     * Compare it with getMsgType() using equals, since msgType is a String and is null when never
     * set.
     */
    public static final String TYPE_QUESTION_ASK = "question_ask";

    //消息类型
    private String msgType;

    //提问问题id
    private String questionId;

    //提问问题状态
    private int questionStatus;

    public String getMsgType() {
        return msgType;
    }

    public String getQuestionId() {
        return questionId;
    }

    /**
     * Returns 0 when never set, because the field is a primitive int.
     */
    public int getQuestionStatus() {
        return questionStatus;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }
}
