/*
 * Carries one patient comment and its replies as plain data, with a getter and setter per field
 * and no logic. The replies sit in a nested static class, so a reply can be made without an outer
 * instance. Both classes implement Serializable, so a comment with its replies can travel in a
 * bundle or intent extra as long as the list object holding them is serializable too.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A patient's comment on a reservation service, with the doctor's replies
 * (medcare/reservation/service/comment/list).
 */
public class AppServiceComments implements Serializable {

    private String id;
    private String userId;
    private String userName;
    private String userHeadImg;
    private String content;
    /**
     * A double, so a fractional average such as 4.5 survives; it starts at 0.0 when never set,
     * which reads the same as a real zero score.
     */
    private double totalAvgScore;
    private long createTime;
    /**
     * Starts as null and nothing here replaces it with an empty list, so a comment with no replies
     * may hand out null from getCommentReplies.
     */
    private List<CommentReply> commentReplies;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getTotalAvgScore() {
        return totalAvgScore;
    }

    public void setTotalAvgScore(double totalAvgScore) {
        this.totalAvgScore = totalAvgScore;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<CommentReply> getCommentReplies() {
        return commentReplies;
    }

    public void setCommentReplies(List<CommentReply> commentReplies) {
        this.commentReplies = commentReplies;
    }

    /** The doctor's reply to a comment. */
    public static class CommentReply implements Serializable {
        private String id;
        private String userId;
        private String content;
        /**
         * Like the outer createTime, a raw long with no unit conversion in this class; it is 0
         * until set.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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
    }
}
