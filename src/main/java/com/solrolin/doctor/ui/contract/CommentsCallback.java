/*
 * Callback handing a list of comments to a view, with an isReset flag.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.Comments;

import java.util.List;

public interface CommentsCallback {
    void showComments(List<Comments> comments, boolean isReset);
}
