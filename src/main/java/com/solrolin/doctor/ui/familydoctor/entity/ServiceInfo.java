/*
 * Serializable pair of a service id and an item name, built through the constructor and changeable
 * afterwards through setters.
 */
package com.solrolin.doctor.ui.familydoctor.entity;

import java.io.Serializable;

public class ServiceInfo implements Serializable {
    private String serviceId;
    private String itemName;

    /**
     * Neither argument is checked, so null ids or names are kept as given.
     */
    public ServiceInfo(String serviceId, String itemName) {
        this.serviceId = serviceId;
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
