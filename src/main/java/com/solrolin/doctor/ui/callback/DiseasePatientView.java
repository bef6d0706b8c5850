/*
 * Callback through which a caller hands over a list of disease patients to display.
 */
package com.solrolin.doctor.ui.callback;

import com.solrolin.doctor.ui.followupservice.entity.DiseasePatient;

import java.util.List;

public interface DiseasePatientView {

    void showDiseasePatients(List<DiseasePatient> diseasePatients);

}
