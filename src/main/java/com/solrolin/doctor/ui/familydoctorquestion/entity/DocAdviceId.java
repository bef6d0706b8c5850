/*
 * Holds one medicalAdviceId string, null until set, behind a plain getter and setter.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

public class DocAdviceId {

    private String medicalAdviceId;

    public String getMedicalAdviceId() {
        return medicalAdviceId;
    }

    public void setMedicalAdviceId(String medicalAdviceId) {
        this.medicalAdviceId = medicalAdviceId;
    }
}
