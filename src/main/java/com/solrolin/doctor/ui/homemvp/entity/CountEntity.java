/*
 * Serializable holder of dashboard counts: a general count, patient, reservation and order
 * numbers, with the doctor, user and user-type strings they belong to.
 */
package com.solrolin.doctor.ui.homemvp.entity;

import java.io.Serializable;

public class CountEntity implements Serializable{
    /**
     * Three public string constants. businessType is stored as a plain String and is never checked
     * against them here.
     */
    public static final String TYPE_WAIT_APP = "type_wait_app";
    public static final String TYPE_FINISH_APP = "type_finish_app";
    public static final String TYPE_PATIENT_COUNT = "type_patient_count";
    /**
     * The int counters default to 0 when not set, so an absent count reads the same as a true
     * zero.
     */
    private int count;
    private String businessType;
    private int patientNum;
    private int reservationNum;
    private String docId;
    private String userId;
    private String userType;
    private int orderNum;

    public String getBusinessType() {
        return businessType;
    }

    public int getCount() {
        return count;
    }

    public String getDocId() {
        return docId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getPatientNum() {
        return patientNum;
    }

    public int getReservationNum() {
        return reservationNum;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setPatientNum(int patientNum) {
        this.patientNum = patientNum;
    }

    public void setReservationNum(int reservationNum) {
        this.reservationNum = reservationNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
