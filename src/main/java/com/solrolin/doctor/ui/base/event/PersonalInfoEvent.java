/*
 * Mutable event object holding a Doctor plus three change flags for authentication success, head
 * image change and personal intro change; each stays null or false until its setter runs.
 */
package com.solrolin.doctor.ui.base.event;

import com.rentaria.base.entityv1.Doctor;

public class PersonalInfoEvent {
    private Doctor doctor;
    private boolean authticSuccess;
    private boolean headImgchange;
    private boolean isPersonalIntroChange;

    public Doctor getDoctor() {
        return doctor;
    }

    public boolean isAuthticSuccess() {
        return authticSuccess;
    }

    public boolean isHeadImgchange() {
        return headImgchange;
    }

    public boolean isPersonalIntroChange() {
        return isPersonalIntroChange;
    }

    public void setAuthticSuccess(boolean authticSuccess) {
        this.authticSuccess = authticSuccess;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public void setHeadImgchange(boolean headImgchange) {
        this.headImgchange = headImgchange;
    }

    /**
     * The argument here sets only isPersonalIntroChange; the headImgchange field is left as it
     * was.
     */
    public void setPersonalIntroChange(boolean headImgchange) {
        isPersonalIntroChange = headImgchange;
    }
}
