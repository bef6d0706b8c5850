/*
 * Holds one entry of the question list as read by getQuestionList: the question text and type, the
 * submitting user, the answering doctors, the reward and several status codes. Only isRead derives
 * anything; every other member stores or returns its field as is.
 */
package com.solrolin.doctor.ui.questionmvp.entity;

import java.io.Serializable;

public class PatientsCommentBean implements Serializable {

    /**
     * Raw JSON text that this class never parses, so callers decode it themselves.
     */
    private String answerDocJson;
    /**
     * Kept apart from answerDocJson, and nothing here keeps this count in step with that JSON.
     */
    private int answerDocNum;
    private int answerStatus;
    private String content;
    private long createTime;
    private String docId;
    private String docName;
    private String headImg;
    private String questionId;
    private String questionType;
    /**
     * Only the value 2 counts as read; 0, the value before anything is set, and every other value
     * count as unread.
     */
    private int readStatus;
    /**
     * An int, so no reward and a field never set both read as 0.
     */
    private int rewardDiamond;
    private String submitUserAccid;
    private String submitUserId;
    /**
     * Separate from answerStatus and readStatus; none of the three is derived from another here.
     */
    private int status;
    private String submitUserName;

    /**
     * Compares readStatus with 2 exactly: a readStatus of 2 gives true, while 1 or 0 gives false.
     * After construction, only setReadStatus can change the result.
     */
    public boolean isRead() {
        return readStatus == 2;
    }

    public String getAnswerDocJson() {
        return this.answerDocJson;
    }

    public int getAnswerDocNum() {
        return this.answerDocNum;
    }

    public int getAnswerStatus() {
        return this.answerStatus;
    }

    public String getContent() {
        return this.content;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getDocId() {
        return this.docId;
    }

    public String getDocName() {
        return this.docName;
    }

    public String getHeadImg() {
        return this.headImg;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public String getQuestionType() {
        return this.questionType;
    }

    public int getReadStatus() {
        return this.readStatus;
    }

    public int getRewardDiamond() {
        return this.rewardDiamond;
    }

    public String getSubmitUserAccid() {
        return this.submitUserAccid;
    }

    public String getSubmitUserId() {
        return this.submitUserId;
    }

    public String getSubmitUserName() {
        return this.submitUserName;
    }

    public void setAnswerDocJson(String answerDocJson) {
        this.answerDocJson = answerDocJson;
    }

    public void setAnswerDocNum(int answerDocNum) {
        this.answerDocNum = answerDocNum;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setRewardDiamond(int rewardDiamond) {
        this.rewardDiamond = rewardDiamond;
    }

    public void setSubmitUserAccid(String submitUserAccid) {
        this.submitUserAccid = submitUserAccid;
    }

    public void setSubmitUserId(String submitUserId) {
        this.submitUserId = submitUserId;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
