/*
 * Serializable section record with an id, a name and a listOpened flag that starts false and
 * changes only through setListOpened.
 */
package com.solrolin.doctor.ui.docselector.entity;

import java.io.Serializable;

public class SectionInfo implements Serializable {
    private String id;
    private String name;
    private boolean listOpened=false;// true:打开状态，false:非打开状态

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isListOpened() {
        return listOpened;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListOpened(boolean listOpened) {
        this.listOpened = listOpened;
    }

    public void setName(String name) {
        this.name = name;
    }
}
