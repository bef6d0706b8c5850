/*
 * Comment-screen callback: receives one page of comments with last-page and next-page info, a
 * reply just sent, and a comment's changed good flag.
 */
package com.solrolin.doctor.ui.appointmentservice.callback;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceComments;

import java.util.List;

public interface CommentCallback {
    void onReplySent(String commentId, AppServiceComments.CommentReply commentReply);

    void onCommentStatusChanged(String commentId, boolean isGood);

    void onCommentsLoaded(List<AppServiceComments> content, boolean isLastPage, Integer nextPage);
}
