/*
 * Screen callback that receives PatientV3 items together with the needCloseIm flag.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.homemvp.entity.PatientV3;

import java.util.List;

public interface HomePatientListView {
    void showHomePatients(List<PatientV3> patientV3s, boolean needCloseIm);
}
