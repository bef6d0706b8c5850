/*
 * Serializable node with an id, a name and a parentId, plus a public isLoaded flag that starts
 * false and has no accessor, so callers read and write it directly.
 */
package com.solrolin.doctor.ui.doctor_im.entity;

import java.io.Serializable;

/**
 * 第二级
 */
public class Level2Vo implements Serializable {
    public boolean isLoaded = false;
    /**
     * This is the only constructor, so every instance needs all three strings up front; no setter
     * is required before use.
     */
    public Level2Vo(String level2Id, String level2Name, String parentId) {
        this.level2Id = level2Id;
        this.level2Name = level2Name;
        this.parentId = parentId;
    }

    private String level2Id;

    public String getLevel2Id() {
        return level2Id;
    }

    public String getLevel2Name() {
        return level2Name;
    }

    private String level2Name;
    private String parentId;

    public String getParentId() {
        return parentId;
    }

    public void setLevel2Id(String level2Id) {
        this.level2Id = level2Id;
    }

    public void setLevel2Name(String level2Name) {
        this.level2Name = level2Name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
