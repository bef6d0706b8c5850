/*
 * Holds a hospital's id, name and department names, each with a plain getter and setter; it is
 * Serializable, so it can be passed between screens in extras.
 */
package com.solrolin.doctor.ui.referralservicemvp.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A hospital from the hospital list: id, name and its departments' names.
 */
public class HospitalInfo implements Serializable {

    private String id;
    private String name;
    /**
     * Null until set; setDepartmentName keeps the caller's list itself, so later changes to that
     * list show through the getter.
     */
    private List<String> departmentName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(List<String> departmentName) {
        this.departmentName = departmentName;
    }
}
