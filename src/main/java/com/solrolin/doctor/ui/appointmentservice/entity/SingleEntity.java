package com.solrolin.doctor.ui.appointmentservice.entity;

import java.io.Serializable;

/**
 * One choice of a single- or multi-select list: the text shown, the id it stands for and whether
 * it is selected.
 */
public class SingleEntity implements Serializable {

    private String title;
    private String id;
    private boolean selected;

    public SingleEntity(String title, String id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
