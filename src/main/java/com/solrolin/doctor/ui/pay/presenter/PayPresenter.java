/*
 * Builds payment orders and loads deal details for a doctor's account, passing results to an
 * AccountPayCallback. accountPay puts the payer, receiver and business fields into one map,
 * serializes it to JSON with the inherited gson, and embeds that string in a second map holding
 * the order fields; that second map is what gets sent. The method's payType picks both the payWay
 * code and whether the WeChat or Alipay order call is made. Response payloads reach the view only
 * when the wrapper and its message are non-null; error listeners do nothing.
 */
package com.solrolin.doctor.ui.pay.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.learning.entity.LearningDetailArticleInfo;
import com.solrolin.doctor.ui.paycallback.AccountPayCallback;
import com.solrolin.doctor.ui.pay.PayController;
import com.solrolin.doctor.ui.paymvp.entity.AliPayBaseData;
import com.solrolin.doctor.ui.paymvp.entity.DealDetailInfo;
import com.solrolin.doctor.ui.paymvp.entity.WxPayBaseData;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter extends BasePresenterV2 {
    private PayController controller;
    private AccountPayCallback view;

    public PayPresenter(Context context, AccountPayCallback view) {
        super(context);
        this.view = view;
        controller = new PayController();
    }

    /**
     * 下单支付
     */
    public void accountPay(int payType, final DealDetailInfo dealDetailInfo, String payMoneyType, int TradeVoucher,final LearningDetailArticleInfo learningDetailArticleInfo) {
        // Payer and user fields both come from the inherited doctor object, so the doctor is
        // recorded as payer and as user.
        Map<String, Object> myParams = new HashMap<>();
        myParams.put("payUserId", doctor.userId);
        myParams.put("payUserType", "type_doc");//"type_doc"
        myParams.put("payUserName", doctor.realName);
        myParams.put("payUserAccount", doctor.account);
        myParams.put("userId", doctor.userId);
        myParams.put("userName", doctor.realName);
        myParams.put("userAccount", doctor.account);
        myParams.put("userType", "type_doc");//"type_doc"
        // With a null article every doc field except docType becomes an empty string, so the order
        // can still be built.
        myParams.put("docId", learningDetailArticleInfo == null ? "" : learningDetailArticleInfo.getUserId());
        myParams.put("docType", "type_doc");//"type_doc"
        myParams.put("docName", learningDetailArticleInfo == null ? "" : learningDetailArticleInfo.getArticleAuthor());
        myParams.put("docAccount", learningDetailArticleInfo == null ? "" : learningDetailArticleInfo.getAuthorPhone());
        myParams.put("businessType", payMoneyType);
        myParams.put("tradeVoucher", TradeVoucher);
        // payMoneyType must be non-null, since equals is called on it; only "type_xs" adds the
        // callback url.
        if(payMoneyType.equals("type_xs")){
            myParams.put("url", ApiConstants.getLearnRequestURL("OrderPay/UpdatePayOrder"));
        }
        Map<String, Object> payParam = new HashMap<>();
        // Maps the caller's code to payWay: 1 gives "2", 2 gives "1", 3 to 5 pass through
        // unchanged; any other value leaves payWay absent.
        switch (payType) {
            case 1:
                payParam.put("payWay", "2");
                break;
            case 2:
                payParam.put("payWay", "1");
                break;
            case 3:
                payParam.put("payWay", "3");
                break;
            case 4:
                payParam.put("payWay", "4");
                break;
            case 5:
                payParam.put("payWay", "5");
                break;
        }
        payParam.put("timestamp", DateUtils.getNow());
        // Constant field, separate from the method's payType argument.
        payParam.put("payType", 1);
        // dealDetailInfo must be non-null; its order number, type name and description become the
        // order's subject fields.
        payParam.put("orderNo", dealDetailInfo.getOrderNo());
        payParam.put("subject", dealDetailInfo.getTypeName());
        payParam.put("particular", dealDetailInfo.getDescription());
        // Converts the amount to hundredths, rounding to the nearest unit: 19.9 gives
        // 1989.9999999999998, which rounds to 1990 and is sent as 1990.0.
        payParam.put("totalFee", (double) Math.round(dealDetailInfo.getPayMoney() * 100.0));
        payParam.put("cdmnAppid", "YOUR_CDMN_APP_ID");
        // The first map travels as a single JSON string field rather than as separate form fields.
        payParam.put("otherParams", gson.toJson(myParams));
        payParam.put("payChannel", "1");
        payParam.put("notifyUrl", "");
        payParam.put("sign", "");
        payParam.put("returnUrl", "");
        // Logs the whole request map at error level before it is sent.
        LogUtils.e("LLLLLLLLLLKGJLG", "accountPay: " + gson.toJson(payParam));
        // Only payType 1 and 2 send a request; for 3 to 5 the map is built and no order is placed.
        switch (payType) {
            case 1:
                controller.placeWxOrder(new BaseSubscriber<BaseObjEntityV2<WxPayBaseData>>(context, new SubscriberOnNextListener<BaseObjEntityV2<WxPayBaseData>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<WxPayBaseData> wxPayBaseDataBaseObjEntityV2) {
                        // Only the message payload is forwarded, and only when present; the server
                        // code is not checked here.
                        if (wxPayBaseDataBaseObjEntityV2 != null && wxPayBaseDataBaseObjEntityV2.getMessage() != null) {
                            view.accountPayWX(wxPayBaseDataBaseObjEntityV2.getMessage());
                        }
                    }
                }, new SubscriberOnErrorListener() {
                    // Failures reach no view callback.
                    @Override
                    public void onError(Object e) {

                    }
                }), ParamUtils.convertParam(payParam));
                break;
            case 2:
                controller.placeAliOrder(new BaseSubscriber<BaseObjEntityV2<AliPayBaseData>>(context, new SubscriberOnNextListener<BaseObjEntityV2<AliPayBaseData>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<AliPayBaseData> aliPayBaseDataBaseObjEntityV2) {
                        if (aliPayBaseDataBaseObjEntityV2 != null && aliPayBaseDataBaseObjEntityV2.getMessage() != null) {
                            view.accountPayZFB(aliPayBaseDataBaseObjEntityV2.getMessage());
                        }
                    }
                }, new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object e) {

                    }
                }), ParamUtils.convertParam(payParam));
                break;
        }

    }

    /**
     * Requests a deal by id; the view gets showDealDetail only when the response carries a
     * non-null message, and errors are not reported.
     */
    public void loadDealDetail(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        controller.getDealDetail(new BaseSubscriber<BaseObjEntityV2<DealDetailInfo>>(context,
                new SubscriberOnNextListener<BaseObjEntityV2<DealDetailInfo>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<DealDetailInfo> baseObjEntityV2) {
                        if (baseObjEntityV2 != null && baseObjEntityV2.getMessage() != null) {
                            view.showDealDetail(baseObjEntityV2.getMessage());
                        }
                    }
                }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {

            }
        }), ParamUtils.convertParam(params));
    }
    
}
