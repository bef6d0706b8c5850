/*
 * Receives doctor results as either a plain base result or a base result wrapping a Doctor.
 */
package com.solrolin.doctor.ui.callback2;

import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv1.Doctor;

public interface DoctorCallback {
    void onBaseResult(BaseEntity result);

    void onDoctor(BaseEntity<Doctor> result);
}
