/*
 * Callbacks that deliver to a screen a page of patient cases with two trader ids, or a single
 * friend record.
 */
package com.solrolin.doctor.ui.discuss.contract;

import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.rentaria.base.entityv1.FriendVo;

import java.util.List;

public interface FriendListView {

    void showPatientCases(List<PatientCaseModel> cases, boolean hasNext, String traderId, String traderGroupOperationId);

    void showFriend(FriendVo friend);
}
