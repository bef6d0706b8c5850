/*
 * Reports an order detail after a cancellation, or after an update tied to a message id.
 */
package com.solrolin.doctor.ui.appointmentservice.callback;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;

public interface OrderStatusCallback {
    void onOrderCancelled(AppServiceOrderDetail result);

    void onOrderUpdated(long msgId, AppServiceOrderDetail result);
}
