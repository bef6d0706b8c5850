/*
 * Callback that receives one page of patient history entries with the page number and whether
 * another page exists.
 */
package com.solrolin.doctor.ui.callback;

import com.solrolin.doctor.ui.followupservice.entity.PatientHistoryInfo;

import java.util.List;

public interface PatientHistoryView {

    void showPatientHistory(Integer pageNo, List<PatientHistoryInfo> patientHistoryInfoList, boolean hasNext);

}
