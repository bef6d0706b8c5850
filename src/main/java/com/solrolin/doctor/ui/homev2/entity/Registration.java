/*
 * Read-only holder for one clinic registration: with no setters or constructor arguments, each
 * getter returns its field exactly as it was filled.
 */
package com.solrolin.doctor.ui.homev2.entity;

import java.io.Serializable;

/**
 * One registration of the doctor's clinic list (hospital/user/index/registration): the patient and
 * the visit. useStatus: 4 cancelled, 5 not checked in, 10 seen.
 */
public class Registration implements Serializable {
    private String id;
    private String headImageUrl;
    private String realName;
    private String sex;
    /**
     * Age is a primitive int, so a missing value reads as 0 rather than null.
     */
    private int age;
    private String haveIllnesses;
    private String illnessDescir;
    private String registrationNumber;
    private String timeType;
    private String time;
    /**
     * Also primitive: compare it with the codes 4, 5 and 10 from the class comment; an unset value
     * reads as 0, which matches none of them.
     */
    private int useStatus;
    private String linkphone;

    public String getId() {
        return id;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getHaveIllnesses() {
        return haveIllnesses;
    }

    public String getIllnessDescir() {
        return illnessDescir;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getTime() {
        return time;
    }

    public int getUseStatus() {
        return useStatus;
    }

    public String getLinkphone() {
        return linkphone;
    }
}
