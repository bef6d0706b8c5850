package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

/**
 * A keyword chip above a learning list: a professional name, or a meeting subject for meetings.
 */
public class Tag implements Serializable {
    private String submajorName;
    private String meetSubject;

    public String getSubmajorName() {
        return submajorName;
    }

    public String getMeetSubject() {
        return meetSubject;
    }
}
