/*
 * Family-service screen contract: the view supplies page, page size and search keyword, and
 * receives patient pages, services and refresh or loading-more state.
 */
package com.solrolin.doctor.ui.message.view;

import com.solrolin.doctor.ui.familydoctor.entity.MyService;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;

import java.util.List;

public interface FamilyServiceView {

    void showPatients(List<PatientV3> patientV3s, boolean hasMore);

    void showServices(List<MyService> patientCounInfo);

    void setRefreshing(boolean isRefresh);

    int getPage();

    int getPageSize();

    String getKeyword();

    void setLoadingMore(boolean add);
}
