/*
 * Screen callbacks for a patient detail page: the wrapped patient, its PatientType, and a paged
 * case list delivered together with the patientId string it belongs to.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.solrolin.doctor.ui.patientv2.entity.PatientType;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

public interface PatientDetailView {
    void showPatientDetail(BaseObjEntityV2<Patient> patientBaseObjEntityV2);
    void showPatientType(PatientType patientType);
    void showCasesByKey(String patientId, BasePagerListEntityV2<PatientCaseModel> cases);
}
