/*
 * Serializable data holder with plain getters and setters and no logic of its own. Its object
 * fields stay null until set, while isFF starts false and changes only through setFF, which isFF()
 * reads back.
 */
package com.solrolin.doctor.ui.doctor_im.entity;

import java.io.Serializable;

public class HospVo implements Serializable {
    private String id;
    private String name;
    private Integer is;
    private String firstLetterOfName;
    private boolean isFF = false;

    public String getFirstLetterOfName() {
        return firstLetterOfName;
    }

    public String getId() {
        return id;
    }

    public Integer getIs() {
        return is;
    }

    public String getName() {
        return name;
    }

    public boolean isFF() {
        return isFF;
    }

    public void setFF(boolean FF) {
        isFF = FF;
    }

    /**
     * The value is stored as given; nothing in this class derives it from name or keeps the two in
     * step.
     */
    public void setFirstLetterOfName(String firstLetterOfName) {
        this.firstLetterOfName = firstLetterOfName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs(Integer is) {
        this.is = is;
    }

    public void setName(String name) {
        this.name = name;
    }
}
