package com.solrolin.doctor.ui.learning.entity;

/**
 * Bus event of another doctor's page: load the next page of the tab at this position.
 */
public class OtherLearningEvent {
    private final int position;

    public OtherLearningEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
