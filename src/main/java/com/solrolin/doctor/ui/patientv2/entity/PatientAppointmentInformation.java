/*
 * Holds one appointment as flat fields. These cover the booking user's name, age, sex and photo;
 * the doctor's name, title and photo; hospital and department; date and time slot; order and
 * status values; and free-text reason, description and illness. It is a plain bean with no
 * validation. Unlike CodePatient or MedicalModel, it does not implement Serializable, so Java
 * serialization of it, or of any object holding it, fails.
 */
package com.solrolin.doctor.ui.patientv2.entity;

/**
 * 患者预约信息
 */

public class PatientAppointmentInformation {

    /**
     * appId, appUserId, userId, doctorId, orderId, hospId and sectionId are separate strings, and
     * nothing in this class ties them to one another.
     */
    private String appId;
    /**
     * An int, so an age that was never set reads 0, the same as a real age of 0.
     */
    private int appUserAge;
    private String appUserHeadImg;
    private String appUserId;
    private String appUserName;
    /**
     * Free text rather than an enum, so any string is accepted.
     */
    private String appUserSex;
    /**
     * date, startTime and endTime are strings, so ordering or comparing slots needs parsing by the
     * caller; nothing here checks that the start comes before the end.
     */
    private String date;
    private String description;
    private String docHeadImg;
    private String docJobTitle;
    private String docName;
    private String doctorId;
    private String endTime;
    private String hospAddress;
    private String hospId;
    private String hospName;
    private String illness;//病症
    /**
     * Held as a string, so leading zeros survive and values sort as text, where "10" comes before
     * "9".
     */
    private String no;
    private String orderId;
    /**
     * Being an int, it reads 0 when never set, so an unset slot shows as morning under the
     * convention noted beside it.
     */
    private int amOrPm;//0是上午，1是下午...
    private String reason;
    private String sectionId;
    private String sectionName;
    private String startTime;
    /**
     * status and weekDay are ints that default to 0; no range or meaning for either is defined in
     * this class.
     */
    private int status;
    private String userId;
    private int weekDay;

    /**
     * The accessors are listed alphabetically rather than in declaration order; each one only
     * returns or replaces its field.
     */
    public int getAmOrPm() {
        return amOrPm;
    }

    public String getAppId() {
        return appId;
    }

    public int getAppUserAge() {
        return appUserAge;
    }

    public String getAppUserHeadImg() {
        return appUserHeadImg;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getAppUserName() {
        return appUserName;
    }

    public String getAppUserSex() {
        return appUserSex;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getDocHeadImg() {
        return docHeadImg;
    }

    public String getDocJobTitle() {
        return docJobTitle;
    }

    public String getDocName() {
        return docName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHospAddress() {
        return hospAddress;
    }

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        return hospName;
    }

    public String getIllness() {
        return illness;
    }

    public String getNo() {
        return no;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReason() {
        return reason;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setAmOrPm(int amOrPm) {
        this.amOrPm = amOrPm;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppUserAge(int appUserAge) {
        this.appUserAge = appUserAge;
    }

    public void setAppUserHeadImg(String appUserHeadImg) {
        this.appUserHeadImg = appUserHeadImg;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setAppUserName(String appUserName) {
        this.appUserName = appUserName;
    }

    public void setAppUserSex(String appUserSex) {
        this.appUserSex = appUserSex;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDocHeadImg(String docHeadImg) {
        this.docHeadImg = docHeadImg;
    }

    public void setDocJobTitle(String docJobTitle) {
        this.docJobTitle = docJobTitle;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHospAddress(String hospAddress) {
        this.hospAddress = hospAddress;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }
}
