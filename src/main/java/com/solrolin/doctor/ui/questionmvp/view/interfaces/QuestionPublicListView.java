/*
 * One callback giving a count, a list of QuestionListInfo and a load flag.
 */
package com.solrolin.doctor.ui.questionmvp.view.interfaces;

import com.solrolin.doctor.ui.questionmvp.entity.QuestionListInfo;

import java.util.List;

public interface QuestionPublicListView {
    void getPubQuesList(Integer count, List<QuestionListInfo> resultList, boolean load);
}
