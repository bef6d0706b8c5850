/*
 * Runs two patient queries for PatientListView2, using maps the caller builds, so this class adds
 * no fields of its own. loadFlowRecords expects an unpaged BaseListEntityV2 reply and shows it as
 * search results. loadPatientList expects a paged reply and shows only its item list.
 */
package com.solrolin.doctor.ui.h.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.followupservice.controller.FollowUpController;
import com.solrolin.doctor.ui.callback.PatientListView2;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class PatientListPresenter {

    private Context context;
    private PatientListView2 view;
    private FollowUpController service;

    public PatientListPresenter(Context context, PatientListView2 view) {
        this.context = context;
        this.view = view;
        this.service = new FollowUpController();
    }

    /**
     * The caller's map goes straight to ParamUtils.convertParam; this presenter neither reads
     * stored user info nor adds doctor fields.
     */
    public void loadFlowRecords(Map<String, Object> params) {
        service.getPatientV3List(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2<PatientV3> baseEntityV2 = (BaseListEntityV2<PatientV3>) o;
                // Only the message is tested for null. The list is passed whole, so an empty list
                // still reaches the view.
                if (baseEntityV2.getMessage() != null) {
                    view.showSearchResults(baseEntityV2.getMessage());
                }
            }
        }), ParamUtils.convertParam(params));
    }

    public void loadPatientList(Map<String, Object> params) {
        service.getPatientList(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2<PatientV3> baseEntityV2 = (BasePagerListEntityV2<PatientV3>) o;
                if (baseEntityV2 != null && baseEntityV2.getMessage() != null) {
                    // The pager's total row count and has-next flag are not used; only the current
                    // page's list is shown.
                    view.showPatients(baseEntityV2.getMessage().getList());
                }
            }
        }), ParamUtils.convertParam(params));
    }

}
