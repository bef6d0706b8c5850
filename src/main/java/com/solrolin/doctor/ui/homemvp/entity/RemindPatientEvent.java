/*
 * Has no members, so an instance carries nothing beyond its type.
 */
package com.solrolin.doctor.ui.homemvp.entity;

public class RemindPatientEvent{
}
