/*
 * Loads a user's history page by page and shows it on PatientHistoryView. loadFollowUpUsers sends
 * userId, page and pageSize through ParamUtils.convertParam to
 * FollowUpController.getPatientHistory. When the reply has a message, the next-listener passes the
 * total rows, the items and the has-next flag to the view.
 */
package com.solrolin.doctor.ui.h.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.followupservice.controller.FollowUpController;
import com.solrolin.doctor.ui.followupservice.entity.PatientHistoryInfo;
import com.solrolin.doctor.ui.callback.PatientHistoryView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class FollowUpUserPresenter {
    private Context context;
    private PatientHistoryView view;
    private FollowUpController service;

    public FollowUpUserPresenter(Context context, PatientHistoryView view) {
        this.context = context;
        this.view = view;
        this.service = new FollowUpController();
        Doctor doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    /**
     * Uses only its arguments, not the Doctor read in the constructor, so the caller picks whose
     * history is loaded.
     */
    public void loadFollowUpUsers(String userId, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        service.getPatientHistory(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2<PatientHistoryInfo> baseEntityV2 = (BasePagerListEntityV2<PatientHistoryInfo>) o;
                // A null reply or a null message leaves the view unchanged, as does an error,
                // which ends in the empty listener below.
                if (baseEntityV2 != null && baseEntityV2.getMessage() != null) {
                    view.showPatientHistory(baseEntityV2.getMessage().getAllRow(), baseEntityV2.getMessage().getList(), baseEntityV2.getMessage().isHasNextPage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }
}
