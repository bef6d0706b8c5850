/*
 * Carries one article's listing data, including author, payment and count fields, as a
 * Serializable holder whose getters and setters only read and write fields. Numbers and flags are
 * boxed Integer values, so each can be null when never set, and the class does no checking or
 * conversion of its own.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

/**
 * 首页新的学习大白话
 */

public class RecommendInfo implements Serializable{
    private String articleTitleImg;
    private String articleId;
    private String ContextTypeId;
    private String articleAuthor;
    /**
     * Because this is an Integer, unboxing a null into an int, as in an int assignment or
     * arithmetic, throws NullPointerException, so check for null first; the same holds for every
     * Integer field below.
     */
    private Integer articleType;
    private String userId;
    private String authorUnit;
    private String toExamineTime;
    private String articleTitle;
    private String releaseTime;
    /**
     * No count here is kept in step with anything else; each setter simply replaces the value with
     * the one it receives.
     */
    private Integer browseNum;
    private String authorPhoto;
    private String authorPhone;
    private Integer needPayDiamonds;
    private String filePath;
    private Integer isSelected;
    private Integer commentNum;
    private Integer shareNum;
    /**
     * isNeedPay, isPay and needPayDiamonds are independent fields; nothing here ties the diamond
     * count to the paid flags, so callers decide which combination applies.
     */
    private Integer isNeedPay;
    /**
     * Dates and times are held as text and never parsed here, so any comparison or formatting is
     * left to the caller.
     */
    private String validityDate;
    private Integer isPay;
    /**
     * Held like every other field, so it is part of the serialized form of an instance.
     */
    private String userToken;

    public String getArticleAuthor() {
        return articleAuthor;
    }
    public String getArticleId() {
        return articleId;
    }
    public String getArticleTitle() {
        return articleTitle;
    }
    public String getArticleTitleImg() {
        return articleTitleImg;
    }
    public Integer getArticleType() {
        return articleType;
    }
    public String getAuthorPhone() {
        return authorPhone;
    }
    public String getAuthorPhoto() {
        return authorPhoto;
    }
    public String getAuthorUnit() {
        return authorUnit;
    }
    public Integer getBrowseNum() {
        return browseNum;
    }
    public Integer getCommentNum() {
        return commentNum;
    }

    /**
     * The field name starts with a capital C, but the accessor pair still uses the usual
     * contextTypeId property name.
     */
    public String getContextTypeId() {
        return ContextTypeId;
    }
    public String getFilePath() {
        return filePath;
    }
    public Integer getIsNeedPay() {
        return isNeedPay;
    }
    public Integer getIsPay() {
        return isPay;
    }
    public Integer getIsSelected() {
        return isSelected;
    }
    public Integer getNeedPayDiamonds() {
        return needPayDiamonds;
    }

    public String getReleaseTime() {
        return releaseTime;
    }
    public Integer getShareNum() {
        return shareNum;
    }

    public String getToExamineTime() {
        return toExamineTime;
    }
    public String getUserId() {
        return userId;
    }
    public String getUserToken() {
        return userToken;
    }
    public String getValidityDate() {
        return validityDate;
    }

    public void setArticleAuthor(String articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }
    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }
    public void setArticleTitleImg(String articleTitleImg) {
        this.articleTitleImg = articleTitleImg;
    }
    public void setArticleType(Integer articleType) {
        this.articleType = articleType;
    }
    public void setAuthorPhone(String authorPhone) {
        this.authorPhone = authorPhone;
    }

    public void setAuthorPhoto(String authorPhoto) {
        this.authorPhoto = authorPhoto;
    }
    public void setAuthorUnit(String authorUnit) {
        this.authorUnit = authorUnit;
    }
    public void setBrowseNum(Integer browseNum) {
        this.browseNum = browseNum;
    }
    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * As in the other classes, the parameter name differs from the field only by case, so the bare
     * assignment writes the field without this.
     */
    public void setContextTypeId(String contextTypeId) {
        ContextTypeId = contextTypeId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
    public void setIsNeedPay(Integer isNeedPay) {
        this.isNeedPay = isNeedPay;
    }
    public void setIsPay(Integer isPay) {
        this.isPay = isPay;
    }
    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }
    public void setNeedPayDiamonds(Integer needPayDiamonds) {
        this.needPayDiamonds = needPayDiamonds;
    }
    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }
    public void setShareNum(Integer shareNum) {
        this.shareNum = shareNum;
    }

    public void setToExamineTime(String toExamineTime) {
        this.toExamineTime = toExamineTime;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }
}
