package com.solrolin.doctor.ui.followupservice.entity;

import java.io.Serializable;

/**
 * A patient chosen for a follow-up plan, sent to the server as {"userId": ...}.
 */
public class SelectPatient implements Serializable {

    private String userId;

    public SelectPatient(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
