/*
 * Fetches hospital, section and circle-member data for a FriendHospListView. Each public method
 * converts its parameters with ParamUtils.convertParam and hands them to one ReferralService call,
 * together with a BaseSubscriber built on the stored context. The subscriber's onNext forwards the
 * response to one view method only when its code equals ServerCode.NORMAL.code; any other code is
 * not passed to the view from here. The service call and view callback each method uses are noted
 * on the method.
 */
package com.solrolin.doctor.ui.referral.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.referral.controller.ReferralService;
import com.solrolin.doctor.ui.referral.view.FriendHospListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class CirclePresenter {

    private FriendHospListView view;
    private Context context;
    private ReferralService api;

    /**
     * Creates its own ReferralService; the context given here is the one used for every
     * BaseSubscriber.
     */
    public CirclePresenter(Context context, FriendHospListView view) {
        this.view = view;
        this.context = context;
        this.api = new ReferralService();
    }

    /**
     * Calls fetchHospitals and passes the paged result to showHospitals; the cast expects that
     * call to emit a BasePagerListEntityV2.
     */
    public void loadSections(Map<String, Object> params) {
        api.fetchHospitals(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2 baseEntityV2 = (BasePagerListEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.showHospitals(baseEntityV2);
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Calls fetchSections and passes the plain list result to showSections; the cast expects a
     * BaseListEntityV2.
     */
    public void loadReferralSettings(Map<String, Object> params) {
        api.fetchSections(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2 baseEntityV2 = (BaseListEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.showSections(baseEntityV2);
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Calls fetchFriends and passes the paged result to showFriendList.
     */
    public void submitReferral(Map<String, Object> params) {
        api.fetchFriends(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2 baseEntityV2 = (BasePagerListEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.showFriendList(baseEntityV2);
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Calls fetchCircleMembers and passes the paged result to showMoreFriends, which is a separate
     * view callback from showFriendList.
     */
    public void loadSectionPage(Map<String, Object> params) {
        api.fetchCircleMembers(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2 baseEntityV2 = (BasePagerListEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.showMoreFriends(baseEntityV2);
                }
            }
        }), ParamUtils.convertParam(params));
    }


}
