/*
 * Presenter for the diamond exchange screen. Each method converts the caller's params with
 * ParamUtils.convertParam, hands them to PayController together with a context-bound
 * BaseSubscriber, and forwards the whole response wrapper to the RechargeCallback. The view hears
 * only of responses whose code equals ServerCode.NORMAL.code. Unlike PayPresenter it does not
 * extend BasePresenterV2 and keeps its own context.
 */
package com.solrolin.doctor.ui.pay.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.solrolin.doctor.ui.pay.PayController;
import com.solrolin.doctor.ui.paycallback.RechargeCallback;
import com.solrolin.doctor.ui.paymvp.entity.RechargeDeal;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class ExchangeRechargePresenter  {

    private RechargeCallback view;
    private PayController controller;
    private Context context;

    public ExchangeRechargePresenter(Context context, RechargeCallback v) {
        this.view = v;
        this.context = context;
        // Each presenter instance creates its own PayController.
        controller = new PayController();
    }

    public void loadExchangeRule(Map<String, Object> params) {
        controller.getExchangeRule(new BaseSubscriber<BaseObjEntityV2<ExchangeRuleEntity>>(context, new SubscriberOnNextListener<BaseObjEntityV2<ExchangeRuleEntity>>() {
            @Override
            public void onNext(BaseObjEntityV2<ExchangeRuleEntity> baseObjEntityV2) {
                // Any other server code is dropped without notifying the view; no error listener
                // is passed, so failures stay with BaseSubscriber's own handling.
                if (baseObjEntityV2.getCode() == ServerCode.NORMAL.code){
                    view.showExchangeRule(baseObjEntityV2);
                }
            }
        }), ParamUtils.convertParam(params));
    }
    /**
     * Saves a diamond exchange; on a NORMAL code the full wrapper, not just its message, goes to
     * showRechargeDeal.
     */
    public void saveRecharge(Map<String, Object> params) {
        controller.saveRecharge(new BaseSubscriber<BaseObjEntityV2<RechargeDeal>>(context, new SubscriberOnNextListener<BaseObjEntityV2<RechargeDeal>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<RechargeDeal> rechargeDealBaseObjEntityV2) {
                        if (rechargeDealBaseObjEntityV2.getCode() == ServerCode.NORMAL.code) {
                            view.showRechargeDeal(rechargeDealBaseObjEntityV2);
                        }
                    }
                }),
                ParamUtils.convertParam(params));
    }
}
