/*
 * Describes one forwarding link between two doctors. It holds six source fields (hospital id and
 * name, user account, id, name and type) mirrored by six target fields with the same meanings. It
 * is Serializable so it can sit in the list inside ECGForwardSetting, and every value is a plain
 * string stored as set.
 */
package com.solrolin.doctor.ui.ecg.entity;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so all twelve fields start as null and must be
 * filled through setters.
 */
public class ECGForwardDoc implements Serializable {

    /**
     * The source group runs from here to sourceUserType. Its six fields mirror the target group
     * below, field for field.
     */
    private String sourceHospId;
    private String sourceHospName;
    private String sourceUserAccount;
    private String sourceUserId;
    private String sourceUserName;
    /**
     * sourceUserType is a free string, and nothing here checks it against a fixed set of values.
     */
    private String sourceUserType;
    /**
     * The target group mirrors the source group above. Swapping the two groups reverses the
     * direction of the forward.
     */
    private String targetHospId;
    private String targetHospName;
    private String targetUserAccount;
    private String targetUserId;
    private String targetUserName;
    /**
     * targetUserType, like sourceUserType, accepts any string.
     */
    private String targetUserType;

    public String getSourceHospId() {
        return sourceHospId;
    }

    public String getSourceHospName() {
        return sourceHospName;
    }

    public String getSourceUserAccount() {
        return sourceUserAccount;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getSourceUserName() {
        return sourceUserName;
    }

    public String getSourceUserType() {
        return sourceUserType;
    }

    public String getTargetHospId() {
        return targetHospId;
    }

    public String getTargetHospName() {
        return targetHospName;
    }

    public String getTargetUserAccount() {
        return targetUserAccount;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getTargetUserType() {
        return targetUserType;
    }

    public void setSourceHospId(String sourceHospId) {
        this.sourceHospId = sourceHospId;
    }

    public void setSourceHospName(String sourceHospName) {
        this.sourceHospName = sourceHospName;
    }

    public void setSourceUserAccount(String sourceUserAccount) {
        this.sourceUserAccount = sourceUserAccount;
    }

    public void setSourceUserId(String sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public void setSourceUserName(String sourceUserName) {
        this.sourceUserName = sourceUserName;
    }

    public void setSourceUserType(String sourceUserType) {
        this.sourceUserType = sourceUserType;
    }

    public void setTargetHospId(String targetHospId) {
        this.targetHospId = targetHospId;
    }

    public void setTargetHospName(String targetHospName) {
        this.targetHospName = targetHospName;
    }

    public void setTargetUserAccount(String targetUserAccount) {
        this.targetUserAccount = targetUserAccount;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public void setTargetUserType(String targetUserType) {
        this.targetUserType = targetUserType;
    }
}
