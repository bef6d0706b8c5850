/*
 * Serves a ReferralUserView with two calls. updateTransferStatus fetches data through
 * ReferralService.fetchReferralUser and passes the single-object response to showUserInfo.
 * searchCircle submits through ReferralService.submitReferral and then calls onDataRefresh. Each
 * builds its BaseSubscriber on Utils.context and reaches the view only when the response code
 * equals ServerCode.NORMAL.code.
 */
package com.solrolin.doctor.ui.referral.presenter;

import com.solrolin.doctor.ui.referral.controller.ReferralService;
import com.solrolin.doctor.ui.referral.view.ReferralUserView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class ReferralStatusPresenter {

    private ReferralUserView view;
    private ReferralService api;

    public ReferralStatusPresenter(ReferralUserView view) {
        this.view = view;
        this.api = new ReferralService();
    }

    public void updateTransferStatus(Map<String, Object> params) {
        api.fetchReferralUser(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 baseEntityV2 = (BaseObjEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.showUserInfo(baseEntityV2);
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * This is the same submit call as ReferralListPresenter.searchCircle, but here success
     * triggers onDataRefresh. Nothing in the response beyond its code is used.
     */
    public void searchCircle(Map<String, Object> params) {
        api.submitReferral(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 baseEntityV2 = (BaseEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.onDataRefresh();
                }
            }
        }), ParamUtils.convertParam(params));
    }

}
