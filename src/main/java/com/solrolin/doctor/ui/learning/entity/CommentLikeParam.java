/*
 * Carries what a like needs: the liked target's id, a type code, and the id, name and unit of the
 * user who receives the like. It implements Serializable without a serialVersionUID, so the
 * computed default is used and changing the fields changes it.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class CommentLikeParam implements Serializable {
    private String beUserId;
    private String beUserName;
    private String beUserUnit;
    private String likeTargetId;
    private int type;

    /**
     * The only constructor, so every instance starts with all five values; setters may replace
     * them later.
     */
    public CommentLikeParam(String beUserId, String beUserName, String beUserUnit, String likeTargetId, int type) {
        this.beUserId = beUserId;
        this.beUserName = beUserName;
        this.beUserUnit = beUserUnit;
        this.likeTargetId = likeTargetId;
        this.type = type;
    }

    public String getBeUserId() {
        return beUserId;
    }

    public String getBeUserName() {
        return beUserName;
    }

    public String getBeUserUnit() {
        return beUserUnit;
    }

    public String getLikeTargetId() {
        return likeTargetId;
    }

    public int getType() {
        return type;
    }

    public void setBeUserId(String beUserId) {
        this.beUserId = beUserId;
    }

    public void setBeUserName(String beUserName) {
        this.beUserName = beUserName;
    }

    public void setBeUserUnit(String beUserUnit) {
        this.beUserUnit = beUserUnit;
    }

    public void setLikeTargetId(String likeTargetId) {
        this.likeTargetId = likeTargetId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
