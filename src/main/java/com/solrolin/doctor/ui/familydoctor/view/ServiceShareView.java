/*
 * Receives ServiceSharePresenter's results: the service item list and the share URL string.
 */
package com.solrolin.doctor.ui.familydoctor.view;

import com.solrolin.doctor.ui.familydoctor.entity.ServiceDetail;

import java.util.List;

public interface ServiceShareView {
    void showServiceDetails(List<ServiceDetail> details);

    void showShareUrl(String url);
}
