/*
 * Success callbacks from TeamManagePresenter, one for each kind of team change.
 */
package com.solrolin.doctor.ui.familydoctor.view;

public interface TeamEditView {
    void onMemberRemoved();

    void onMembersUpdated();

    void onLeaderChanged();

    void onTeamUpdated();
}
