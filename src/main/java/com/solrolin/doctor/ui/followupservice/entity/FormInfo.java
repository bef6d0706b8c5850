/*
 * Serializable bean holding a follow-up form's id and table name. Being Serializable, it can be
 * passed whole through Intent extras or Bundles.
 */
package com.solrolin.doctor.ui.followupservice.entity;

import java.io.Serializable;

/**
 * A follow-up form (system/flowup/table/structure/list): its id and name.
 */
public class FormInfo implements Serializable {

    private String id;
    private String tableName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
