package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.Cause;
import com.solrolin.doctor.ui.patientv2.entity.MedicalModel;
import com.rentaria.base.entityv2.BaseListEntityV2;

import java.util.List;

/**
 * Screen with a loading dialog, empty state, a wrapped cause list and a model list.
 */
public interface MedicalModelView {
    void showLoadingDialog();
    void hideLoadingDialog();
    void showEmpty();
    void showCauses(BaseListEntityV2<Cause> causes);
    void showMedicalModels(List<MedicalModel> medicalModelList);
}
