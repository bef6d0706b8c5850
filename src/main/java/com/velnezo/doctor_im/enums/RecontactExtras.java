/*
 * A serializable holder of a message type, a question id and a question status. TYPE_QUESTION_ASK
 * has the same "question_ask" literal as IMMsgType, and questionStatus reads as 0 until set.
 */
package com.velnezo.doctor_im.enums;

import java.io.Serializable;

public class RecontactExtras implements Serializable {
    public static final String TYPE_QUESTION_ASK = "question_ask";
    private String msgType;
    private String questionId;
    private int questionStatus;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public int getQuestionStatus() {
        return questionStatus;
    }

    public void setQuestionStatus(int questionStatus) {
        this.questionStatus = questionStatus;
    }
}
