/*
 * Carries one boolean, addMedical, which stays false until setAddMedical is called.
 */
package com.solrolin.doctor.ui.patientv2.entity;

public class CaseRecordEvent {

    private boolean addMedical;


    public boolean isAddMedical() {
        return addMedical;
    }

    public void setAddMedical(boolean addMedical) {
        this.addMedical = addMedical;
    }
}
