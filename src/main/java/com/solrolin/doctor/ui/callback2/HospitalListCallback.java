/*
 * Receives hospitals as a plain list of HospitalInfo, with no wrapper.
 */
package com.solrolin.doctor.ui.callback2;

import com.solrolin.doctor.ui.referralservicemvp.entity.HospitalInfo;

import java.util.List;

public interface HospitalListCallback {
    void onHospitals(List<HospitalInfo> result);
}
