/*
 * Fetches bank-card data for a BankCardCallback view through MineController, converting params
 * with ParamUtils. loadVersionInfo lists cards through getDictBankCards. bindBankCard loads one
 * card through getBankCardDetail and adds an error listener that turns server code 2047 into a
 * toast.
 */
package com.solrolin.doctor.ui.presenter;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.BankCardCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.widget.ToastUtils;

import java.util.Map;

public class BankCardBindPresenter {

    private BankCardCallback view;
    private MineController api;

    public BankCardBindPresenter(BankCardCallback view) {
        this.view = view;
        api = new MineController();
    }

    public void loadVersionInfo(Map<String, Object> params) {
        api.getDictBankCards(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                // view is used without a null check, so it must be non-null when the response
                // arrives.
                view.showBankCards((BaseListEntityV2) object);
            }
        }), ParamUtils.convertParam(params));
    }

    public void bindBankCard(Map<String, Object> params) {
        api.getBankCardDetail(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object model) {
                view.showBankCard((BaseObjEntityV2) model);
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {
                // The error object is cast to BaseObjEntityV2, so the subscriber must pass that
                // type here. Only code 2047 produces feedback, showing the bank_card_bind string,
                // and this listener ignores every other error.
                if (((BaseObjEntityV2)o).getCode() == 2047) {
                    ToastUtils.getInstance(Utils.context).shortToast(Utils.context.getString(R.string.bank_card_bind));
                }
            }
        }), ParamUtils.convertParam(params));
    }

}
