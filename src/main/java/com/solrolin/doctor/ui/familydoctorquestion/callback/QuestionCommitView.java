/*
 * Callback contract for the outcome of a commit: a committed question, a committed order, or
 * failure as an integer error code.
 */
package com.solrolin.doctor.ui.familydoctorquestion.callback;

import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQCommitOrderEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.QuestionEntity;

public interface QuestionCommitView {

    void onQuestionCommitted(QuestionEntity entity);

    void onOrderCommitted(FDQCommitOrderEntity orderEntity);

    void onCommitFailed(int errorCode);
}
