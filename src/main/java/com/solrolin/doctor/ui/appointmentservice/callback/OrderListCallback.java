/*
 * Receives a page of orders with its timestamp, status and paging info, and separately reports
 * refresh-state changes.
 */
package com.solrolin.doctor.ui.appointmentservice.callback;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrder;

import java.util.List;

public interface OrderListCallback {
    void onOrdersLoaded(Long timestamp, Integer status, List<AppServiceOrder> content, boolean isLastPage, Integer nextPage);

    void onRefreshingChanged(boolean isRefresh);
}
