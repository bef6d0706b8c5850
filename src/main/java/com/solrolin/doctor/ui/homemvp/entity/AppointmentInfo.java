/*
 * Serializable record of one appointment, with hospital, section and doctor details, the patient's
 * profile and contact fields, and its time slot. Most members are plain getters and setters.
 * getStatus maps the stored integer onto OrderStatus, and getAge derives a display age from
 * birthdayStr. The Integer fields are boxed, so they are null when never set.
 */
package com.solrolin.doctor.ui.homemvp.entity;

import com.solrolin.doctor.ui.order.status.OrderStatus;
import com.rentaria.util.date.DateUtils;

import java.io.Serializable;

public class AppointmentInfo implements Serializable {

    private String no;
    private String hospName;
    private String sectionName;
    private String docName;
    private String docHeadImg;
    private String docSex;
    /**
     * Raw status code. getStatusS returns it unchanged, and getStatus maps it onto OrderStatus.
     */
    private Integer status;
    private String appId;
    /**
     * Stored as plain strings; nothing in this class parses or checks them.
     */
    private String date;
    private String startTime;
    private String endTime;

    private String appUserHeadImg;
    private String appUserName;
    private String appUserSex;
    /**
     * Boxed like weekDay and amOrPm, so callers must check for null before unboxing.
     */
    private Integer appUserAge;
    private String appUserPhone;
    private String userId;
    private String illness;
    private String userPhone;
    private String description;
    private String hospAddress;
    private String docJobTitle;
    private Integer weekDay;
    private Integer amOrPm;
    private String hospId;
    private String sectionId;
    private String doctorId;
    private String orderId;
    private String appUserId;
    private String reason;

    /**
     * The only field this class parses; getAge reads it with DateUtils.FORMAT_SHORT.
     */
    private String birthdayStr;
    /**
     * Public and mutable, outside the getter/setter pattern, and defaults to 0. Nothing in this
     * class reads it.
     */
    public int isTimeTitle = 0;

    /**
     * Parses birthdayStr with the short date format, asks DateUtils for the age, and appends the
     * suffix 岁 to the number. How a null or badly formatted birthdayStr is handled depends on
     * DateUtils.
     */
    public String getAge() {
        return DateUtils.getAge(DateUtils.parse(birthdayStr, DateUtils.FORMAT_SHORT)) + "岁";
    }

    public Integer getAmOrPm() {
        return amOrPm;
    }

    public String getAppId() {
        return appId;
    }

    public Integer getAppUserAge() {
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

    public String getAppUserPhone() {
        return appUserPhone;
    }

    public String getAppUserSex() {
        return appUserSex;
    }

    public String getBirthdayStr() {
        return birthdayStr;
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

    public String getDocSex() {
        return docSex;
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

    /**
     * Scans OrderStatus.values() in declaration order and returns the first constant whose code
     * equals status. A status that matches no code falls back to AUDIT instead of returning null.
     */
    public OrderStatus getStatus() {
        OrderStatus[] orderStatusArray = OrderStatus.values();
        for (OrderStatus orderStatus : orderStatusArray) {
            if (orderStatus.code == status) {
                return orderStatus;
            }
        }
        return OrderStatus.AUDIT;
    }

    /**
     * Raw counterpart of getStatus, for callers that need the number itself, including null.
     */
    public Integer getStatusS() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public Integer getWeekDay() {
        return weekDay;
    }

    public void setAmOrPm(Integer amOrPm) {
        this.amOrPm = amOrPm;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppUserAge(Integer appUserAge) {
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

    public void setAppUserPhone(String appUserPhone) {
        this.appUserPhone = appUserPhone;
    }

    public void setAppUserSex(String appUserSex) {
        this.appUserSex = appUserSex;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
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

    /**
     * Accepts any Integer, because mapping onto OrderStatus happens only when getStatus is read.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setWeekDay(Integer weekDay) {
        this.weekDay = weekDay;
    }
}
