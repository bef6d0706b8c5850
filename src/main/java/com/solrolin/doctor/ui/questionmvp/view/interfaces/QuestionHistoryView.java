/*
 * Two list callbacks an implementer handles separately: one receives QuestionHistory entries, the
 * other Comments.
 */
package com.solrolin.doctor.ui.questionmvp.view.interfaces;

import com.solrolin.doctor.ui.questionmvp.entity.Comments;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionHistory;

import java.util.List;

public interface QuestionHistoryView {
        void getQuesIdHistory(List<QuestionHistory> list);
        void getQuestionHistory(List<Comments> list );
}
