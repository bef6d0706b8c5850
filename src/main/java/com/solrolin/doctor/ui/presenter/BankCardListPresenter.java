/*
 * Loads the user's bank cards through MineController.getBankCards and hands the raw
 * BaseListEntityV2 to a BankCardListCallback. The subscriber uses the application-wide
 * Utils.context.
 */
package com.solrolin.doctor.ui.presenter;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.BankCardListCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class BankCardListPresenter {

    private BankCardListCallback view;
    private MineController api;

    public BankCardListPresenter(BankCardListCallback view) {
        this.view = view;
        api = new MineController();
    }


    public void loadBankCardList(Map<String, Object> params) {
        api.getBankCards(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object model) {
                // No null check is made, so the view must be non-null when the response arrives.
                // The result is passed on without looking at its message.
                view.showBankCardList((BaseListEntityV2) model);
            }
        }), ParamUtils.convertParam(params));
    }

}
