package com.solrolin.doctor.ui.homev2.entity;

import java.io.Serializable;

/**
 * The doctor card of the old home screen: name, title, hospital, department and score (null when
 * none yet).
 */
public class DoctorInfo implements Serializable {
    private String headImageUrl;
    private String realName;
    private String jobTitle;
    private String hospitalName;
    private String department;
    private Float score;

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getRealName() {
        return realName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDepartment() {
        return department;
    }

    public Float getScore() {
        return score;
    }
}
