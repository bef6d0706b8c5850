/*
 * Groups an appointment registration with a referral value and a client user for one list entry.
 */
package com.solrolin.doctor.ui.doctor.entity;

/**
 * 预约列表bean
 */
public class AppointmentCombination {
    public AppointmentRegistration registration;
    public int referral;
    public AssociatedUser clientUser;
}
