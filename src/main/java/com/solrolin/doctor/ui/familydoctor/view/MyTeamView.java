/*
 * Screen contract for the team overview: show the team info, an empty state or a service list.
 */
package com.solrolin.doctor.ui.familydoctor.view;

import com.solrolin.doctor.ui.familydoctor.entity.MyTeamInfo;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceEntity;

import java.util.List;

public interface MyTeamView {

    void showMyTeam(MyTeamInfo data);

    void showEmpty();

    void showServices(List<ServiceEntity> data);
}
