/*
 * Callback that hands a single patient object to the implementer for display.
 */
package com.solrolin.doctor.ui.callback;

import com.rentaria.base.entityv1.Patient;

public interface PatientView {

    void showPatient(Patient patient);

}
