/*
 * Screen contract for a team's detail: show a FamilyDocTeamDetail, report an error, or take the
 * FamilyDocCreat record after a team is created.
 */
package com.solrolin.doctor.ui.familydoctor.view;

import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocCreat;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocTeamDetail;

public interface TeamInfoView {
    public void showTeamDetail(FamilyDocTeamDetail teamDetail);

    public void showError();

    public void onTeamCreated(FamilyDocCreat info);
}
