/*
 * Wraps one medicalAdviceId string with a getter and a setter and nothing else.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

public class OrderDrug {

    private String medicalAdviceId;

    public String getMedicalAdviceId() {
        return medicalAdviceId;
    }

    public void setMedicalAdviceId(String medicalAdviceId) {
        this.medicalAdviceId = medicalAdviceId;
    }
}
