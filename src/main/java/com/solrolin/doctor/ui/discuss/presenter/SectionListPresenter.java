/*
 * Loads pages of patient cases and creates discussion teams through a DiscussionController,
 * reporting results to a TeamCreateView. Both methods build a BaseSubscriber from the stored
 * context with success and error listeners and send params through ParamUtils.convertParam.
 * loadPatientCases calls showPatientCases on both success and failure and tags each call with the
 * caller's "type" value. createTeam calls showTeamCreated only when a result message arrives.
 */
package com.solrolin.doctor.ui.discuss.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.discuss.DiscussionController;
import com.solrolin.doctor.ui.discuss.contract.TeamCreateView;
import com.solrolin.doctor.ui.illnessdiscuss.entity.TeamCreateResult;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class SectionListPresenter {

    private Context context;
    private TeamCreateView view;
    private DiscussionController controller;

    public SectionListPresenter(Context context, TeamCreateView view) {
        this.context = context;
        this.view = view;
        controller = new DiscussionController();
    }

    /**
     * 获取病患分页列表
     */
    public void loadPatientCases(final Map<String, Object> params) {
        // params is final because the success callback reads its "type" entry after the request
        // returns.
        controller.loadPatientCases(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The untyped callback value is cast to the paged patient-case entity, whose
                // message supplies the list, the has-next flag and isHaveList.
                BasePagerListEntityV2<PatientCaseModel> patientCaseModelBasePagerListEntityV2 = (BasePagerListEntityV2<PatientCaseModel>) o;
                // A null message skips the view call entirely, so unlike a failure it produces no
                // showPatientCases call.
                if (patientCaseModelBasePagerListEntityV2.getMessage() != null) {
                    view.showPatientCases(patientCaseModelBasePagerListEntityV2.getMessage().getList(),
                            patientCaseModelBasePagerListEntityV2.getMessage().isHasNextPage(), params.get("type").toString(), patientCaseModelBasePagerListEntityV2.getMessage().getIsHaveList());
                }

            }
        }, new SubscriberOnErrorListener() {
            // On failure the view receives a null list so paging and loading state can settle.
            @Override
            public void onError(Object o) {
                // The "type" lookup runs here too, so a params map without "type" throws
                // NullPointerException on failure as well as on success.
                view.showPatientCases(null, false, params.get("type").toString(), null);
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * 创建组队
     */
    public void createTeam(Map<String, Object> params) {
        controller.createTeam(new BaseSubscriber<BaseObjEntityV2<TeamCreateResult>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The untyped callback value is cast to the team-creation entity; its message, the
                // TeamCreateResult, is what the view receives.
                BaseObjEntityV2<TeamCreateResult> teamCreateResultBaseObjEntityV2 = (BaseObjEntityV2<TeamCreateResult>) o;
                if (teamCreateResultBaseObjEntityV2.getMessage() != null){
                    view.showTeamCreated(teamCreateResultBaseObjEntityV2.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }
}
