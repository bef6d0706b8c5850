/*
 * Callback that receives one page of patients, its page number and a has-next flag.
 */
package com.solrolin.doctor.ui.callback;

import com.solrolin.doctor.ui.homemvp.entity.PatientV3;

import java.util.List;

public interface PatientPageView {

    void showPatientPage(Integer pageNo, List<PatientV3> patientV3List, boolean hasNext);

}
