/*
 * Callbacks the appointment detail screen implements to show a record and to refetch it.
 */
package com.solrolin.doctor.ui.visits.contract;

import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;

public interface AppointmentDetailView {
    void showPatient(AppointmentInfo patient);

    void reload();
}
