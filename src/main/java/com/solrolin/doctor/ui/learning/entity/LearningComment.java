/*
 * Models a comment or reply: who wrote it, its text and date, its parent and target ids, like,
 * reply and report counts, a reply list and liker photos, plus optional links to a parent comment
 * and to the user being replied to. Three constructors chain into the eleven-argument one, which
 * copies the core fields and marks the object as the current user's own; the other two then add a
 * parent comment or the replied-to name and text. LearningCommentReply.replyToComment builds
 * instances through the parent-comment constructor, so any change to that signature affects it.
 */
package com.solrolin.doctor.ui.learning.entity;

import java.io.Serializable;
import java.util.List;

public class LearningComment implements Serializable {
    //评论|回复ID
    private String replyId;
    //评论Id
    private String commentId;
    /**
     * Stored as given; replyToComment fills both parentId and commentId from the reply's parentId.
     */
    private String parentId;
    private String content;
    /**
     * An int code that the base constructor compares with 1 and 2; every value is stored
     * unchanged.
     */
    private int parentType;
    /**
     * Kept as a String; no parsing or format check happens here.
     */
    private String createdDate;
    private String ownerUserId;
    private String ownerUserName;
    private String ownerUserUnit;
    private String ownerUserPhoto;
    /**
     * Kept as an int code rather than a boolean; nothing here checks its range.
     */
    private int isAnonymous;

    /**
     * Starts false and stays false after every constructor, including the parentType 1 or 2
     * branch; only setCommentParent can make it true.
     */
    private boolean isCommentParent = false;


    /**
     * A non-static inner class holding one photo string; instances need an enclosing
     * LearningComment, which Java serialization writes along with them.
     */
    public class PhotoList implements Serializable {
        private String userPhoto;

        public String getUserPhoto() {
            return userPhoto;
        }

        public void setUserPhoto(String userPhoto) {
            this.userPhoto = userPhoto;
        }
    }

    /**
     * Pairs a list of PhotoList entries with a count; this likeCount is a separate field from the
     * outer class's likeCount, and neither setter updates the other.
     */
    public class LikePhotoList implements Serializable {
        private List<PhotoList> photoList;
        private int likeCount;

        public int getLikeCount() {
            return likeCount;
        }

        public List<PhotoList> getPhotoList() {
            return photoList;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setPhotoList(List<PhotoList> photoList) {
            this.photoList = photoList;
        }
    }

    //是否我发表
    private boolean isMyRelease;
    //评论回复列表
    private List<LearningCommentReply> replylist;
    //点赞头像列表
    private LearningComment.LikePhotoList likePhotoList;
    /**
     * No constructor sets targetId or the count and flag fields below; they keep their defaults
     * (null, 0, false) until their setters run.
     */
    private String targetId;
    //点赞数
    private int likeCount;
    //回复数量
    private int replyCount;
    //举报数
    private int numReport;
    //是否已点赞
    private boolean isLike;

    /**
     * Leaves every field at its default, so, unlike the other constructors, isMyRelease is false
     * here.
     */
    public LearningComment() {
    }

    /**
     * 没有上级理由的
     * @param replyId replyId
     * @param commentId commentId
     * @param parentId parentId
     * @param content content
     * @param parentType parentType
     * @param createdDate createdDate
     * @param ownerUserId ownerUserId
     * @param ownerUserName ownerUserName
     * @param ownerUserUnit ownerUserUnit
     * @param ownerUserPhoto ownerUserPhoto
     * @param isAnonymous isAnonymous
     */
    public LearningComment( String replyId,String commentId,String parentId,String content,int parentType,String createdDate,String ownerUserId,String ownerUserName,String ownerUserUnit,String ownerUserPhoto,int isAnonymous ){
       // Copies the eleven values as given, with no null or range checks; the overloads below run
       // this body first and then set their extra fields.
       this.replyId = replyId;
       this.commentId = commentId;
       this.parentId = parentId;
       this.content = content;
       this.parentType = parentType;
       this.createdDate = createdDate;
       this.ownerUserId = ownerUserId;
       this.ownerUserName = ownerUserName;
       this.ownerUserUnit = ownerUserUnit;
       this.ownerUserPhoto = ownerUserPhoto;
       this.isAnonymous = isAnonymous;
       if (parentType == 1||parentType == 2){
           isCommentParent = false;
       }
       // Every constructor that takes arguments passes through here, so objects built in code
       // always read as the user's own release; only the no-argument constructor leaves it false.
       isMyRelease = true;
   }

