/*
 * Loads referral settings for a ReferralSettingView. loadReferralDetail calls
 * ReferralService.fetchReferralSetting with the parameters converted by ParamUtils.convertParam.
 * It passes the single-object response to showSettingInfo only when its code equals
 * ServerCode.NORMAL.code.
 */
package com.solrolin.doctor.ui.referral.presenter;

import com.solrolin.doctor.ui.referral.controller.ReferralService;
import com.solrolin.doctor.ui.referral.view.ReferralSettingView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class ReferralDetailPresenter {

    private ReferralSettingView view;
    private ReferralService api;

    public ReferralDetailPresenter(ReferralSettingView view) {
        this.view = view;
        this.api = new ReferralService();
    }


    public void loadReferralDetail(Map<String, Object> params) {
        // The subscriber is built on the shared Utils.context rather than on a context passed in,
        // so this presenter is constructed with the view alone.
        api.fetchReferralSetting(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 baseEntityV2 = (BaseObjEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.showSettingInfo(baseEntityV2);
                }
            }
        }), ParamUtils.convertParam(params));
    }


}
