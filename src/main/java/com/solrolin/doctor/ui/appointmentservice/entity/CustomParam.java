/*
 * Mutable bean for one booking field, tied to its service by serviceId. The edit screen receives
 * it under USER_PARAM and either replaces the entry at INTENT_POS or appends it to its list.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;

/**
 * A custom field the patient fills in when booking a service: its title and default text.
 */
public class CustomParam implements Serializable {

    private String serviceId;
    private String title;
    private String content;

    /**
     * All three values are set together here; each setter can later change any one of them alone.
     */
    public CustomParam(String serviceId, String title, String content) {
        this.serviceId = serviceId;
        this.title = title;
        this.content = content;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
