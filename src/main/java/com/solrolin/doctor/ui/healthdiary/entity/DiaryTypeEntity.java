/*
 * Plain serializable data holder with a getter and setter per field and no logic, so values go in
 * and out unchanged. The diary list screen's showDiaryTypes callback receives a list of these and
 * does nothing with it.
 */
package com.solrolin.doctor.ui.healthdiary.entity;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances travel in Intent or Bundle extras. No field is
 * transient, so every field is serialized, and with no declared serialVersionUID, adding a field
 * changes the default serial form.
 */
public class DiaryTypeEntity implements Serializable {

    private String descName;
    private String ex;
    private String fieldName;
    private String id;
    private String remark;
    /**
     * sequence, status and value are primitives, so they read 0 when never set, while the String
     * fields read null.
     */
    private int sequence;
    private int status;
    private String tableName;
    private int value;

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
