/*
 * Screen callbacks for a loaded manager list, with a separate call for the empty case.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.ACSManagerListEntity;

import java.util.List;

public interface AcsManagerListView {
    void showManagerList(List<ACSManagerListEntity> list);
    void showManagerListEmpty();
}
