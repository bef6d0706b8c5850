/*
 * Serializable bean holding one question-and-answer record: the question text and asker details,
 * review status and fail reason, view and like counts, timestamps, and the answering doctor's
 * name, title, section and hospital. Two int flags, isRead and isDelete, are exposed as booleans
 * that are true only when the stored value is 1, while their setters take the raw int. The
 * three-argument constructor fills content, userName and userType and stamps createTime with the
 * current time. The no-argument constructor leaves every field at its default for the setters to
 * fill.
 */
package com.solrolin.doctor.ui.question_im.entity;

import java.io.Serializable;

/**
 * Description : 问答详请实体
 */

public class QAInfoV3 implements Serializable {
    /**
     * Takes the next value after the three review codes below, so all four status codes stay
     * distinct when compared with getStatus().
     */
    public static final int HAS_ANSWER = 4;//已回答

    public QAInfoV3() {
    }

    /**
     * createTime comes from System.currentTimeMillis(), so it is epoch milliseconds. id, status,
     * pageView and likeCount stay null until set.
     */
    public QAInfoV3(String content,String name,String character )
    {
        this.content = content;
        userName = name;
        userType = character;
        createTime = System.currentTimeMillis();
    }

    /**
     * These codes are compared against the boxed status field, and getStatus() returns null when
     * no status was set. Check for null or use equals before unboxing.
     */
    public static final int STATUS_IN_AUDIT = 1;
    public static final int STATUS_AUDITED = 2;
    public static final int STATUS_AUDIT_FAILURE = 3;

    /**
     * True only for a stored value of exactly 1. The default 0, or any other number, reads as
     * unread.
     */
    public boolean isRead() {
        return this.isRead == 1;
    }

    /**
     * Takes the raw int flag, so only setRead(1) makes isRead() return true.
     */
    public void setRead(int read) {
        isRead = read;
    }


    private String id;
    private String questionType;
    /**
     * The boxed Integer fields pageView, status and likeCount stay null when unset, unlike the int
     * flags further down, which default to 0.
     */
    private Integer pageView;
    private String failReason;
    private Integer status;
    private Integer likeCount;
    private String content;
    private String anwserDoc ;
    /**
     * Both timestamps are boxed Long, so a null from the getter throws if it is unboxed to long.
     */
    private Long createTime ;
    private Long updateTime ;
    private String userId;
    private String userName;
    private String userType;
    private String userHeadImg;
    private String userGender;
    private String docHeadImg ;
    private String docSectionId;
    private String docSectionName;
    private String docName;
    private String docTitle;
    private String docHospId;
    private String docHospName;


    /**
     * Stored as int flags rather than booleans. The boolean getters translate them by comparing
     * with 1.
     */
    private int isDelete ;

    private  int isRead ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public Integer getPageView() {
        return pageView;
    }

    public void setPageView(Integer pageView) {
        this.pageView = pageView;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnwserDoc() {
        return anwserDoc;
    }

    public void setAnwserDoc(String anwserDoc) {
        this.anwserDoc = anwserDoc;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getDocHeadImg() {
        return docHeadImg;
    }

    public void setDocHeadImg(String docHeadImg) {
        this.docHeadImg = docHeadImg;
    }

    public String getDocSectionId() {
        return docSectionId;
    }

    public void setDocSectionId(String docSectionId) {
        this.docSectionId = docSectionId;
    }

    public String getDocSectionName() {
        return docSectionName;
    }

    public void setDocSectionName(String docSectionName) {
        this.docSectionName = docSectionName;
    }

    /**
     * Same rule as isRead(): only a stored 1 counts as deleted.
     */
    public boolean isDelete() {
        return isDelete==1;
    }


    /**
     * Takes the raw int, so any value other than 1 makes isDelete() return false.
     */
    public void setDelete(int delete) {
        isDelete = delete;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public String getDocHospId() {
        return docHospId;
    }

    public void setDocHospId(String docHospId) {
        this.docHospId = docHospId;
    }

    public String getDocHospName() {
        return docHospName;
    }

    public void setDocHospName(String docHospName) {
        this.docHospName = docHospName;
    }
}
