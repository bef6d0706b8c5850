/*
 * Holds one appointment registration as a Serializable bean, with one private field per value, a
 * getter and setter for each, and no constructor logic, so every field starts null. Time, timeType
 * and useStatus are coded values explained in the field notes. The first two are Strings and the
 * last is a boxed Integer, and that decides how callers must compare them.
 */
package com.solrolin.doctor.ui.homemvp.entity;

import java.io.Serializable;

public class Registration implements Serializable {
    /**
     * age : 70
     * haveIllnesses : 高血压(2年)
     * sex : M
     * time : 1502357400000 (时分秒之前的时间--预约时间)
     * timeType : 1 (预约时段//1:上午// 2：下午)
     * useStatus : 0 (会诊状态 -1已失效  0有效 1已接诊 2已拒接)
     */

    private Integer age;
    private String haveIllnesses;
    private String headImageUrl;
    private String id;
    private String illnessDescir;
    private String linkphone;
    private String realName;
    private String registrationNumber;
    private String sex;
    /**
     * A String even though it holds epoch milliseconds, so convert it with Long.parseLong before
     * any date arithmetic, as with 1502357400000.
     */
    private String time;
    /**
     * Also a String, so test it with "1".equals(timeType) rather than comparing against an int.
     */
    private String timeType;
    /**
     * A boxed Integer that is null when absent; unboxing it in a switch or an int comparison then
     * throws NullPointerException.
     */
    private Integer useStatus;

    /**
     * Returns the stored boxed age, null included; nothing in this class derives it from another
     * field.
     */
    public Integer getAge() {
        return age;
    }

    public String getHaveIllnesses() {
        return haveIllnesses;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getId() {
        return id;
    }

    public String getIllnessDescir() {
        return illnessDescir;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getSex() {
        return sex;
    }

    public String getTime() {
        return time;
    }

    public String getTimeType() {
        return timeType;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setHaveIllnesses(String haveIllnesses) {
        this.haveIllnesses = haveIllnesses;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIllnessDescir(String illnessDescir) {
        this.illnessDescir = illnessDescir;
    }

    public void setLinkphone(String linkphone) {
        this.linkphone = linkphone;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }
}
