/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.solrolin.doctor.ui.patientv2.entity;

public class DATEvent {

    public DATEvent() {
    }
}
