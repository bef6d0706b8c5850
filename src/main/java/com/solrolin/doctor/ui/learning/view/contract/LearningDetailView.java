package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.learning.entity.LearningDetailInfo;
import com.solrolin.doctor.ui.learning.entity.SpecialChapterInfo;
import com.solrolin.doctor.ui.learning.entity.SpectialArtical;

/**
 * A screen that shows an article, special or chapter and acts on it (follow its author; the
 * owner cancels or republishes it). Screens that only follow override what they use.
 */
public interface LearningDetailView {
    default void showArticleDetail(LearningDetailInfo detailInfo) {
    }

    default void showSpecialChapter(SpecialChapterInfo chapterInfo) {
    }

    default void showSpecialArticle(SpectialArtical article) {
    }

    void onFollowResult(boolean success);

    default void onRepublishResult(boolean success) {
    }

    default void onCancelResult(boolean success) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void onEmptyChanged(boolean isEmpty) {
    }
}
