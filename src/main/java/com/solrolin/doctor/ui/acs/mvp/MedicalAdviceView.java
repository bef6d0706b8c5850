/*
 * Screen callback that receives a list of MedicalAdviceEntity items to display.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.MedicalAdviceEntity;

import java.util.List;

public interface MedicalAdviceView {
    void showMedicalAdvice(List<MedicalAdviceEntity> list);
}
