/*
 * Screen callbacks for a patient search: a result object, a single patient, an error message
 * string, or an empty result.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.SearchPatientInfo;
import com.rentaria.base.entityv1.Patient;

public interface PatientSearchView {
    void showSearchResult(SearchPatientInfo searchPatientInfo);

    void showPatient(Patient patient);

    void showSearchError(String msg);

    void showEmpty();
}
