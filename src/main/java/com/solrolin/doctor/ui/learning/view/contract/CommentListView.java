package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.learning.entity.LearningComment;

import java.util.List;

/** The replies to one comment: list, like, delete. */
public interface CommentListView {
    void showReplies(List<LearningComment> list, boolean hasNext);

    void onReplyLiked(int position, boolean success);

    void onReplyDeleted(int position, boolean success);
}
