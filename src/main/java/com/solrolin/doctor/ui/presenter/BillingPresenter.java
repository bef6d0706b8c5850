/*
 * Drives a billing and payment screen through MineController. Two methods forward the caller's
 * params and hand the raw response to the BillCallback. queryPayStatus asks for a payment outcome
 * by pay way and trade number, and it is the only method that inspects the response before
 * notifying the view.
 */
package com.solrolin.doctor.ui.presenter;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.BillCallback;
import com.solrolin.doctor.ui.paymvp.entity.AccountPayResult;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class BillingPresenter {

    private BillCallback view;
    private MineController api;

    public BillingPresenter(BillCallback view) {
        this.view = view;
        api = new MineController();
    }


    /**
     * Sends the caller's params to getBillDetailById and hands the response to showBillPayDetail.
     */
    public void loadInviteCount(Map<String, Object> params) {
        api.getBillDetailById(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                view.showBillPayDetail((BaseObjEntityV2) object);
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Sends the params to getBillDetail and shows the response through showBillDetail. Nothing is
     * stored locally.
     */
    public void saveBill(Map<String, Object> params) {
        api.getBillDetail(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                view.showBillDetail((BaseObjEntityV2) object);
            }
        }), ParamUtils.convertParam(params));
    }

    public void queryPayStatus(final int payWay, final String outTradeNo){
        Map<String,Object> map=new HashMap<>();
        map.put("payWay",payWay);
        map.put("outTradeNo",outTradeNo);
        api.getAccountPayResult(new BaseSubscriber<>(Utils.context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object object) {
                BaseObjEntityV2<AccountPayResult> result= (BaseObjEntityV2<AccountPayResult>) object;
                // onAccountPaid fires only when the code equals ServerCode.NORMAL and a message is
                // present. Any other code, or a null message, produces no callback at all, so the
                // view gets no signal for that reply.
                if(result.getCode()== ServerCode.NORMAL.code&&result.getMessage()!=null){
                    view.onAccountPaid(result.getMessage());
                }
            }
        }),ParamUtils.convertParam(map));
    }
}
