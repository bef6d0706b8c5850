/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.solrolin.doctor.ui.patientv2.entity;

public class ACSTreatRecordEvent {
}
