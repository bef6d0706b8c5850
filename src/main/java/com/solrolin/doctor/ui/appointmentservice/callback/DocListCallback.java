/*
 * Single-method callback receiving one page of AppServiceDoc items, its page number and a refresh
 * flag.
 */
package com.solrolin.doctor.ui.appointmentservice.callback;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDoc;

import java.util.List;

public interface DocListCallback {
    void onDocsLoaded(Integer pageNo, List<AppServiceDoc> content, boolean refresh);
}
