/*
 * Like and delete results carry the list position the action was made for, so the view can update
 * that row.
 */
package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.learning.entity.LearningComment;

import java.util.List;

/** An article's comments: list, like, delete. */
public interface CommentLikeView {
    void showComments(List<LearningComment> list, boolean hasNext);

    void onCommentLiked(int position, boolean success);

    void onCommentDeleted(int position, boolean success);
}
