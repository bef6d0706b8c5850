/*
 * Screen callback that receives PatientV3 items, with a refresh flag passed alongside.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.homemvp.entity.PatientV3;

import java.util.List;

public interface PatientListView2 {
    void showPatients(List<PatientV3> list, boolean refresh);
}
