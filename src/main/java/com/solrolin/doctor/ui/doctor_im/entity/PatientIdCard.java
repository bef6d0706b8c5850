package com.solrolin.doctor.ui.doctor_im.entity;

import java.io.Serializable;

/**
 * A patient on a shared patient card; add tells whether the patient is already the doctor's.
 */
public class PatientIdCard implements Serializable {
    private String userId;
    private String name;
    private String headImgUrl;
    private String gender;
    private boolean add;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getGender() {
        return gender;
    }

    public boolean isAdd() {
        return add;
    }
}
