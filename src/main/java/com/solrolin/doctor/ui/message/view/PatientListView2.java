/*
 * Patient list contract: the view supplies page and page size, and receives patient pages, the
 * total count and the refresh state.
 */
package com.solrolin.doctor.ui.message.view;

import com.solrolin.doctor.ui.homemvp.entity.PatientV3;

import java.util.List;

public interface PatientListView2 {

    void showPatients(List<PatientV3> patientV3s, boolean add);

    void showPatientCount(boolean add, int total);

    int getPage();

    int getPageSize();

    void setRefreshing(boolean isRefresh);

}
