/*
 * View callback receiving one page of PatientV3 items, a last-page flag and an Integer count.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.solrolin.doctor.ui.homemvp.entity.PatientV3;

import java.util.List;

public interface PatientListView {
    void getPatientList(List<PatientV3> data, boolean isLast, Integer count);
}
