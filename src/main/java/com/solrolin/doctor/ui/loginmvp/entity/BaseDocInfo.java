/*
 * Carries a doctor's profile as a plain mutable bean: text fields for department, hospital,
 * section, contact, identity and introduction, plus a numeric status, score and price, and a
 * reason string. Each getter returns its field unchanged except getRealName, which turns null or
 * empty into an empty string. Setters store whatever they are given with no checks, so every other
 * String getter can return null. It implements Serializable and holds only Strings and primitives,
 * so Java serialization of an instance needs nothing more.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class BaseDocInfo implements Serializable {

    private String department;
    private String hospitalId;
    private String recommendHospitalUserId;
    private String recommendHospitalUserName;
    private String intro;
    private String jobTitle;
    private String hospital;
    private String linkphone;
    private String headImageUrl;
    private String idCard;
    private String realName;
    private String sex;
    private String adept;
    private String sectionId;
    /**
     * A primitive, so it reads 0 until setStatus is called; a missing value cannot be told apart
     * from an explicit 0.
     */
    private int status;
    private String reason;              //失败原因描述
    /**
     * Also primitive: 0.0 when unset, and setPrice accepts any double, including negative values
     * or NaN.
     */
    private double price;

    private int score;

    public String getAdept() {
        return adept;
    }

    public String getDepartment() {
        return department;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getHospital() {
        return hospital;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIntro() {
        return intro;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public double getPrice() {
        return price;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so a name set to null or
     * "" comes back as "", while "abc" comes back as "abc"; callers can use the result without a
     * null check.
     */
    public String getRealName() {
        return TextUtils.isEmpty(realName) ? "" : realName;
    }

    public String getReason() {
        return reason;
    }

    public String getRecommendHospitalUserId() {
        return recommendHospitalUserId;
    }

    public String getRecommendHospitalUserName() {
        return recommendHospitalUserName;
    }

    public int getScore() {
        return score;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRecommendHospitalUserId(String recommendHospitalUserId) {
        this.recommendHospitalUserId = recommendHospitalUserId;
    }

    public void setRecommendHospitalUserName(String recommendHospitalUserName) {
        this.recommendHospitalUserName = recommendHospitalUserName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
