/*
 * Delivers a loaded list of Area items and reports when loading starts or stops.
 */
package com.solrolin.doctor.ui.appointmentservice.callback;

import com.solrolin.doctor.ui.appointmentservice.entity.Area;

import java.util.List;

public interface AreaCallback {
    void onAreasLoaded(List<Area> hosptialName);

    void onLoadingChanged(boolean isReq);
}
