/*
 * Holds one doctor entry as plain fields with a getter and setter each and no logic; it is
 * Serializable so it can be passed between screens in an intent extra or bundle.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;

/**
 * A doctor of the hospital or team (system/hosp/user/page), offered as a service contact or
 * invitee.
 */
public class AppServiceDoc implements Serializable {

    private String userId;
    private String name;
    private String account;
    private String userAccount;
    private String headImg;
    /**
     * headImg and headImgUrl exist side by side and nothing here derives one from the other, so a
     * caller must pick which one it reads.
     */
    private String headImgUrl;
    private String docSex;
    private String hospital;
    private String section;
    private String jpbTitle;
    /**
     * A primitive boolean, so an entry whose flag was never set reads as not invited rather than
     * unknown; the getter is isInvited, not getInvited.
     */
    private boolean invited;
    /**
     * Separate from userId and from the two account strings; the class keeps no rule tying them
     * together.
     */
    private String accountId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getDocSex() {
        return docSex;
    }

    public void setDocSex(String docSex) {
        this.docSex = docSex;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getJpbTitle() {
        return jpbTitle;
    }

    public void setJpbTitle(String jpbTitle) {
        this.jpbTitle = jpbTitle;
    }

    public boolean isInvited() {
        return invited;
    }

    public void setInvited(boolean invited) {
        this.invited = invited;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
