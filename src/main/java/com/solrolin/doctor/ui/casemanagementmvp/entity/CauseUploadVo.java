/*
 * Payload for one new case image: its URL and local path, remark, cause and dictionary cause ids,
 * plus the committer and the patient it belongs to. AddCaseActivityMvp builds these from upload
 * results, and CaseInfoList builds them from stored images. The activity serializes a list of them
 * to JSON for the save request.
 */
package com.solrolin.doctor.ui.casemanagementmvp.entity;

/**
 * Description:新增病例图片
 */

public class CauseUploadVo {
    private String imgUrl;
    private String imgRealPath;
    private String remark;
    private String causeId;//病因主键Id
    private String dicCauseId;//数据字典病因ID
    private String committerId;//操作人账号
    private String committerType;//操作人类型
    private String userId;//用户ID
    /**
     * Committer type key for uploads made by a user; the add-case screen passes the literal
     * "type_doc" instead.
     */
    public static final String UOLOAD_USER_TYPE="type_user";
    /**
     * Leaves causeId null; both builders shown use this form.
     */
    public CauseUploadVo(String img, String realPath, String remark, String dicCauseId, String committerId, String committerType, String userId) {
        this.imgUrl = img;
        this.imgRealPath = realPath;
        this.remark = remark;
        this.dicCauseId = dicCauseId;
        this.committerId = committerId;
        this.committerType = committerType;
        this.userId = userId;
    }
    /**
     * Same as the other constructor but also sets causeId. Here causeId comes before the image
     * URL, and both are Strings, so swapping them still compiles.
     */
    public CauseUploadVo(String causeId, String img, String realPath, String remark, String dicCauseId, String committerId, String committerType, String userId) {
        this.causeId = causeId;
        this.imgUrl = img;
        this.imgRealPath = realPath;
        this.remark = remark;
        this.dicCauseId = dicCauseId;
        this.committerId = committerId;
        this.committerType = committerType;
        this.userId = userId;
    }
    public String getCauseId() {
        return causeId;
    }
    public String getCommitterId() {
        return committerId;
    }
    public String getCommitterType() {
        return committerType;
    }
    public String getDicCauseId() {
        return dicCauseId;
    }
    public String getImgRealPath() {
        return imgRealPath;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public String getRemark() {
        return remark;
    }
    public String getUserId() {
        return userId;
    }

    public void setCauseId(String causeId) {
        this.causeId = causeId;
    }

    public void setCommitterId(String committerId) {
        this.committerId = committerId;
    }

    public void setCommitterType(String committerType) {
        this.committerType = committerType;
    }

    public void setDicCauseId(String dicCauseId) {
        this.dicCauseId = dicCauseId;
    }

    public void setImgRealPath(String imgRealPath) {
        this.imgRealPath = imgRealPath;
    }

    public void setImgUrl(String img) {
        this.imgUrl = img;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
