/*
 * Callback with two entry points, one for the full patient list and one for search results.
 */
package com.solrolin.doctor.ui.callback;

import com.solrolin.doctor.ui.homemvp.entity.PatientV3;

import java.util.List;

public interface PatientListView2 {

    void showPatients(List<PatientV3> patients);

    void showSearchResults(List<PatientV3> patients);

}
