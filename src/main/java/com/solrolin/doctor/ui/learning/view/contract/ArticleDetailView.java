package com.solrolin.doctor.ui.learning.view.contract;

/** An article's body under the detail page: follows its author. */
public interface ArticleDetailView {
    void onFollowResult(boolean success);
}
