/*
 * Drives the follow-up list screen. It loads pages of follow-ups for the stored doctor and sends
 * delete and stop requests by follow-up id, reporting each outcome to FollowUpInfoView. The Doctor
 * is read from SPUtils once in the constructor; loadFollowUps reads its userId, so that info must
 * be saved first. Each method builds a HashMap, converts it with ParamUtils.convertParam and
 * passes it to FollowUpController with a BaseSubscriber. The subscriber's next-listener casts the
 * reply to the expected wrapper.
 */
package com.solrolin.doctor.ui.h.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.followupservice.controller.FollowUpController;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpInfo;
import com.solrolin.doctor.ui.callback.FollowUpInfoView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class FollowUpListPresenter {
    private Context context;
    private FollowUpInfoView view;
    private FollowUpController service;
    private Doctor doctor;

    public FollowUpListPresenter(Context context, FollowUpInfoView view) {
        this.context = context;
        this.view = view;
        this.service = new FollowUpController();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    /**
     * Sends only flowUpId. When the reply's code equals ServerCode.NORMAL, the view's loading
     * state is shown; any other code leaves the view unchanged.
     */
    public void deleteFollowUp(String flowUpId) {
        Map<String, Object> params = new HashMap<>();
        params.put("flowUpId", flowUpId);
        service.cancelFollowUp(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 baseEntityV2 = (BaseEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.showFollowUpsLoading();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Requests one page for the stored doctor. page and pageSize go through exactly as the caller
     * gives them.
     */
    public void loadFollowUps(int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("doctorId", doctor.userId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("beginDate", "");
        params.put("endDate", "");
        service.getFollowUpList(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2<FollowUpInfo> baseEntityV2 = (BasePagerListEntityV2<FollowUpInfo>) o;
                if (baseEntityV2 != null && baseEntityV2.getMessage() != null) {
                    // Passes the total row count, this page's items and the has-next flag in one
                    // call. Paging state therefore comes from the server reply rather than from
                    // counts kept here.
                    view.showFollowUps(baseEntityV2.getMessage().getAllRow(),baseEntityV2.getMessage().getList(), baseEntityV2.getMessage().isHasNextPage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Sends only flowUpId. A NORMAL reply shows the view's empty state; other codes leave the view
     * unchanged.
     */
    public void stopFollowUp(String flowUpId) {
        Map<String, Object> params = new HashMap<>();
        params.put("flowUpId", flowUpId);
        service.updateFollowUp(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 baseEntityV2 = (BaseEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.showFollowUpsEmpty();
                }
            }
        }, new SubscriberOnErrorListener() {
            // Errors end in this listener, which makes no view call.
            @Override
            public void onError(Object o) {
            }
        }), ParamUtils.convertParam(params));
    }
}
