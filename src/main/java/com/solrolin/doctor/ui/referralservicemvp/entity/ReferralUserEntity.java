/*
 * Serializable data holder for one full referral record. It holds patient fields, matching
 * recieveDoc* and sendDoc* groups of account, hosp, job, name and section fields, int status and
 * subsidy values, and timestamps kept as strings. Setters store values as given, and four getters
 * derive values on each call without caching. getAge turns patientBirthday into an age string,
 * getImg and getImgList split the comma-separated diagnosisImg into a new list, and getType maps
 * type codes to display labels.
 */
package com.solrolin.doctor.ui.referralservicemvp.entity;

import android.text.TextUtils;

import com.rentaria.util.date.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serialization relies on the default computed serialVersionUID, so any change to the field set
 * changes the identity of the serialized form.
 */
public class ReferralUserEntity implements Serializable {

    private String createTime;
    private String diagnosisContent;
    /**
     * Holds all image references in one comma-separated string. getImg and getImgList split it on
     * every comma, so a comma inside a single reference would break that reference in two.
     */
    private String diagnosisImg;
    private String failReason;
    private String id;
    private int isDelete;
    private String orderNo;
    private String patientAccount;
    private String patientBirthday;
    private String patientGender;
    private String patientHaveIllness;
    private String patientHeadImgUrl;
    private String patientId;
    private String patientName;
    private String recieveDocAccount;
    private String recieveDocHospId;
    private String recieveDocHospName;
    private String recieveDocId;
    private String recieveDocJob;
    private String recieveDocName;
    private String recieveDocSectionId;
    private String recieveDocSectionName;
    /**
     * recieveTransferDate, like createTime and updateTime, is stored as an unparsed String, and no
     * code here checks its format.
     */
    private String recieveTransferDate;
    private String sendDocAccount;
    private String sendDocHospId;
    private String sendDocHospName;
    private String sendDocId;
    private String sendDocJob;
    private String sendDocName;
    private String sendDocSectionId;
    private String sendDocSectionName;
    private String sharding;
    /**
     * subsidyDiamond, subsidyStatus, transferStatus and isDelete are plain ints. They read 0 until
     * set, and their setters accept any value, including negatives.
     */
    private int subsidyDiamond;
    private int subsidyStatus;
    private int transferStatus;
    private String type;
    private String updateTime;

