/*
 * Each callback answers its own request; the search result arrives as one KeyListEntity rather
 * than as a list.
 */
package com.solrolin.doctor.ui.learning.view.contract;

import com.solrolin.doctor.ui.learning.entity.KeyListEntity;
import com.solrolin.doctor.ui.learning.entity.Label;
import com.solrolin.doctor.ui.learning.entity.TitleEntity;

import java.util.List;

/** Learning search: results, keyword groups, title suggestions. */
public interface KeywordView {
    void showKeyList(KeyListEntity result);

    void showLabels(List<Label> labels);

    void showSubjects(List<TitleEntity> titles);
}
