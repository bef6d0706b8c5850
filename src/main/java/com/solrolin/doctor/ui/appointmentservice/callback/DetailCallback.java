/*
 * Receives a loaded AppServiceDetail, and separately two boolean flags named isFull and isExpire.
 */
package com.solrolin.doctor.ui.appointmentservice.callback;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDetail;

public interface DetailCallback {
    void onDetailLoaded(AppServiceDetail entity);

    void onFlagsChanged(boolean isFull, boolean isExpire);
}
