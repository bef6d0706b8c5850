/*
 * Receives one paged list result of DoctorInfo items, wrapped in a pager list entity.
 */
package com.solrolin.doctor.ui.callback2;

import com.solrolin.doctor.ui.loginmvp.entity.DoctorInfo;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

public interface DoctorListCallback {

    void onDoctorList(BasePagerListEntityV2<DoctorInfo> result);
}
