/*
 * Wraps one boolean, hasDisabled, which stays false until setHasDisabled is called.
 */
package com.solrolin.doctor.ui.familydoctorquestion.entity;

public class DrugStatus {
    private boolean hasDisabled;

    public boolean isHasDisabled() {
        return hasDisabled;
    }

    public void setHasDisabled(boolean hasDisabled) {
        this.hasDisabled = hasDisabled;
    }
}
