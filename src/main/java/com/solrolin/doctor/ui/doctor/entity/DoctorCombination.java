/*
 * Pairs a Doctor record with the name of its hospital.
 */
package com.solrolin.doctor.ui.doctor.entity;

/**
 * 会诊详情bean
 */
public class DoctorCombination {
    public Doctor hospitalUser;
    public String hospitalName;
}
