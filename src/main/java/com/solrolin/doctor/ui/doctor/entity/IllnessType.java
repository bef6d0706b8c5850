package com.solrolin.doctor.ui.doctor.entity;

import java.io.Serializable;

/**
 * One chronic illness of the good-at lists: its group (type), id and name. An empty id marks a
 * group header row; isChecked is the row's selection.
 */
public class IllnessType implements Serializable {

    public String id;
    public String type;
    public String name;
    public boolean isChecked;

    public IllnessType(String name) {
        this.name = name;
    }

    public IllnessType(String name, boolean isChecked, String id) {
        this.name = name;
        this.isChecked = isChecked;
        this.id = id;
    }
}