    /**
     * A null or empty patientBirthday yields an empty string. This gives the same results as
     * getAge in ReferralListInfo, with the branches in the opposite order.
     */
    public String getAge() {
        if (TextUtils.isEmpty(patientBirthday)) {
            return "";
        } else {
            // patientBirthday is parsed with DateUtils.FORMAT_SHORT, and whatever DateUtils.getAge
            // returns is concatenated with "岁". For example, a result of 30 gives "30岁".
            return DateUtils.getAge(DateUtils.parse(patientBirthday, DateUtils.FORMAT_SHORT)) + "岁";
        }
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDiagnosisContent() {
        return diagnosisContent;
    }

    public String getDiagnosisImg() {
        return diagnosisImg;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getId() {
        return id;
    }

    public List<String> getImg() {
        // Returns null, not an empty list, when diagnosisImg is null or empty, so callers must
        // null-check before iterating.
        if (TextUtils.isEmpty(diagnosisImg)) return null;
        List<String> list = new ArrayList<>();
        // String.split drops trailing empty pieces but keeps leading and inner ones, and it trims
        // nothing. "a.jpg,b.jpg" gives two entries and "a.jpg," gives one. ",a.jpg" gives "" and
        // "a.jpg", and "a, b" gives "a" and " b". A value of just "," gives an empty list rather
        // than null.
        String[] datas = diagnosisImg.split(",");

        // Copying into a new ArrayList gives the caller a resizable list of its own. Changes to
        // the returned list do not affect diagnosisImg.
        for (int i = 0; i < datas.length; i++) {
            list.add(datas[i]);
        }
        return list;
    }

    /**
     * Builds exactly the same result as getImg, following the same null and splitting rules. Each
     * call returns a separate new list.
     */
    public List<String> getImgList() {
        if (TextUtils.isEmpty(diagnosisImg)) return null;
        List<String> list = new ArrayList<>();
        String[] datas = diagnosisImg.split(",");

        for (int i = 0; i < datas.length; i++) {
            list.add(datas[i]);
        }
        return list;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPatientAccount() {
        return patientAccount;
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

    public String getRecieveDocAccount() {
        return recieveDocAccount;
    }

    public String getRecieveDocHospId() {
        return recieveDocHospId;
    }

    public String getRecieveDocHospName() {
        return recieveDocHospName;
    }

    public String getRecieveDocId() {
        return recieveDocId;
    }

    public String getRecieveDocJob() {
        return recieveDocJob;
    }

    public String getRecieveDocName() {
        return recieveDocName;
    }

    public String getRecieveDocSectionId() {
        return recieveDocSectionId;
    }

    public String getRecieveDocSectionName() {
        return recieveDocSectionName;
    }

    public String getRecieveTransferDate() {
        return recieveTransferDate;
    }

    public String getSendDocAccount() {
        return sendDocAccount;
    }

    public String getSendDocHospId() {
        return sendDocHospId;
    }

    public String getSendDocHospName() {
        return sendDocHospName;
    }

    public String getSendDocId() {
        return sendDocId;
    }

    public String getSendDocJob() {
        return sendDocJob;
    }

    public String getSendDocName() {
        return sendDocName;
    }

    public String getSendDocSectionId() {
        return sendDocSectionId;
    }

    public String getSendDocSectionName() {
        return sendDocSectionName;
    }

    public String getSharding() {
        return sharding;
    }

    public int getSubsidyDiamond() {
        return subsidyDiamond;
    }

    public int getSubsidyStatus() {
        return subsidyStatus;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    /**
     * These codes are non-static, package-private instance fields. Every object holds its own
     * copies, which are serialized along with it.
     */
    String TYPE_OUTPATIENT = "type_outpatient";
    String TYPE_OPERATION = "type_operation";
    String TYPE_RECOVERY = "type_recovery";
    String TYPE_HOSPITALIZATION = "type_hospitalization";

    // Replaces the type codes with their display labels
    public String getType() {
        // type must be set before calling, since replace runs on it directly and a null type
        // throws NullPointerException. Replacement is by substring. For example, "type_recovery"
        // becomes "康复" and an unknown value comes back unchanged. No code contains another, so the
        // order of the four replace calls does not matter.
        String result = type
                .replace(TYPE_OUTPATIENT, "门诊")
                .replace(TYPE_OPERATION, "手术")
                .replace(TYPE_RECOVERY, "康复")
                .replace(TYPE_HOSPITALIZATION, "住院");
        return result;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiagnosisContent(String diagnosisContent) {
        this.diagnosisContent = diagnosisContent;
    }

    public void setDiagnosisImg(String diagnosisImg) {
        this.diagnosisImg = diagnosisImg;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPatientAccount(String patientAccount) {
        this.patientAccount = patientAccount;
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

    public void setRecieveDocAccount(String recieveDocAccount) {
        this.recieveDocAccount = recieveDocAccount;
    }

    public void setRecieveDocHospId(String recieveDocHospId) {
        this.recieveDocHospId = recieveDocHospId;
    }

    public void setRecieveDocHospName(String recieveDocHospName) {
        this.recieveDocHospName = recieveDocHospName;
    }

    public void setRecieveDocId(String recieveDocId) {
        this.recieveDocId = recieveDocId;
    }

    public void setRecieveDocJob(String recieveDocJob) {
        this.recieveDocJob = recieveDocJob;
    }

    public void setRecieveDocName(String recieveDocName) {
        this.recieveDocName = recieveDocName;
    }

    public void setRecieveDocSectionId(String recieveDocSectionId) {
        this.recieveDocSectionId = recieveDocSectionId;
    }

    public void setRecieveDocSectionName(String recieveDocSectionName) {
        this.recieveDocSectionName = recieveDocSectionName;
    }

    public void setRecieveTransferDate(String recieveTransferDate) {
        this.recieveTransferDate = recieveTransferDate;
    }

    public void setSendDocAccount(String sendDocAccount) {
        this.sendDocAccount = sendDocAccount;
    }

    public void setSendDocHospId(String sendDocHospId) {
        this.sendDocHospId = sendDocHospId;
    }

    public void setSendDocHospName(String sendDocHospName) {
        this.sendDocHospName = sendDocHospName;
    }

    public void setSendDocId(String sendDocId) {
        this.sendDocId = sendDocId;
    }

    public void setSendDocJob(String sendDocJob) {
        this.sendDocJob = sendDocJob;
    }

    public void setSendDocName(String sendDocName) {
        this.sendDocName = sendDocName;
    }

    public void setSendDocSectionId(String sendDocSectionId) {
        this.sendDocSectionId = sendDocSectionId;
    }

    public void setSendDocSectionName(String sendDocSectionName) {
        this.sendDocSectionName = sendDocSectionName;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public void setSubsidyDiamond(int subsidyDiamond) {
        this.subsidyDiamond = subsidyDiamond;
    }

    public void setSubsidyStatus(int subsidyStatus) {
        this.subsidyStatus = subsidyStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
