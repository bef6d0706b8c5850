package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.Cause;
import com.solrolin.doctor.ui.patientv2.entity.MedicalModel;
import com.rentaria.base.entityv2.BaseListEntityV2;

import java.util.List;

/**
 * Screen told of a saved case, saved drug advice and an updated case status, and shown a wrapped
 * cause list and a model list.
 */
public interface MedicalModelView {
    void onCaseSaved();
    void onDrugAdviceSaved();
    void onCaseStatusUpdated();
    void showCauses(BaseListEntityV2<Cause> causes);
    void showMedicalModels(List<MedicalModel> medicalModelList);
}
