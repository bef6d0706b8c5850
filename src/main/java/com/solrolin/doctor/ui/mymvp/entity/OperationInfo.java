package com.solrolin.doctor.ui.mymvp.entity;

import java.io.Serializable;

/**
 * One operation of system/operation/getoperation; isSelected marks it as one the doctor is good at.
 */
public class OperationInfo implements Serializable {
    private String id;
    private String name;
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
