/*
 * Serializable holder for a share request's type, set and set-detail strings, built through one of
 * three constructors that fill one, two or all three fields in that order. The TYPE_ constants
 * give the string values meant for shareType, but no constructor or setter checks that a passed
 * type is one of them.
 */
package com.solrolin.doctor.ui.doctor_im.entity;

import java.io.Serializable;

public class SharePatientParam implements Serializable {
    private String shareType;
    private String shareSet;
    private String shareSetDetail;

    public static final String TYPE_ALL = "type_all";// 所有人
    public static final String TYPE_ACS= "type_acs"; // 特定医生
    public static final String TYPE_SELECT = "type_select"; // 选择人群
    public static final String TYPE_ILLNESS = "type_illness"; // 病情选择
    public static final String TYPE_AGE_SEX = "type_age_sex"; // 人群选择
    public static final String TYPE_FD = "type_fd";

    public String getShareSet() {
        return shareSet;
    }

    public String getShareSetDetail() {
        return shareSetDetail;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareSet(String shareSet) {
        this.shareSet = shareSet;
    }

    public void setShareSetDetail(String shareSetDetail) {
        this.shareSetDetail = shareSetDetail;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    /**
     * Because explicit constructors exist, Java generates no no-argument one, so every instance
     * starts with at least shareType; fields a constructor does not take stay null until a setter
     * runs.
     */
    public SharePatientParam(String shareType) {
        this.shareType = shareType;
    }

    public SharePatientParam(String shareType, String shareSet) {
        this.shareType = shareType;
        this.shareSet = shareSet;

    }

    public SharePatientParam(String shareType, String shareSet, String shareSetDetail) {
        this.shareType = shareType;
        this.shareSet = shareSet;
        this.shareSetDetail = shareSetDetail;
    }
}
