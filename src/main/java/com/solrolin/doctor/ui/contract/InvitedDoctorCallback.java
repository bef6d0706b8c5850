/*
 * Callback that receives the list of invited doctors wrapped in the base list response.
 */
package com.solrolin.doctor.ui.contract;

import com.solrolin.doctor.ui.mymvp.entity.InvitedDoctorEntity;
import com.rentaria.base.entityv2.BaseListEntityV2;

public interface InvitedDoctorCallback {

    void showInvitedDoctors(BaseListEntityV2<InvitedDoctorEntity> baseListEntityV2);
}
