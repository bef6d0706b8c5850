/*
 * Screen callback that receives one paged list of PatientAppointmentInformation entries.
 */
package com.solrolin.doctor.ui.acs.mvp;

import com.solrolin.doctor.ui.patientv2.entity.PatientAppointmentInformation;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

public interface AppointmentView {
    void showAppointments(BasePagerListEntityV2<PatientAppointmentInformation> appointments);
}
