/*
 * Screen callbacks that receive a list of ACSDoctor entries and, separately, a list of
 * ACSPatientInfo records.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.ACSDoctor;
import com.solrolin.doctor.ui.patientv2.entity.ACSPatientInfo;

import java.util.List;

public interface AcsDoctorPatientView {
    void showDoctors(List<ACSDoctor> doctors);
    void showPatients(List<ACSPatientInfo> patients);
}
