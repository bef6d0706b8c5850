/*
 * View callbacks that each deliver a result list with a last-page flag: HospVo items, FriendVo
 * search results, or PatientInfoVo items returned together with a hospId.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.solrolin.doctor.ui.doctor_im.entity.HospVo;
import com.rentaria.base.entityv1.FriendVo;
import com.velnezo.doctor_im.entity.PatientInfoVo;

import java.util.List;

public interface IMAddOrSelectView {
    void getHospList(List<HospVo> data, boolean isLast);

    void searchDocList(List<FriendVo> data, boolean isLast);

    void getPatient(List<PatientInfoVo> data, boolean isLast, String hospId);

}
