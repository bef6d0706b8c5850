/*
 * Drives a ReferralListView. loadReferralList fetches a paged referral list and passes it to
 * showList. searchCircle sends a request through ReferralService.submitReferral and, on success,
 * asks the view to reload. Both build their subscriber on Utils.context and forward only responses
 * whose code equals ServerCode.NORMAL.code.
 */
package com.solrolin.doctor.ui.referral.presenter;

import com.solrolin.doctor.ui.referral.controller.ReferralService;
import com.solrolin.doctor.ui.referral.view.ReferralListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class ReferralListPresenter {

    private ReferralListView view;
    private ReferralService api;

    public ReferralListPresenter(ReferralListView view) {
        this.view = view;
        this.api = new ReferralService();
    }

    public void loadReferralList(Map<String, Object> params) {
        api.fetchReferralList(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2 baseEntityV2 = (BasePagerListEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.showList(baseEntityV2);
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Only the result code of the submit response is read. The view is told through reloadList and
     * receives no data here.
     */
    public void searchCircle(Map<String, Object> params) {
        api.submitReferral(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 baseEntityV2 = (BaseEntityV2) o;
                if (baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.reloadList();
                }
            }
        }), ParamUtils.convertParam(params));
    }


}
