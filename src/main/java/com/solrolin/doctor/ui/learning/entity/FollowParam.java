/*
 * Bundles the id, name, unit and photo of the user to be followed with a followType code, and
 * implements Serializable. The single five-argument constructor makes every instance start with
 * all five values, and the setters change them afterwards without checks.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class FollowParam implements Serializable {
    private String beFollowUserId;
    private String beFollowUserName;
    private String beFollowUserUnit;
    private String beFollowUserPhoto;
    /**
     * Plain int with no range check in this class.
     */
    private int followType;

    /**
     * The first four arguments are all Strings, so swapping name, unit or photo still compiles;
     * callers must keep the id, name, unit, photo order.
     */
    public FollowParam(String beFollowUserId, String beFollowUserName, String beFollowUserUnit, String beFollowUserPhoto, int followType) {
        this.beFollowUserId = beFollowUserId;
        this.beFollowUserName = beFollowUserName;
        this.beFollowUserUnit = beFollowUserUnit;
        this.beFollowUserPhoto = beFollowUserPhoto;
        this.followType = followType;
    }

    public String getBeFollowUserId() {
        return beFollowUserId;
    }

    public String getBeFollowUserName() {
        return beFollowUserName;
    }

    public String getBeFollowUserPhoto() {
        return beFollowUserPhoto;
    }

    public String getBeFollowUserUnit() {
        return beFollowUserUnit;
    }

    public int getFollowType() {
        return followType;
    }

    public void setBeFollowUserId(String beFollowUserId) {
        this.beFollowUserId = beFollowUserId;
    }

    public void setBeFollowUserName(String beFollowUserName) {
        this.beFollowUserName = beFollowUserName;
    }

    public void setBeFollowUserPhoto(String beFollowUserPhoto) {
        this.beFollowUserPhoto = beFollowUserPhoto;
    }

    public void setBeFollowUserUnit(String beFollowUserUnit) {
        this.beFollowUserUnit = beFollowUserUnit;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }
}
