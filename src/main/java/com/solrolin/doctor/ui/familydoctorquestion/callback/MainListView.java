/*
 * Callback contract that hands a screen its main list entries, with a flag for clearing existing
 * rows first.
 */
package com.solrolin.doctor.ui.familydoctorquestion.callback;

import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQMainEntity;

import java.util.List;

public interface MainListView {
    void showMainList(List<FDQMainEntity> list, boolean autoClearDatas);
}
