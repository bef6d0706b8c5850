package com.solrolin.doctor.ui.causemanagement.entity;

import java.io.Serializable;

/**
 * A case type from the server's type list: its id and display name.
 */
public class CaseType implements Serializable {

    private String id;
    private String name;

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
