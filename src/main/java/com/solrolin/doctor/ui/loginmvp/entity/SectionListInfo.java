/*
 * Holds one department as a node of a two-level tree: parentId links a child to its parent's id,
 * and sectList holds the children once something builds the tree.
 */
package com.solrolin.doctor.ui.loginmvp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One department of section/getAll. The list comes flat; SectionSelectActivityMvp hangs each child
 * (non-empty parentId) under its parent's sectList.
 */
public class SectionListInfo implements Serializable {
    private String id;
    private String name;
    private String parentId;
    /**
     * Null unless the JSON or setSectList supplies a list, so code adding children must create one
     * first.
     */
    private List<SectionListInfo> sectList;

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

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSectList(List<SectionListInfo> sectList) {
        this.sectList = sectList;
    }
}
