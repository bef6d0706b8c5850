/*
 * Callbacks the question detail presenter uses to show answers and to confirm a reply.
 */
package com.solrolin.doctor.ui.question.view;

import com.solrolin.doctor.ui.question_im.entity.QAInfoV3;

import java.util.List;

public interface QuestionDetailView2 {
    void showAnswers(List<QAInfoV3> list);

    void replyQuestionFinish();
}
