/*
 * Holds one comment or reply on a question: who wrote it, its text or image, its type and time,
 * and the question and users it refers to. Besides the plain accessors, two constructors fill only
 * six display fields and leave the rest null or zero. isPlaying carries playback state next to the
 * data, and paramses turns the sourceArray JSON text into image results on demand. The class is
 * Serializable, so every non-transient field, isPlaying included, is serialized with it.
 */
package com.solrolin.doctor.ui.questionmvp.entity;

import android.text.TextUtils;

import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 评论的实体类
 */

public class Comments implements Serializable {

    /**
     * Starts false and changes only through setPlaying.
     */
    private boolean isPlaying = false;//是否在播放
    /**
     * 内容
     */
    private String content;
    /**
     * 用户类型
     */
    private String answerUserType;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 用户头像
     */
    private String answerUserHeadImg;
    /**
     * 用户名字
     */
    private String answerUserName;
    /**
     * 消息类型
     */
    private int msgType;
    /**
     * 图片
     */
    private String picImage;
    /**
     * The fields from here on have no constructor parameter and stay null or 0 until their setter
     * is called.
     */
    private String answerUserAccount;
    /**
     * Held as a long like createTime, so an unset birthday reads as 0 rather than null.
     */
    private long answerUserBirthday;
    private String answerUserHaveIllness;
    private String answerUserHospId;
    private String answerUserHospName;
    private String answerUserJobTitle;
    private String answerUserSectionId;
    private String answerUserSectionName;
    private String answerUserSex;
    private String answerUserId;
    /**
     * Raw text kept beside content; neither field is derived from the other in this class.
     */
    private String msgBody;
    private String appointUserType;
    private String id;
    private String parentId;
    private String appointUserId;
    private String acceptUserType;
    private String acceptUserId;
    private String questionId;
    /**
     * Kept as raw text; this class does no parsing of it.
     */
    private String neteaseMsg;
    private String appointUserName;
    private String questionType;
    /**
     * 图片列表的 JSON 数组
     */
    private String sourceArray;
    /**
     * An int, so it reads 0 when never set; no values are checked here.
     */
    private int acceptStatus;

    public int getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(int acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    /**
     * Image-entry overload, chosen when the long is the fifth argument; it sets picImage and
     * leaves content null. Every field not passed stays null, 0 or false.
     */
    public Comments(String picImage, String answerUserType, String answerUserHeadImg, String answerUserName, long createTime, int msgType) {
        this.picImage = picImage;
        this.answerUserType = answerUserType;
        this.answerUserHeadImg = answerUserHeadImg;
        this.answerUserName = answerUserName;
        this.createTime = createTime;
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Text-entry overload, chosen when the long is the third argument; it sets content and leaves
     * picImage null. Both constructors take four Strings, a long and an int, so two String
     * arguments swapped within either call still compile.
     */
    public Comments(String content, String answerUserType, long createTime, String answerUserHeadImg, String answerUserName, int msgType) {
        this.content = content;
        this.answerUserType = answerUserType;
        this.createTime = createTime;
        this.answerUserHeadImg = answerUserHeadImg;
        this.answerUserName = answerUserName;
        this.msgType = msgType;
    }

    public String getAnswerUserAccount() {
        return answerUserAccount;
    }

    public void setAnswerUserAccount(String answerUserAccount) {
        this.answerUserAccount = answerUserAccount;
    }

    public long getAnswerUserBirthday() {
        return answerUserBirthday;
    }

    public void setAnswerUserBirthday(long answerUserBirthday) {
        this.answerUserBirthday = answerUserBirthday;
    }

    public String getAnswerUserHaveIllness() {
        return answerUserHaveIllness;
    }

    public void setAnswerUserHaveIllness(String answerUserHaveIllness) {
        this.answerUserHaveIllness = answerUserHaveIllness;
    }

    public String getAnswerUserHospId() {
        return answerUserHospId;
    }

    public void setAnswerUserHospId(String answerUserHospId) {
        this.answerUserHospId = answerUserHospId;
    }

    public String getAnswerUserHospName() {
        return answerUserHospName;
    }

    public void setAnswerUserHospName(String answerUserHospName) {
        this.answerUserHospName = answerUserHospName;
    }

    public String getAnswerUserJobTitle() {
        return answerUserJobTitle;
    }

    public void setAnswerUserJobTitle(String answerUserJobTitle) {
        this.answerUserJobTitle = answerUserJobTitle;
    }

    public String getAnswerUserSectionId() {
        return answerUserSectionId;
    }

    public void setAnswerUserSectionId(String answerUserSectionId) {
        this.answerUserSectionId = answerUserSectionId;
    }

    public String getAnswerUserSectionName() {
        return answerUserSectionName;
    }

    public void setAnswerUserSectionName(String answerUserSectionName) {
        this.answerUserSectionName = answerUserSectionName;
    }

    public String getAnswerUserSex() {
        return answerUserSex;
    }

    public void setAnswerUserSex(String answerUserSex) {
        this.answerUserSex = answerUserSex;
    }

    public String getAnswerUserId() {
        return answerUserId;
    }

    public void setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public String getAppointUserType() {
        return appointUserType;
    }

    public void setAppointUserType(String appointUserType) {
        this.appointUserType = appointUserType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAppointUserId() {
        return appointUserId;
    }

    public void setAppointUserId(String appointUserId) {
        this.appointUserId = appointUserId;
    }

    public String getAcceptUserType() {
        return acceptUserType;
    }

    public void setAcceptUserType(String acceptUserType) {
        this.acceptUserType = acceptUserType;
    }

    public String getAcceptUserId() {
        return acceptUserId;
    }

    public void setAcceptUserId(String acceptUserId) {
        this.acceptUserId = acceptUserId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getNeteaseMsg() {
        return neteaseMsg;
    }

    public void setNeteaseMsg(String neteaseMsg) {
        this.neteaseMsg = neteaseMsg;
    }

    public String getAppointUserName() {
        return appointUserName;
    }

    public void setAppointUserName(String appointUserName) {
        this.appointUserName = appointUserName;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAnswerUserHeadImg() {
        return answerUserHeadImg;
    }

    public void setAnswerUserHeadImg(String answerUserHeadImg) {
        this.answerUserHeadImg = answerUserHeadImg;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public void setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
    }

    public String getAnswerUserType() {
        return answerUserType;
    }

    public void setAnswerUserType(String answerUserType) {
        this.answerUserType = answerUserType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * 是否在播放
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * The field is private, so after construction only this setter changes it.
     */
    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    /**
     * 返回图片
     */
    public String getPicImage() {
        // Returns only the single picImage string; the list form comes from paramses.
        return picImage;
    }

    public void setPicImage(String picImage) {
        this.picImage = picImage;
    }

    public String getSourceArray() {
        return sourceArray;
    }

    public void setSourceArray(String sourceArray) {
        this.sourceArray = sourceArray;
    }

    /**
     * Parses sourceArray again on every call with a new Gson and a TypeToken for
     * List<ImageFileUploadResult>, so the result is not cached and changes made to it are not seen
     * by the next call.
     */
    public List<ImageFileUploadResult> paramses() {
        // Null and empty text skip parsing; malformed JSON makes Gson throw JsonSyntaxException to
        // the caller.
        if (!TextUtils.isEmpty(sourceArray)) {
            List<ImageFileUploadResult> rList = new Gson().fromJson(sourceArray, new TypeToken<List<ImageFileUploadResult>>() {
            }.getType());
            return rList;
        }
        // Callers get null, not an empty list, when there is no text, so they must check before
        // iterating.
        return null;
    }
}
