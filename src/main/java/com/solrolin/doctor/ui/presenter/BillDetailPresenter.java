/*
 * Feeds an ExchangeRuleCallback from two MineController requests. loadBillDetail forwards the
 * caller's params to getBillSummary and shows the result as an exchange bill.
 * loadConfigDescription builds its own request for the exchange rule. The two calls are
 * independent and deliver through separate view methods.
 */
package com.solrolin.doctor.ui.presenter;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.ExchangeRuleCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class BillDetailPresenter {

    private ExchangeRuleCallback view;
    private MineController api;

    public BillDetailPresenter(ExchangeRuleCallback view) {
        this.view = view;
        api = new MineController();
    }

    public void loadBillDetail(Map<String, Object> params) {
        api.getBillSummary(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object model) {
                view.showExchangeBill((BaseObjEntityV2) model);
            }
        }), ParamUtils.convertParam(params));
    }

    public void loadConfigDescription() {
        Map<String, Object> params = new HashMap<>();
        // The request carries only this fixed type value, and callers cannot add parameters to it.
        params.put("type", "type_config_description");
        api.getExchangeRule(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                // The response is cast to the raw BaseObjEntityV2 and forwarded without checking
                // its code or message.
                view.showExchangeRule((BaseObjEntityV2) object);
            }
        }), ParamUtils.convertParam(params));
    }

}
