/*
 * Sends the create request and the detail request for a follow-up, and turns each server reply
 * into a call on FollowUpDetailView. The constructor reads a Doctor from SPUtils user info once,
 * and createFollowUp sends its userId as doctorId, so that info must be saved before a create.
 * Both methods build a HashMap, pass it through ParamUtils.convertParam and hand it to
 * FollowUpController together with a BaseSubscriber. That subscriber's next-listener checks the
 * reply before touching the view.
 */
package com.solrolin.doctor.ui.h.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.followupservice.controller.FollowUpController;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpDetailInfo;
import com.solrolin.doctor.ui.callback.FollowUpDetailView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class FollowUpEditPresenter {
    private Context context;
    private FollowUpDetailView view;
    private FollowUpController service;
    private Doctor doctor;

    public FollowUpEditPresenter(Context context, FollowUpDetailView view) {
        this.context = context;
        this.view = view;
        this.service = new FollowUpController();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    /**
     * Builds the create form from the caller's values and the stored doctor id. flowUpUserInfos is
     * passed through as one string, and areSmsReminders is sent as an int.
     */
    public void createFollowUp(String flowUpId, String flowUpTableId,
                               String flowUpSendDate, String flowUpEndDate,
                               String flowUpUserInfos, int areSmsReminders) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctor.userId);
        params.put("flowUpId", flowUpId);
        params.put("flowUpTableId", flowUpTableId);
        params.put("flowUpUserInfos", flowUpUserInfos);
        params.put("flowUpSendDate", flowUpSendDate);
        params.put("flowUpEndDate", flowUpEndDate);
        params.put("areSmsReminders", areSmsReminders);

        LogUtils.e(params);

        service.submitFollowUp(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 baseEntityV2 = (BaseEntityV2) o;
                // The view is told only when the reply is non-null and its code equals
                // ServerCode.NORMAL. A null reply or any other code leaves the view unchanged.
                if (baseEntityV2 != null && baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.showDetailEmpty();
                }
            }
        }, new SubscriberOnErrorListener() {
            // Errors end in this listener, which makes no view call.
            @Override
            public void onError(Object o) {
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Fetches one follow-up by id; flowUpId is the only field sent.
     */
    public void loadFollowUpDetail(String flowUpId) {
        Map<String, Object> params = new HashMap<>();
        params.put("flowUpId", flowUpId);
        service.getFollowUpDetail(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<FollowUpDetailInfo> baseEntityV2 = (BaseObjEntityV2<FollowUpDetailInfo>) o;
                // The cast relies on getFollowUpDetail delivering a BaseObjEntityV2 of
                // FollowUpDetailInfo. The detail is shown only when both the reply and its message
                // are non-null.
                if (baseEntityV2 != null && baseEntityV2.getMessage() != null) {
                    view.showDetail(baseEntityV2.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }
}
