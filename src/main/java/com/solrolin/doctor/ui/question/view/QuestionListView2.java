/*
 * Receives a page of questions, or null with hasNext false after a failed load.
 */
package com.solrolin.doctor.ui.question.view;

import com.solrolin.doctor.ui.question_im.entity.QAInfoV3;

import java.util.List;

public interface QuestionListView2 {
    void showQuestionList(List<QAInfoV3> list, boolean hasNext);
}
