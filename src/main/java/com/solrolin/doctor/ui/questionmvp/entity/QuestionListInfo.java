/*
 * Carries one entry of a question list: the question text and type, the submitting user's and
 * doctor's identities and images, answer counts and statuses, reward amount, and two timestamps.
 * Every member is a plain accessor except isRead, which turns the numeric readStatus into a
 * boolean.
 */
package com.solrolin.doctor.ui.questionmvp.entity;

/**
 * 问题列表实体
 */
public class QuestionListInfo {
    /**
     * Held as raw text; this class never parses it, so any reader must decode it itself.
     */
    private String answerDocJson;
    /**
     * Stored separately from answerDocJson, and nothing here keeps the count equal to the number
     * of entries in that text.
     */
    private int answerDocNum;
    /**
     * answerStatus and status are independent ints; this class neither checks their values nor
     * relates them.
     */
    private int answerStatus;
    private String content;
    /**
     * createTime and msgTimeStamp are separate long values, and no unit or ordering between them
     * is enforced here.
     */
    private long createTime;
    /**
     * The accid fields are kept apart from docId and submitUserId; nothing here maps one to the
     * other.
     */
    private String docAccid;
    private String docHeadImg;
    private String docId;
    private String docName;
    /**
     * Sex fields are Strings stored as given, with no allowed set of values checked.
     */
    private String docSex;
    private String headImg;
    private long msgTimeStamp;
    private String questionId;
    private String questionType;
    /**
     * Only 2 counts as read in isRead; any other value, including the default 0 of a new instance,
     * counts as unread.
     */
    private int readStatus;
    /**
     * Plain int with no range check; a negative value is stored as given.
     */
    private int rewardDiamond;
    private int status;
    private String submitUserAccid;
    private String submitUserId;
    private String submitUserName;
    /**
     * As with docSex, this is free text that this class does not interpret.
     */
    private String submitUserSex;

    public String getAnswerDocJson() {
        return answerDocJson;
    }

    public int getAnswerDocNum() {
        return answerDocNum;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDocAccid() {
        return docAccid;
    }

    public String getDocHeadImg() {
        return docHeadImg;
    }

    public String getDocId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public String getDocSex() {
        return docSex;
    }

    public String getHeadImg() {
        return headImg;
    }

    public long getMsgTimeStamp() {
        return msgTimeStamp;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    /**
     * 状态为2时，表示已读
     * @return true 已读
     */
    public boolean isRead(){

        // Exact comparison, so readStatus 1 or 3 both give false. Changing the result needs
        // setReadStatus, because there is no boolean setter.
        return readStatus == 2;
    }

    public int getRewardDiamond() {
        return rewardDiamond;
    }

    public int getStatus() {
        return status;
    }

    public String getSubmitUserAccid() {
        return submitUserAccid;
    }

    public String getSubmitUserId() {
        return submitUserId;
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public String getSubmitUserSex() {
        return submitUserSex;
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

    public void setDocAccid(String docAccid) {
        this.docAccid = docAccid;
    }

    public void setDocHeadImg(String docHeadImg) {
        this.docHeadImg = docHeadImg;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocSex(String docSex) {
        this.docSex = docSex;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMsgTimeStamp(long msgTimeStamp) {
        this.msgTimeStamp = msgTimeStamp;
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

    public void setStatus(int status) {
        this.status = status;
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

    public void setSubmitUserSex(String submitUserSex) {
        this.submitUserSex = submitUserSex;
    }
}
