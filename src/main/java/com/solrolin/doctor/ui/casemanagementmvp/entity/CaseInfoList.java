/*
 * Serializable bundle describing one upload of case images: who committed it and when, the
 * patient, doctor and hospital, the image type key and the images themselves. getImgType maps the
 * stored type keys to Chinese labels for display. getListToCauseVo rebuilds the image list as
 * CauseUploadVo objects that carry this upload's committer and patient ids.
 */
package com.solrolin.doctor.ui.casemanagementmvp.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null or zero
 * until a setter runs.
 */
public class CaseInfoList implements Serializable {
    private String committerId;//上传操作人账号
    private String committerName;//上传操作人姓名
    private String committerType;//上传操作人类型
    private long timeStamp;//上传操作时间(时间戳)
    private int status;//上传操作类型
    private String remark;//上传操作描述信息
    private List<CaseInfo> list; // 确认图片列表
    private String userId;  //用户ID
    private String userName;//用户名称
    private String appId;
    private String docId;   //医生id
    private String docName;  //医生名字
    private String hospId;
    private String hospName;
    private String imgType;//type_tell 主诉|疾病特征|病史 type_check 检验|辅查 type_diagnosis 诊断 type_programme 治疗方案 type_discuss 随访记录
    private String advice;//医生建议


    private String causeId;//病因id
    private String content;

    public String getAdvice() {
        return advice;
    }

    public String getAppId() {
        return appId;
    }

    public String getCauseId() {
        return causeId;
    }

    public String getCommitterId() {
        return committerId;
    }

    public String getCommitterName() {
        return committerName;
    }

    public String getCommitterType() {
        return committerType;
    }

    public String getContent() {
        return content;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getHospId() {
        return hospId;
    }

    public String getHospName() {
        return hospName;
    }

    /**
     * Null or empty input yields ""; otherwise every AppCaseType key found anywhere in the string
     * is replaced, so "type_check" becomes "检验|辅查", a string holding two keys gets both labels,
     * and text matching no key passes through unchanged.
     */
    public String getImgType() {
        return TextUtils.isEmpty(imgType) ? "" : imgType.replace(AppCaseType.TYPE_TELL, "主诉|疾病特征|病史")
                .replace(AppCaseType.TYPE_CHECK, "检验|辅查")
                .replace(AppCaseType.TYPE_DIAGNOSIS, "诊断")
                .replace(AppCaseType.TYPE_PROGRAMME, "治疗方案")
                .replace(AppCaseType.TYPE_DISCUSS, "随访记录")
                .replace(AppCaseType.TYPE_MEDICAL_EXAMINATION_REPORT, "体检报告")
                .replace(AppCaseType.TYPE_OTHER, "其他");
    }

    public List<CaseInfo> getList() {
        return list;
    }

    /**
     * Returns null, not an empty list, when no list is set. Each CaseInfo goes through the
     * seven-argument CauseUploadVo constructor, so causeId stays unset, the real path is null and
     * the remark is "". Only the URL and dictionary cause id come from the image; committer and
     * user ids come from this object.
     */
    public List<CauseUploadVo> getListToCauseVo() {
        if (list != null) {
            List<CauseUploadVo> uploadVos = new ArrayList<>();
            for (CaseInfo info : list) {
                uploadVos.add(new CauseUploadVo(info.getImgUrl(), null, "", info.getDicCauseId(), committerId, committerType, userId));
            }
            return uploadVos;
        }
        return null;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCauseId(String causeId) {
        this.causeId = causeId;
    }

    public void setCommitterId(String committerId) {
        this.committerId = committerId;
    }

    public void setCommitterName(String committerName) {
        this.committerName = committerName;
    }

    public void setCommitterType(String committerType) {
        this.committerType = committerType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    /**
     * Stores the caller's list reference without copying it; getList and getListToCauseVo both
     * read that same reference.
     */
    public void setList(List<CaseInfo> list) {
        this.list = list;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
