package com.solrolin.doctor.ui.questionmvp.entity;

/**
 * RxBus event switching the public question list to another type (PUBLIC_QUESTION or
 * MY_PUBLIC_QUESTION).
 */
public class QuestionEvent {
    private String quesType;

    public QuestionEvent(String quesType) {
        this.quesType = quesType;
    }

    public String getQuesType() {
        return quesType;
    }
}
