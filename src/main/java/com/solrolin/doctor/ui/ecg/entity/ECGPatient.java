/*
 * Summary of one patient as a row to display. Identity fields are fixed at construction, while
 * sendTime and count are filled afterwards through setters. It is Serializable, so every field
 * type must be serializable too, and String, long and int all are.
 */
package com.solrolin.doctor.ui.ecg.entity;

import java.io.Serializable;

public class ECGPatient implements Serializable{

    private String userId;
    private String userAccount;
    private String realName;
    private String userSex;
    /**
     * The birth day is a long here, while ECGRecordDetail keeps birthDay as a String. Copying
     * between the two needs a conversion.
     */
    private long userBirthDay;
    private String headImg;
    private String sendTime;
    /**
     * count is an int that starts at 0 until setCount is called.
     */
    private int count;

    /**
     * This is the only constructor, so there is no no-argument form. It sets six fields, and
     * sendTime stays null while count stays 0 until their setters run.
     */
    public ECGPatient(String userId, String userAccount, String realName, String userSex, long userBirthDay, String headImg) {
        this.userId = userId;
        this.userAccount = userAccount;
        this.realName = realName;
        this.userSex = userSex;
        this.userBirthDay = userBirthDay;
        this.headImg = headImg;
    }

    public int getCount() {
        return count;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRealName() {
        return realName;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public long getUserBirthDay() {
        return userBirthDay;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserBirthDay(long userBirthDay) {
        this.userBirthDay = userBirthDay;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
