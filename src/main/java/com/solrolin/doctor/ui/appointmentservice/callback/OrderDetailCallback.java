/*
 * Two independent results, a CallUserEntity and an AppServiceOrderDetail, each delivered through
 * its own method.
 */
package com.solrolin.doctor.ui.appointmentservice.callback;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.appointmentservice.entity.CallUserEntity;

public interface OrderDetailCallback {
    void onCallUserLoaded(CallUserEntity entity);

    void onOrderDetailLoaded(AppServiceOrderDetail entity);
}
