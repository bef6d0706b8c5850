/*
 * Single-method callback that receives one loaded AppServiceTeam entity.
 */
package com.solrolin.doctor.ui.appointmentservice.callback;

import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceTeam;

public interface TeamCallback {
    void onTeamLoaded(AppServiceTeam entity);
}
