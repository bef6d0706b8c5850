/*
 * View callbacks: one receives a list of PatientIdCard objects, while sendPatientIdCard and
 * addPatients carry no data.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.solrolin.doctor.ui.doctor_im.entity.PatientIdCard;

import java.util.List;

public interface PatientIdCardView {
    void getPatientIdCard(List<PatientIdCard> patientIdCards);

    void sendPatientIdCard();

    void addPatients();
}
