/*
 * View callbacks for team changes; only member removal carries data: whether the team itself is
 * deleted, and the removed FriendVo list.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.rentaria.base.entityv1.FriendVo;

import java.util.List;

/**
 * 群组
 */
public interface IMTeamInfoView {

    void removeTeamMember(boolean isDeleteTeam, List<FriendVo> deleteList);

    void deleteTeam();

    void addTeamMember();

    void changeLeader();
}
