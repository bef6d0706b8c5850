/*
 * Single-method callback receiving one page of AppServiceList items, whether it is the last page,
 * and the next page number.
 */
package com.solrolin.doctor.ui.appointmentservice.callback;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceList;

import java.util.List;

public interface ServiceListCallback {
    void onServicesLoaded(List<AppServiceList> content, boolean isLastPage, Integer nextPage);
}
