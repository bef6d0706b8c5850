/*
 * Holds one doctor's profile as private fields, each with a plain getter and setter and no other
 * logic. It implements Serializable, so the whole object can be written out and read back through
 * Java serialization.
 */
package com.solrolin.doctor.ui.homemvp.entity;

import java.io.Serializable;

public class DoctorInfo implements Serializable {

    /**
     * No constructor sets anything, so every field starts null until its setter runs.
     */
    private String userId;
    private String headImageUrl;
    private String realName;
    private String department;
    private String jobTitle;
    private String hospitalName;
    /**
     * Score and evaluation count are boxed Integer and read as null when never set; unboxing that
     * null into an int throws NullPointerException, so check before using it in arithmetic.
     */
    private Integer score;
    private Integer  evaluateCount;

    public String getDepartment() {
        return department;
    }

    public Integer getEvaluateCount() {
        return evaluateCount;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getRealName() {
        return realName;
    }

    public Integer getScore() {
        return score;
    }

    public String getUserId() {
        return userId;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEvaluateCount(Integer evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
