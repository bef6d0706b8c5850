/*
 * Serializable record of one case image, holding its item id, image URL, an int status code and
 * cause ids and names, with getStatus turning the stored code into an AuditStatus.
 */
package com.solrolin.doctor.ui.casemanagementmvp.entity;

import com.solrolin.doctor.ui.audit.AuditStatus;

import java.io.Serializable;

public class CaseInfo implements Serializable {
    private String itemId;
    private String imgUrl; //地址
    private int status;
    private String causeId;
    private String dicCauseId;//数据字典病因ID
    private String dicCauseName;//数据字典病因名称


    public CaseInfo(String itemId, String url, int status, String causeId, String dicCauseId,String dicCauseName) {
        this.itemId = itemId;
        this.imgUrl = url;
        this.status = status;
        this.causeId = causeId;
        this.dicCauseId =dicCauseId;
        this.dicCauseName=dicCauseName;
    }
    public String getCauseId() {
        return causeId;
    }
    public String getDicCauseId() {
        return dicCauseId;
    }
    public String getDicCauseName() {
        return dicCauseName;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public String getItemId() {
        return itemId;
    }

    /**
     * Scans AuditStatus.values() in order and returns the first entry whose code equals the stored
     * int; a code that matches no entry yields AUDITED rather than null.
     */
    public AuditStatus getStatus() {
        for (AuditStatus auditStatus : AuditStatus.values()) {
            if (auditStatus.code == status) {
                return auditStatus;
            }
        }
        return AuditStatus.AUDITED;
    }

    public void setCauseId(String causeId) {
        this.causeId = causeId;
    }

    public void setDicCauseId(String dicCauseId) {
        this.dicCauseId = dicCauseId;
    }

    public void setDicCauseName(String dicCauseName) {
        this.dicCauseName = dicCauseName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets only the image URL, so the id and name fields stay null and status stays 0 until the
     * setters run; getStatus then looks up code 0 like any other.
     */
    public CaseInfo(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
