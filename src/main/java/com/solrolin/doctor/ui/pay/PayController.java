/*
 * Forwards each payment and diamond-account request to a PayApi, then hands the resulting
 * Observable and the caller's subscriber to the inherited apiExecutor. The PayApi comes from the
 * base controller under one of two model keys. The two order calls use "pay"; deal detail,
 * exchange rule and diamond saving use "account". Methods return nothing: callers see the response
 * or error only through the BaseSubscriber they pass in.
 */
package com.solrolin.doctor.ui.pay;

import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.solrolin.doctor.ui.paymvp.entity.AliPayBaseData;
import com.solrolin.doctor.ui.paymvp.entity.DealDetailInfo;
import com.solrolin.doctor.ui.paymvp.entity.RechargeDeal;
import com.solrolin.doctor.ui.paymvp.entity.WxPayBaseData;
import com.solrolin.doctor.ui.pay.api.PayApi;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.Map;

public class PayController extends BaseController {

    /**
     * Resolves PayApi under the "pay" model key; placeWxOrder and placeAliOrder go through this
     * one.
     */
    public PayApi getPayApi() {
        return getApiManagerByModel("pay", PayApi.class);
    }

    /**
     * Same lookup as getAccountApi, under the "account" key; getExchangeRule and saveRecharge use
     * this private copy, getDealDetail the public one.
     */
    private PayApi accountApi() {
        return getApiManagerByModel("account", PayApi.class);
    }

    public PayApi getAccountApi() {
        return getApiManagerByModel("account", PayApi.class);
    }

    public void getDealDetail(final BaseSubscriber<BaseObjEntityV2<DealDetailInfo>> baseSubscriber, final Map<String, Object> params) {
        // Deal detail is read from the account model, not pay; the params map is passed on as form
        // fields as given.
        Observable<BaseObjEntityV2<DealDetailInfo>> apiCall = getAccountApi().getDiamondsDetail(params);
        apiExecutor.toSubscribe(apiCall, baseSubscriber);
    }

    public void getExchangeRule(final BaseSubscriber<BaseObjEntityV2<ExchangeRuleEntity>> baseSubscriber,
                                Map<String, Object> params) {
        Observable<BaseObjEntityV2<ExchangeRuleEntity>> apiCall = accountApi().getConfigDetail(params);
        apiExecutor.toSubscribe(apiCall, baseSubscriber);
    }
    public void placeWxOrder(final BaseSubscriber<BaseObjEntityV2<WxPayBaseData>> baseSubscriber, final Map<String, Object> params) {
        // PayApi maps both order methods to one endpoint path, so the two differ only in the
        // params sent and the response type parsed.
        Observable<BaseObjEntityV2<WxPayBaseData>> apiCall = getPayApi().placeWxOrder(params);
        apiExecutor.toSubscribe(apiCall, baseSubscriber);
    }

    public void placeAliOrder(final BaseSubscriber<BaseObjEntityV2<AliPayBaseData>> baseSubscriber, final Map<String, Object> params) {
        Observable<BaseObjEntityV2<AliPayBaseData>> apiCall = getPayApi().placeAliOrder(params);
        apiExecutor.toSubscribe(apiCall, baseSubscriber);
    }
    public void saveRecharge(final BaseSubscriber<BaseObjEntityV2<RechargeDeal>> baseSubscriber,
                             Map<String, Object> params) {
        Observable<BaseObjEntityV2<RechargeDeal>> apiCall = accountApi().saveDiamonds(params);
        apiExecutor.toSubscribe(apiCall, baseSubscriber);
    }

}
