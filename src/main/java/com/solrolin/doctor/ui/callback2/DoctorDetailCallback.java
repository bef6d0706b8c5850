/*
 * Declares the receiver for doctor detail results. The doctor and doc info arrive wrapped in
 * object entities, a bare base entity carries results with no payload, and job titles come as a
 * plain list.
 */
package com.solrolin.doctor.ui.callback2;

import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.solrolin.doctor.ui.loginmvp.entity.JobTitle;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;

import java.util.List;

public interface DoctorDetailCallback {
    void onDoctorDetail(BaseObjEntityV2<Doctor> result);

    void onDocInfo(BaseObjEntityV2<BaseDocInfo> result);

    void onBaseResult(BaseEntityV2 result);

    /**
     * Receives the list directly, without a base entity wrapper.
     */
    void onJobTitles(List<JobTitle> result);
}
