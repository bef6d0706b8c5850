package com.solrolin.doctor.ui.learning.view.contract;

/** A screen that collects and comments on an article. */
public interface CommentActionView {
    void onCollected(boolean success);

    default void onCommentAdded(String commentId, boolean success) {
    }

    default void onCollectResult(String msg, boolean isCollected) {
    }
}
