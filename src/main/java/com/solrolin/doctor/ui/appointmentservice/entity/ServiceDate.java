/*
 * Carries a chosen service period between screens, with both dates kept as plain strings. The edit
 * screen does not parse them; it joins them as start-end to show the range.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;

/**
 * A service's start and end dates, each as year.month.day.
 */
public class ServiceDate implements Serializable {

    private String startDate;
    private String endDate;

    public ServiceDate(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
