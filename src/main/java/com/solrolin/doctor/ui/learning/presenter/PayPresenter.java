/*
 * One parameter map serves both payment channels, and payWay decides which PayController call is
 * made. The business details travel as a JSON string inside otherParams, and that string includes
 * the learning-server URL of OrderPay/UpdatePayOrder. updatePayState posts the order id, order
 * number and payWay to that same path and ignores the reply. The view is called only when an order
 * reply carries a message.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.PayParam;
import com.solrolin.doctor.ui.learning.view.contract.AccountPayView;
import com.solrolin.doctor.ui.pay.PayController;
import com.solrolin.doctor.ui.paymvp.entity.AliPayBaseData;
import com.solrolin.doctor.ui.paymvp.entity.WxPayBaseData;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays a meeting order the page hands over (PayParam): places a WeChat (payWay "2") or Alipay
 * (payWay "1") order and hands its certificate to the view, then reports the paid order back.
 */
public class PayPresenter extends BasePresenterV2 {
    private final AccountPayView view;
    /**
     * Places both kinds of payment order; updatePayState uses a LearningController instead.
     */
    private final PayController controller = new PayController();

    public PayPresenter(Context context, AccountPayView view) {
        super(context);
        this.view = view;
    }

    public void pay(PayParam payParam) {
        // Payer and business fields are gathered separately and serialized with the base
        // presenter's gson into otherParams.
        Map<String, Object> other = new HashMap<>();
        other.put("payUserId", doctor.userId);
        other.put("payUserType", "type_doc");
        other.put("payUserName", doctor.realName);
        other.put("payUserAccount", doctor.account);
        other.put("businessType", "type_meet");
        other.put("url", ApiConstants.getLearnRequestURL("OrderPay/UpdatePayOrder"));
        Map<String, Object> params = new HashMap<>();
        params.put("payWay", payParam.getPayWay());
        params.put("timestamp", DateUtils.getNow());
        // payType and payChannel are fixed values, and the subject fills both subject and
        // particular.
        params.put("payType", 1);
        params.put("orderNo", payParam.getOrderNum());
        params.put("subject", payParam.getSubject());
        params.put("particular", payParam.getSubject());
        params.put("totalFee", payParam.getTotalFee());
        params.put("otherParams", gson.toJson(other));
        params.put("payChannel", "1");
        // Any payWay other than "2" or "1" places no order, and the view hears nothing.
        if ("2".equals(payParam.getPayWay())) {
            // No error listener is passed, so this presenter gives the view no callback when
            // ordering fails. A reply without a message is dropped as well.
            controller.placeWxOrder(new BaseSubscriber<BaseObjEntityV2<WxPayBaseData>>(context, new SubscriberOnNextListener<BaseObjEntityV2<WxPayBaseData>>() {
                @Override
                public void onNext(BaseObjEntityV2<WxPayBaseData> rsp) {
                    if (rsp != null && rsp.getMessage() != null) {
                        view.accountPayWX(rsp.getMessage());
                    }
                }
            }), ParamUtils.convertParam(params));
        } else if ("1".equals(payParam.getPayWay())) {
            controller.placeAliOrder(new BaseSubscriber<BaseObjEntityV2<AliPayBaseData>>(context, new SubscriberOnNextListener<BaseObjEntityV2<AliPayBaseData>>() {
                @Override
                public void onNext(BaseObjEntityV2<AliPayBaseData> rsp) {
                    if (rsp != null && rsp.getMessage() != null) {
                        view.accountPayZFB(rsp.getMessage());
                    }
                }
            }), ParamUtils.convertParam(params));
        }
    }

    /** Tells the learning server the order's payment has ended (it checks the order itself). */
    public void updatePayState(PayParam payParam) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", payParam.getOrderId());
        params.put("orderNum", payParam.getOrderNum());
        params.put("payWay", payParam.getPayWay());
        // The reply is ignored, so the view gets no callback from this call.
        new LearningController().loadStatusText(new BaseSubscriber<BaseObjEntityV2<String>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
            }
        }), ParamUtils.proxyParam("post", "OrderPay/UpdatePayOrder", params));
    }
}
