/*
 * String constants for the type of a doctor forward, grouped in a class that holds no state.
 */
package com.solrolin.doctor.ui.ecg.entity;

public class ECGDocForwardType {
    public static final String TYPE_PASSIVE = "type_passive";
    public static final String TYPE_ACTIVE = "type_active";
    public static final String TYPE_NULL = "type_null";
}
