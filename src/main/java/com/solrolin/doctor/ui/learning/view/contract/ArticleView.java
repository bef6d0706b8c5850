package com.solrolin.doctor.ui.learning.view.contract;

/** A screen that publishes a post. */
public interface ArticleView {
    void onPublishSuccess();
}
