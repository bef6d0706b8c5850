package com.solrolin.doctor.ui.appointmentservice.entity;

/**
 * Posted on the RxBus when the order list is to be filtered by a service ("" for all services).
 */
public class AppServiceOrderSearchEvent {

    private String serviceId;

    public AppServiceOrderSearchEvent(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }
}
