package com.solrolin.doctor.ui.user.entity;

import java.io.Serializable;

/**
 * One blood-sugar reading of a patient, with the state it was taken in (BSStatus) and its time.
 */
public class BsData implements Serializable {
    private double bloodSugar;
    private Integer status;
    private String createTime;

    public double getBloodSugar() {
        return bloodSugar;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }
}
