/*
 * View callbacks: a removed FriendVo list, a no-data add signal, and two callbacks that each take
 * one boolean flag, isDisMiss and set.
 */
package com.solrolin.doctor.ui.doctor_im.view.interfaces;

import com.rentaria.base.entityv1.FriendVo;

import java.util.List;

public interface TeamInfoIllnessView {
    void illnessDeleteMember(List<FriendVo> deleteList);

    void illnessAddMember();


    void illnessDeleteOrOutTeam(boolean isDisMiss);


    void illnessPublicOrTopTeam(boolean set);
}
