package com.solrolin.doctor.ui.user.entity;

import java.io.Serializable;

/**
 * One blood-pressure reading of a patient: systolic, diastolic and heart rate, with the time taken.
 */
public class BpData implements Serializable {
    private Double sbp;
    private Double dbp;
    private Double heartRate;
    private String createTime;

    public Double getSbp() {
        return sbp;
    }

    public Double getDbp() {
        return dbp;
    }

    public Double getHeartRate() {
        return heartRate;
    }

    public String getCreateTime() {
        return createTime;
    }
}
