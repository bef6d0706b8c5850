/*
 * An unmodifiable holder for one picked patient's id, name, gender and head image URL, filled only
 * by the constructor.
 */
package com.solrolin.doctor.ui.doctor_im.entity;

import java.io.Serializable;

/**
 * A patient picked for a patient card, sent to the server as JSON.
 */
public class PatIdInfo implements Serializable {
    private String userId;
    private String name;
    private String gender;
    private String headImgUrl;

    /**
     * All four fields are set only here, and there are no setters, so the values stay fixed once
     * built.
     */
    public PatIdInfo(String userId, String name, String gender, String headImgUrl) {
        this.userId = userId;
        this.name = name;
        this.gender = gender;
        this.headImgUrl = headImgUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }
}
