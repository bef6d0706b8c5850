/*
 * Carries one dialog type string, normally one of the two constants. It is set by the one-argument
 * constructor or the setter, and the no-argument constructor leaves it null, so compare with
 * equals.
 */
package com.solrolin.doctor.ui.homemvp.entity;

import java.io.Serializable;

public class MainDailogEvent implements Serializable {

    public final static String TYPE_PATIENT = "TYPE_PATIENT";
    public final static String TYPE_CIRLCE = "TYPE_CIRLCE";
    private String dialogType;

    public MainDailogEvent() {

    }

    public String getDialogType() {
        return dialogType;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public MainDailogEvent(String dialogType) {
        this.dialogType = dialogType;
    }
}
