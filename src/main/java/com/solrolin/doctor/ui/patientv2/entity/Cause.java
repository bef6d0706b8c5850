package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;

/**
 * A chronic illness found by the illness search (system/chronic/illness/search), used as a case
 * note tag.
 */
public class Cause implements Serializable {

    private String id;
    private String name;

    public Cause(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
