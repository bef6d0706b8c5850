/*
 * Serializable entry for the horizontal list of body-data titles. Each entry pairs a quota id and
 * name with a checked flag, and it can also hold quota data and illness-type and illness fields
 * that are set later through setters.
 */
package com.solrolin.doctor.ui.healthdata.entity;

import java.io.Serializable;

/**
 * 功能描述：体征数据列表的标题
 **/
public class BodyDataListTitle implements Serializable {
    /**
     * Selection state of the entry. The info screen creates its extra leading entry with true in
     * showTabs and with false when it returns to portrait in onFabClick.
     */
    private boolean isCheck;
    private String quotaId;
    private String quotaName;
    private String quotaData;
    private String illnessTypeId;
    private String illnessTypeName;
    private String illnessId;
    private String illnessName;

    /**
     * Sets only the check flag, the quota id and the name, so the other five fields stay null
     * until their setters run. The info screen passes a null quota id for its leading "motion
     * list" entry, and call() relies on that null to tell the entry apart.
     */
    public BodyDataListTitle(boolean isCheck, String quotaId, String quotaName) {
        this.isCheck = isCheck;
        this.quotaId = quotaId;
        this.quotaName = quotaName;
    }

    public String getIllnessId() {
        return illnessId;
    }

    public void setIllnessId(String illnessId) {
        this.illnessId = illnessId;
    }

    public String getIllnessName() {
        return illnessName;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public String getIllnessTypeId() {
        return illnessTypeId;
    }

    public void setIllnessTypeId(String illnessTypeId) {
        this.illnessTypeId = illnessTypeId;
    }

    public String getIllnessTypeName() {
        return illnessTypeName;
    }

    public void setIllnessTypeName(String illnessTypeName) {
        this.illnessTypeName = illnessTypeName;
    }

    public String getQuotaData() {
        return quotaData;
    }

    public void setQuotaData(String quotaData) {
        this.quotaData = quotaData;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getQuotaId() {
        return quotaId;
    }

    public void setQuotaId(String quotaId) {
        this.quotaId = quotaId;
    }

    public String getQuotaName() {
        return quotaName;
    }

    public void setQuotaName(String quotaName) {
        this.quotaName = quotaName;
    }


}
