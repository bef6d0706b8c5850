/*
 * Three callbacks of the same shape, each delivering one page of ListDetailEntity rows and whether
 * another page follows.
 */
package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;

import java.util.List;

/** A paged list of articles, collections or purchases. */
public interface ArticleListView {
    void showArticles(List<ListDetailEntity> list, boolean hasNext);

    void showCollections(List<ListDetailEntity> list, boolean hasNext);

    void showPurchaseRecords(List<ListDetailEntity> list, boolean hasNext);
}
