/*
 * One callback giving PatientsCommentBean items and a boolean named refreshOrLoad.
 */
package com.solrolin.doctor.ui.questionmvp.view.interfaces;

import com.solrolin.doctor.ui.questionmvp.entity.PatientsCommentBean;

import java.util.List;

public interface QuestionListsView {
    void getQuestionListsFinish(List<PatientsCommentBean> patientsComments, boolean refreshOrLoad);


}
