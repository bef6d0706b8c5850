/*
 * Sends two requests through a MineController and hands each result to an
 * ExchangeRuleBillCallback. fetchConfig forwards the caller's parameters to the bill-info call and
 * reports through showBillDetailPay. loadHundredConfig asks for the exchange rule with type set to
 * type_hundred and reports through showExchangeRuleDetail.
 */
package com.solrolin.doctor.ui.presenter;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.ExchangeRuleBillCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class ConfigPresenter {
    private ExchangeRuleBillCallback view;
    private MineController model;


    public ConfigPresenter(ExchangeRuleBillCallback contract) {
        this.view = contract;
        model = new MineController();
    }


    public void fetchConfig(Map<String, Object> params) {
        // Subscribers use Utils.context because this presenter is given no Context of its own.
        // Parameters go through ParamUtils.convertParam before the call.
        model.getBillInfo(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener<BaseObjEntityV2>() {
            @Override
            public void onNext(BaseObjEntityV2 entityV2) {
                view.showBillDetailPay(entityV2);
            }
        }), ParamUtils.convertParam(params));
    }

    public void loadHundredConfig() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "type_hundred");
        model.getExchangeRule(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener<BaseObjEntityV2>() {
            @Override
            public void onNext(BaseObjEntityV2 entityV2) {
                view.showExchangeRuleDetail(entityV2);
            }
        }), ParamUtils.convertParam(params));
    }
}
