/*
 * Holds one reply in a question thread as a mutable Serializable bean. It carries answerer and
 * appointed-user profile fields, question and parent links, message metadata such as msgType,
 * size, source and url, and a playback flag. No member computes anything; each method reads or
 * writes a single field.
 */
package com.solrolin.doctor.ui.questionmvp.entity;

import java.io.Serializable;

/**
 * 回复实体
 */

public class ReplyEntity implements Serializable {
    /**
     * Int status stored as given; this class tests none of its values.
     */
    private int acceptStatus;
    private String allDoctor;
    private String answerImageUrl;
    /**
     * type is a String and msgType is an int; they are independent fields, and nothing here
     * derives one from the other.
     */
    private String type;
    private String answerUserHaveIllness;
    private String answerUserHeadImg;
    private String answerUserHospName;
    private String answerUserId;
    private String answerUserJobTitle;
    private String answerUserSectionName;
    private String answerUserType;
    /**
     * answerUserName, answerJobTitle and answerHospName start as empty strings, so their getters
     * return "" rather than null on a new instance.
     */
    private String answerUserName = "";
    private String appointImageUrl;
    private String appointUserId;
    private String appointUserName;
    private String appointUserType;
    private long createTime;
    private String foreignId;
    /**
     * id, parentId and questionId are plain Strings; no check ties parentId to another reply's id.
     */
    private String id;
    /**
     * isDelete and isExtra are ints kept as given, and this class never branches on them.
     */
    private int isDelete;
    private int isExtra;
    private String monthSharding;
    /**
     * Opaque text that is only passed through its accessors.
     */
    private String neteaseMsg;
    private String parentId;
    private String questionId;
    private String sharding;
    private String content;
    /**
     * This pair is separate from answerUserJobTitle and answerUserHospName; the two pairs are
     * never copied into each other, and only this pair defaults to empty text.
     */
    private String answerJobTitle = "";
    private String answerHospName = "";
    /**
     * Raw text kept as is; unlike QuestionHistory.getPicComments, nothing here parses it into
     * images.
     */
    private String sourceArray;
    private String msgBody;

    public String getAnswerHospName() {
        return answerHospName;
    }

    public String getAnswerJobTitle() {
        return answerJobTitle;
    }

    public void setAnswerHospName(String answerHospName) {
        this.answerHospName = answerHospName;
    }

    public void setAnswerJobTitle(String answerJobTitle) {
        this.answerJobTitle = answerJobTitle;
    }

    public String getAnswerUserJobTitle() {
        return answerUserJobTitle;
    }

    public void setAnswerUserJobTitle(String answerUserJobTitle) {
        this.answerUserJobTitle = answerUserJobTitle;
    }

    public String getAnswerUserSectionName() {
        return answerUserSectionName;
    }

    public void setAnswerUserSectionName(String answerUserSectionName) {
        this.answerUserSectionName = answerUserSectionName;
    }

    /**
     * These fields are declared among the methods, but the placement has no effect; each starts at
     * its default of 0 or null.
     */
    private int msgType;
    private int size;
    private String sourceId;
    private String sourceType;
    private String url;

    /**
     * Reads the same appointUserName field as getAppointUserName, so the two getters always return
     * the same value.
     */
    public String getAppoinUserName() {
        return appointUserName;
    }

    /**
     * Writes the same field as setAppointUserName, so whichever is called last wins.
     */
    public void setAppoinUserName(String appointUserName) {
        this.appointUserName = appointUserName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(int acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public String getAllDoctor() {
        return allDoctor;
    }

    public void setAllDoctor(String allDoctor) {
        this.allDoctor = allDoctor;
    }



    public String getAnswerImageUrl() {
        return answerImageUrl;
    }

    public void setAnswerImageUrl(String answerImageUrl) {
        this.answerImageUrl = answerImageUrl;
    }



    public String getAnswerUserHaveIllness() {
        return answerUserHaveIllness;
    }

    public void setAnswerUserHaveIllness(String answerUserHaveIllness) {
        this.answerUserHaveIllness = answerUserHaveIllness;
    }

    public String getAnswerUserHeadImg() {
        return answerUserHeadImg;
    }

    public void setAnswerUserHeadImg(String answerUserHeadImg) {
        this.answerUserHeadImg = answerUserHeadImg;
    }

    public String getAnswerUserHospName() {
        return answerUserHospName;
    }

    public void setAnswerUserHospName(String answerUserHospName) {
        this.answerUserHospName = answerUserHospName;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
    }

    public String getAnswerUserType() {
        return answerUserType;
    }

    public void setAnswerUserType(String answerUserType) {
        this.answerUserType = answerUserType;
    }

    public String getAppointImageUrl() {
        return appointImageUrl;
    }

    public void setAppointImageUrl(String appointImageUrl) {
        this.appointImageUrl = appointImageUrl;
    }

    public String getAppointUserId() {
        return appointUserId;
    }

    public void setAppointUserId(String appointUserId) {
        this.appointUserId = appointUserId;
    }

    public String getAppointUserName() {
        return appointUserName;
    }

    public void setAppointUserName(String appointUserName) {
        this.appointUserName = appointUserName;
    }

    public String getAppointUserType() {
        return appointUserType;
    }

    public void setAppointUserType(String appointUserType) {
        this.appointUserType = appointUserType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getForeignId() {
        return foreignId;
    }

    public void setForeignId(String foreignId) {
        this.foreignId = foreignId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getIsExtra() {
        return isExtra;
    }

    public void setIsExtra(int isExtra) {
        this.isExtra = isExtra;
    }

    public String getMonthSharding() {
        return monthSharding;
    }

    public void setMonthSharding(String monthSharding) {
        this.monthSharding = monthSharding;
    }

    public String getNeteaseMsg() {
        return neteaseMsg;
    }

    public void setNeteaseMsg(String neteaseMsg) {
        this.neteaseMsg = neteaseMsg;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getSharding() {
        return sharding;
    }

    public void setSharding(String sharding) {
        this.sharding = sharding;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    /**
     * Passing null replaces the empty-string default, after which getAnswerUserName returns null.
     */
    public void setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceArray() {
        return sourceArray;
    }

    public void setSourceArray(String sourceArray) {
        this.sourceArray = sourceArray;
    }

    /**
     * 播放状态 true：播放中 false：播放停止
     */
    private boolean isPlaying;

    /**
     * Defaults to false and is not derived from any message field. Because it is not transient,
     * Java serialization writes it along with the data fields.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
