/*
 * Callback through which a paged list of appointment records is handed to a screen for display.
 */
package com.solrolin.doctor.ui.visits.contract;

import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

public interface AppointmentListView {
    void showAppointments(BasePagerListEntityV2<AppointmentInfo> appointmentInfos);
}
