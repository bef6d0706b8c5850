/*
 * Bundles a question id, its numeric status and a message type string into one mutable value.
 * QUESTION_TYPE is a shared constant that callers can compare msgType against.
 */
package com.rentaria.base.entityv1;

public class QuestionId {
    public static final String QUESTION_TYPE = "question_ask";
    private String msgType;
    private String questionId;
    private int questionStatus;

    /**
     * The arguments arrive in the order id, status, type. This differs from the field declaration
     * order, so positional callers must follow the signature.
     */
    public QuestionId(String questionId, int questionStatus, String msgType) {
        this.questionId = questionId;
        this.questionStatus = questionStatus;
        this.msgType = msgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getQuestionId() {
        return questionId;
    }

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
