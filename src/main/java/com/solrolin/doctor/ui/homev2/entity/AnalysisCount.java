package com.solrolin.doctor.ui.homev2.entity;

import java.io.Serializable;

/**
 * One count of the old home screen's counters, keyed by type (type_wait_app, type_apped, ...).
 */
public class AnalysisCount implements Serializable {
    private String type;
    private int count;

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
