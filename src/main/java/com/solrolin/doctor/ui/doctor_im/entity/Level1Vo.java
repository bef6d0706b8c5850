/*
 * Serializable node holding an id and a name, both set by the only constructor and changeable
 * through setters, plus a public isLoaded flag that starts false and has no accessor, so callers
 * read and write it directly.
 */
package com.solrolin.doctor.ui.doctor_im.entity;

import java.io.Serializable;

/**
 * 第一级
 */
public class Level1Vo  implements Serializable {
    public boolean isLoaded = false;

    public Level1Vo(String level1Id, String level1Name) {
        this.level1Id = level1Id;
        this.level1Name = level1Name;
    }

    private String level1Id;
    private String level1Name;

    public String getLevel1Id() {
        return level1Id;
    }

    public String getLevel1Name() {
        return level1Name;
    }

    public void setLevel1Id(String level1Id) {
        this.level1Id = level1Id;
    }

    public void setLevel1Name(String level1Name) {
        this.level1Name = level1Name;
    }
}
