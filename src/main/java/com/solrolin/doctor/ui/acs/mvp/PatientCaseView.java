/*
 * Screen callback that receives one paged list of PatientCaseModel entries.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

public interface PatientCaseView {
    void showPatientCases(BasePagerListEntityV2<PatientCaseModel> patientCases);
}
