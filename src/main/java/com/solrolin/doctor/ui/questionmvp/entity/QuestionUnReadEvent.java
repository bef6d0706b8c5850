/*
 * Pairs a read flag with a question type in a Serializable value object. The constructor sets both
 * fields, so the false initializer on isRead is always overwritten.
 */
package com.solrolin.doctor.ui.questionmvp.entity;

import java.io.Serializable;

public class QuestionUnReadEvent implements Serializable {

    private boolean isRead = false;
    private String questionType;

    public QuestionUnReadEvent(boolean isRead, String questionType) {
        this.isRead = isRead;
        this.questionType = questionType;
    }

    public String getQuestionType() {
        return questionType;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}
