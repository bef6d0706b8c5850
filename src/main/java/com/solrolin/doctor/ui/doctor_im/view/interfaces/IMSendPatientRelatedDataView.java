/*
 * A single view callback that receives a list of LastDataVo items.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.velnezo.doctor_im.entity.LastDataVo;

import java.util.List;

public interface IMSendPatientRelatedDataView {

    void getPatientData(List<LastDataVo> data);
}
