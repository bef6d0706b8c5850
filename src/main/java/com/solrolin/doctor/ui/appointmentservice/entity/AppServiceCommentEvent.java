/*
 * Serializable event carrying a comment id, a CommentReply and a type code that tells a detail
 * view apart from a reply.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;

public class AppServiceCommentEvent implements Serializable {

    /**
     * The two codes are 0x22 and 0x23, that is 34 and 35; type holds whichever value the
     * constructor or setType last received, checked against neither.
     */
    public static final int TYPE_DETAIL = 0x22;  //查看详情
    public static final int TYPE_COMMENT = 0x23;  //回复评论
    private int type;
    private AppServiceComments.CommentReply commentReply;
    private String commentId;

    public AppServiceCommentEvent(int type, AppServiceComments.CommentReply commentReply, String commentId) {
        this.type = type;
        this.commentReply = commentReply;
        this.commentId = commentId;
    }

    /**
     * Shorthand for a reply event: delegates with TYPE_COMMENT, so type is 0x23 unless setType
     * later changes it.
     */
    public AppServiceCommentEvent(AppServiceComments.CommentReply commentReply, String commentId) {
        this(TYPE_COMMENT, commentReply, commentId);
    }

    public String getCommentId() {
        return commentId;
    }

    public AppServiceComments.CommentReply getCommentReply() {
        return commentReply;
    }

    public int getType() {
        return type;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCommentReply(AppServiceComments.CommentReply commentReply) {
        this.commentReply = commentReply;
    }

    public void setType(int type) {
        this.type = type;
    }
}
