package com.solrolin.doctor.ui.questionmvp.entity;

/**
 * RxBus event telling the question history screen whether its content scrolls up.
 */
public class QuestionScrollerEvent {
    private boolean up;

    public QuestionScrollerEvent(boolean up) {
        this.up = up;
    }

    public boolean isUp() {
        return up;
    }
}