    /**
     * 有上级理由的
     * @param replyId replyId
     * @param commentId commentId
     * @param parentId parentId
     * @param content content
     * @param parentType parentType
     * @param createdDate createdDate
     * @param ownerUserId ownerUserId
     * @param ownerUserName ownerUserName
     * @param ownerUserUnit ownerUserUnit
     * @param ownerUserPhoto ownerUserPhoto
     * @param isAnonymous isAnonymous
     */
    public LearningComment(String replyId,String commentId,String parentId,String content,int parentType,String createdDate,String ownerUserId,String ownerUserName,String ownerUserUnit,String ownerUserPhoto,int isAnonymous,LearningComment parentComment){
        // Delegates first because Java requires this(...) as the first statement; the parent is
        // then stored by reference, so later changes to that parent show through getParentComment.
        this(replyId,commentId,parentId,content,parentType,createdDate,ownerUserId,ownerUserName,ownerUserUnit,ownerUserPhoto,isAnonymous);
        this.parentComment = parentComment;
    }


    /**
     * 带回复人
     * @param replyId replyId
     * @param commentId commentId
     * @param parentId parentId
     * @param beReplyName beReplyName
     * @param content content
     * @param beReplyContext beReplyContext
     * @param parentType parentType
     * @param createdDate createdDate
     * @param ownerUserId ownerUserId
     * @param ownerUserName ownerUserName
     * @param ownerUserUnit ownerUserUnit
     * @param ownerUserPhoto ownerUserPhoto
     * @param isAnonymous isAnonymous
     */
    public LearningComment(String replyId,String commentId,String parentId,String beReplyName,String beReplyContext,String content,int parentType,String createdDate,String ownerUserId,String ownerUserName,String ownerUserUnit,String ownerUserPhoto,int isAnonymous ){
        // The actual parameter order is beReplyName, beReplyContext, then content, which differs
        // from the order in the doc comment above. All three are Strings, so a call that swaps
        // them still compiles and stores the wrong text. For example, arguments "nameA", "quoted",
        // "body" in those slots set beReplyName "nameA", beReplyContext "quoted" and content
        // "body".
        this(replyId,commentId,parentId,content,parentType,createdDate,ownerUserId,ownerUserName,ownerUserUnit,ownerUserPhoto,isAnonymous);
        this.beReplyName = beReplyName;
        this.beReplyContext = beReplyContext;
        // Marks the replied-to text as present; it stays false until setBeReplyContextIsDel
        // changes it.
        beReplyContextIsDel = false;
    }


    //是否删除
    private int isDel;

    //被回复人昵称
    private String beReplyName;
    //上级评论
    private LearningComment parentComment;
    //被回复人内容
    private String beReplyContext;
    //被回复人内容是否被删除
    private boolean beReplyContextIsDel;

    public String getBeReplyContext() {
        return beReplyContext;
    }

    public String getBeReplyName() {
        return beReplyName;
    }

    public String getCommentId() {
        return commentId;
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

    public LearningComment.LikePhotoList getLikePhotoList() {
        return likePhotoList;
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

    /**
     * Null unless the parent-comment constructor or setParentComment supplied one.
     */
    public LearningComment getParentComment() {
        return parentComment;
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

    /**
     * Returns the stored list itself, or null if it was never set; no constructor fills it.
     */
    public List<LearningCommentReply> getReplylist() {
        return replylist;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isBeReplyContextIsDel() {
        return beReplyContextIsDel;
    }

    public boolean isCommentParent() {
        return isCommentParent;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isMyRelease() {
        return isMyRelease;
    }

    public void setBeReplyContext(String beReplyContext) {
        this.beReplyContext = beReplyContext;
    }

    public void setBeReplyContextIsDel(boolean beReplyContextIsDel) {
        this.beReplyContextIsDel = beReplyContextIsDel;
    }

    public void setBeReplyName(String beReplyName) {
        this.beReplyName = beReplyName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentParent(boolean commentParent) {
        isCommentParent = commentParent;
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

    public void setLikePhotoList(LearningComment.LikePhotoList likePhotoList) {
        this.likePhotoList = likePhotoList;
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

    /**
     * Replaces or clears the link set by the twelve-argument constructor.
     */
    public void setParentComment(LearningComment parentComment) {
        this.parentComment = parentComment;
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

    public void setReplylist(List<LearningCommentReply> replylist) {
        this.replylist = replylist;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
