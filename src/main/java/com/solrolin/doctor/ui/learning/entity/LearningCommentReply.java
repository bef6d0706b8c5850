/*
 * Holds one reply as stored: ids, text, date, owner details, counts and flags, all plain fields
 * with accessors. Its one piece of logic, replyToComment, turns a reply into a LearningComment
 * linked to a given parent comment by passing selected fields to the twelve-argument
 * LearningComment constructor.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;

public class LearningCommentReply implements Serializable{
    private String replyId;
    /**
     * replyToComment does not copy targetId, replyCount, likeCount, isLike, numReport or isDel, so
     * the resulting comment keeps defaults for those until its setters run.
     */
    private String targetId;
    private String content;
    private String createdDate;
    private int replyCount;
    private int likeCount;
    private String parentId;
    private String ownerUserId;
    private String ownerUserName;
    private String ownerUserPhoto;
    private String ownerUserUnit;
    /**
     * Not carried over by replyToComment; the resulting comment always gets isMyRelease true from
     * the LearningComment constructor, whatever this field holds.
     */
    private boolean isMyRelease;
    private boolean isLike;
    private int numReport;
    private int isDel;
    private int isAnonymous;
    /**
     * Passed unchanged into the comment's parentType, where the base constructor compares it with
     * 1 and 2.
     */
    private int parentType;

    /**
     * 回复转换成评论，parentId 同时作为 commentId
     * @param reply 回复
     * @param commentParent 上级评论
     * @return 评论
     */
    public static LearningComment replyToComment(LearningCommentReply reply, LearningComment commentParent){
        // The reply's parentId fills both commentId and parentId. For example, replyId "r2" with
        // parentId "c1" gives a comment whose replyId is "r2" and whose commentId and parentId are
        // both "c1". Private fields are read directly, so a null reply throws NullPointerException
        // here; commentParent is stored by reference and may be null.
        LearningComment comment = new LearningComment(reply.replyId,reply.parentId,reply.parentId,reply.content,reply.parentType,reply.createdDate,reply.ownerUserId,reply.ownerUserName,reply.ownerUserUnit,reply.ownerUserPhoto,reply.isAnonymous,commentParent);
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public int getIsDel() {
        return isDel;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getNumReport() {
        return numReport;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getOwnerUserName() {
        return ownerUserName;
    }

    public String getOwnerUserPhoto() {
        return ownerUserPhoto;
    }

    public String getOwnerUserUnit() {
        return ownerUserUnit;
    }

    public String getParentId() {
        return parentId;
    }

    public int getParentType() {
        return parentType;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isMyRelease() {
        return isMyRelease;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setMyRelease(boolean myRelease) {
        isMyRelease = myRelease;
    }

    public void setNumReport(int numReport) {
        this.numReport = numReport;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setOwnerUserName(String ownerUserName) {
        this.ownerUserName = ownerUserName;
    }

    public void setOwnerUserPhoto(String ownerUserPhoto) {
        this.ownerUserPhoto = ownerUserPhoto;
    }

    public void setOwnerUserUnit(String ownerUserUnit) {
        this.ownerUserUnit = ownerUserUnit;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
