/*
 * Serializable data holder for one referral record whose setters store values unchanged. Two
 * getters derive display text: getAge builds an age string from patientBirthday, and getType maps
 * four type codes in the type field to labels. No getter returns the raw type value, so callers
 * only ever see the converted text.
 */
package com.solrolin.doctor.ui.referralservicemvp.entity;

import android.text.TextUtils;

import com.rentaria.util.date.DateUtils;

import java.io.Serializable;

public class ReferralListInfo implements Serializable {

    private String createTime;
    private String diagnosisContent;
    private String id;
    private String patientBirthday;
    private String patientGender;
    private String patientHaveIllness;
    private String patientHeadImgUrl;
    private String patientId;
    private String patientName;
    private String recieveDocId;
    private String sendDocId;
    private int transferStatus;
    private String type;

    /**
     * Returns an empty string when patientBirthday is null or empty. Otherwise it parses the value
     * with DateUtils.FORMAT_SHORT, passes the result to DateUtils.getAge and appends "岁". If
     * getAge yields 30, the result is "30岁". Nothing is cached, so every call reparses the field.
     */
    public String getAge() {
        if (!TextUtils.isEmpty(patientBirthday)) {
            return DateUtils.getAge(DateUtils.parse(patientBirthday, DateUtils.FORMAT_SHORT)) + "岁";
        } else {
            return "";
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDiagnosisContent() {
        return diagnosisContent;
    }

    public String getId() {
        return id;
    }

    public String getPatientBirthday() {
        return patientBirthday;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public String getPatientHaveIllness() {
        return patientHaveIllness;
    }

    public String getPatientHeadImgUrl() {
        return patientHeadImgUrl;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getRecieveDocId() {
        return recieveDocId;
    }

    public String getSendDocId() {
        return sendDocId;
    }

    public int getTransferStatus() {
        return transferStatus;
    }


    /**
     * These codes are non-static, package-private instance fields. Each object therefore carries
     * its own copies, which are written out with it when serialized.
     */
    String TYPE_OUTPATIENT = "type_outpatient";
    String TYPE_OPERATION = "type_operation";
    String TYPE_RECOVERY = "type_recovery";
    String TYPE_HOSPITALIZATION = "type_hospitalization";

    // Replaces the type codes with their display labels
    public String getType() {
        // type must be set first, because replace is called on it directly and a null type throws
        // NullPointerException. Matching is by substring. For example, "type_operation" becomes
        // "手术", while an unmatched value such as "other" comes back unchanged. No code is a
        // substring of another, so the order of the four replace calls does not change the result.
        String result = type
                .replace(TYPE_OUTPATIENT, "门诊")
                .replace(TYPE_OPERATION, "手术")
                .replace(TYPE_RECOVERY, "康复")
                .replace(TYPE_HOSPITALIZATION, "住院");
        return result;
    }


    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiagnosisContent(String diagnosisContent) {
        this.diagnosisContent = diagnosisContent;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatientBirthday(String patientBirthday) {
        this.patientBirthday = patientBirthday;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public void setPatientHaveIllness(String patientHaveIllness) {
        this.patientHaveIllness = patientHaveIllness;
    }

    public void setPatientHeadImgUrl(String patientHeadImgUrl) {
        this.patientHeadImgUrl = patientHeadImgUrl;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setRecieveDocId(String recieveDocId) {
        this.recieveDocId = recieveDocId;
    }

    public void setSendDocId(String sendDocId) {
        this.sendDocId = sendDocId;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public void setType(String type) {
        this.type = type;
    }
}
