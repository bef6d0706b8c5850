/*
 * Callbacks for the question detail screen: the question loaded, a reply posted, and a page of
 * replies with its page index, page size, count and load-more flag.
 */
package com.solrolin.doctor.ui.questionmvp.view.interfaces;

import com.solrolin.doctor.ui.questionmvp.entity.QDetailEntity;
import com.solrolin.doctor.ui.questionmvp.entity.ReplyEntity;

import java.util.List;

public interface QuestionDetailView {
    void getQDetailFinish(QDetailEntity qDetailEntity);

    void replyQuestionFinish();

    void getReplyFinish(List<ReplyEntity> replyResult, boolean isLoadMore, int pageIndex, int pageSize, int count);
}
