/*
 * Loads the paged list of users attached to one follow-up and sends a completion request for a
 * follow-up, reporting both to FollowUpUserView. Each method builds a HashMap, converts it with
 * ParamUtils.convertParam and passes it with a BaseSubscriber to FollowUpController. Neither
 * request reads stored doctor data, so both are driven entirely by their arguments.
 */
package com.solrolin.doctor.ui.h.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.followupservice.controller.FollowUpController;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpUser;
import com.solrolin.doctor.ui.callback.FollowUpUserView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class FollowUpRecordPresenter {
    private Context context;
    private FollowUpUserView view;
    private FollowUpController service;

    public FollowUpRecordPresenter(Context context, FollowUpUserView view) {
        this.context = context;
        this.view = view;
        this.service = new FollowUpController();
        Doctor doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    /**
     * areCompleteFlowUp is sent as the int the caller gives, alongside page and pageSize. The full
     * map is logged before it is converted.
     */
    public void loadFollowUpRecords(String flowUpId, int areCompleteFlowUp, int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("flowUpId", flowUpId);
        params.put("areCompleteFlowUp", areCompleteFlowUp);
        params.put("page", page);
        params.put("pageSize", pageSize);

        LogUtils.e(params);

        service.getFollowUpUsers(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2<FollowUpUser> baseEntityV2 = (BasePagerListEntityV2<FollowUpUser>) o;
                if (baseEntityV2 != null && baseEntityV2.getMessage() != null) {
                    // Passes the total rows, this page's users and the has-next flag to the view
                    // together. A null reply or a null message shows nothing.
                    view.showFollowUpUsers(baseEntityV2.getMessage().getAllRow(), baseEntityV2.getMessage().getList(), baseEntityV2.getMessage().isHasNextPage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Sends only flowUpId. A reply with the NORMAL code shows the view's empty state; other codes
     * leave the view unchanged.
     */
    public void completeFollowUp(String flowUpId) {
        Map<String, Object> params = new HashMap<>();
        params.put("flowUpId", flowUpId);
        service.cancelFollowUp(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 baseEntityV2 = (BaseEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.showFollowUpUsersEmpty();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
            }
        }), ParamUtils.convertParam(params));
    }
}
