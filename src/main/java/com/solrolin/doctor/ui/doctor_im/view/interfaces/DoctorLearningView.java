/*
 * Callback a view implements to receive one page of ListDetailEntity items and paging state.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;

import java.util.List;

public interface DoctorLearningView {
    void getHttpCallBack(List<ListDetailEntity> data, Integer nextPageNo, boolean lastPage);
}
