package com.solrolin.doctor.ui.doctor_im.entity;

/**
 * Posted on the bus when the text of the my-teams search box changes.
 */
public class IMMyTeamSearchEvent {
    private final String keyword;

    public IMMyTeamSearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyWord() {
        return keyword;
    }
}
