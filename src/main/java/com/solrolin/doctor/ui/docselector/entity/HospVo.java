/*
 * Serializable holder for a hospital's id and name plus an Integer field named is; because it is
 * an Integer rather than an int, is stays null until set.
 */
package com.solrolin.doctor.ui.docselector.entity;

import java.io.Serializable;

public class HospVo implements Serializable{

    private String id;
    private Integer is;
    private String name;

    public String getId() {
        return id;
    }

    public Integer getIs() {
        return is;
    }

    public String getName() {
        return name;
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
