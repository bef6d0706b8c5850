/*
 * Callback contract for a screen that shows paged app-service details, with a page index and a
 * clear-first flag, plus the list of service types.
 */
package com.solrolin.doctor.ui.familydoctorquestion.callback;

import com.solrolin.doctor.ui.familydoctorquestion.entity.AppServiceDetailEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.AppServiceTypeEntity;

import java.util.List;

public interface AppServiceView {

    void showAppServices(Integer pageIndex, List<AppServiceDetailEntity> list, boolean autoClearDatas);

    void showServiceTypes(List<AppServiceTypeEntity> list);

}
