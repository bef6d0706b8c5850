package com.solrolin.doctor.ui.loginmvp.entity;

import java.io.Serializable;

/**
 * One job title of title/list; the profile screen lists the names.
 */
public class JobTitle implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
