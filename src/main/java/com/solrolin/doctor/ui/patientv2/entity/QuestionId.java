/*
 * Holds a question's id, status code, message type and a diamond count, set through one of two
 * constructors. There is no no-argument constructor, so every instance starts with id, status and
 * message type supplied.
 */
package com.solrolin.doctor.ui.patientv2.entity;

public class QuestionId {
    private String questionId;
    private int diamonds;
    private int questionStatus;
    private String msgType;
    /**
     * One possible msgType value; nothing here checks msgType against it.
     */
    public static final String QUESTION_TYPE = "question_ask";

    public int getDiamonds() {
        return diamonds;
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

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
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

    /**
     * Leaves diamonds at 0; the four-argument form is the one that sets a count.
     */
    public QuestionId(String questionId, int questionStatus,String msgType) {
        this.questionId = questionId;
        this.questionStatus = questionStatus;
        this.msgType = msgType;
    }

    public QuestionId(String questionId, int questionStatus,String msgType,int diamonds) {
        this.questionId = questionId;
        this.questionStatus = questionStatus;
        this.msgType = msgType;
        this.diamonds = diamonds;
    }
}
