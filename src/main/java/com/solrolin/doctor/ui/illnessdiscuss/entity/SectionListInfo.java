package com.solrolin.doctor.ui.illnessdiscuss.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the section dictionary; parentId is empty for a top-level section, and sectList holds
 * the children the screen groups under it.
 */
public class SectionListInfo implements Serializable {
    private String id;
    private String name;
    private String parentId;
    private List<SectionListInfo> sectList;
    private boolean checked;

    public SectionListInfo() {
    }

    public SectionListInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public List<SectionListInfo> getSectList() {
        return sectList;
    }

    public void setSectList(List<SectionListInfo> sectList) {
        this.sectList = sectList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
