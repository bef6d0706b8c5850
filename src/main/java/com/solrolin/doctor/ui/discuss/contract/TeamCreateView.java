/*
 * Callbacks that deliver to a screen a page of patient cases with two trader ids, or the result of
 * creating a team.
 */
package com.solrolin.doctor.ui.discuss.contract;

import com.solrolin.doctor.ui.illnessdiscuss.entity.TeamCreateResult;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;

import java.util.List;

public interface TeamCreateView {

    void showPatientCases(List<PatientCaseModel> cases, boolean hasNext, String traderId, String traderGroupOperationId);

    void showTeamCreated(TeamCreateResult result);
}
