/*
 * Holder for a single public id string, with no other state.
 */
package com.solrolin.doctor.ui.healthdata.entity;

public class DialogEntity {
    public String id;
}
