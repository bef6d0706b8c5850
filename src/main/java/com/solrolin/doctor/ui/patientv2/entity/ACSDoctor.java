/*
 * Mutable holder for one doctor's display data: portrait image, hospital name, job title, name,
 * sex and user id. Each is stored as a String with a plain getter and setter and no validation.
 */
package com.solrolin.doctor.ui.patientv2.entity;

/**
 * Unlike the ACS manager entities beside it, it does not implement Serializable, so it cannot be
 * passed where a Serializable is required.
 */
public class ACSDoctor {
    private String headImg;
    private String hospName;
    private String jobTitle;
    private String name;
    private String sex;
    private String userId;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
