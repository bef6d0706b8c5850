/*
 * Plain bean for one area, with a numeric id, a display name and a parent id. The edit screen
 * lists only the names and stores the chosen name, not the id.
 */
package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;

/**
 * An administrative area from the dictionary's area list (area/list).
 */
public class Area implements Serializable {

    private int id;
    private String name;
    private int parentId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
