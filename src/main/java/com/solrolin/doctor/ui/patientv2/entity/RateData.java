/*
 * Serializable holder of nine fields, each with a plain getter and setter and no logic between
 * them: identifiers and names as strings, and value, sequence and status as ints. Only the default
 * constructor exists, so every field is null or 0 until its setter runs. Nothing here validates
 * ranges or keeps sequence ordered.
 */
package com.solrolin.doctor.ui.patientv2.entity;

import java.io.Serializable;


public class RateData implements Serializable {
    private String id;
    private String tableName;
    private String fieldName;
    private int value;
    private String descName;
    private int sequence;
    private String remark;
    private String ex;
    private int status;

    public String getDescName() {
        return descName;
    }

    public String getEx() {
        return ex;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public int getSequence() {
        return sequence;
    }

    public int getStatus() {
        return status;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * Returns the raw int; 0 is also what an instance reports if setValue was never called.
     */
    public int getValue() {
        return value;
    }

    public void setDescName(String descName) {
        this.descName = descName;
    }

    public void setEx(String ex) {
        this.ex = ex;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
