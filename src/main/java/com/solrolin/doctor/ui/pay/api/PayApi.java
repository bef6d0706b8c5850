/*
 * Retrofit service behind PayController. Each method posts the map's entries as form-encoded
 * fields and returns an RxJava Observable of the server's BaseObjEntityV2 wrapper. Nothing is sent
 * until the Observable is subscribed, which PayController does through apiExecutor.
 */
package com.solrolin.doctor.ui.pay.api;

import com.solrolin.doctor.ui.mymvp.entity.ExchangeRuleEntity;
import com.solrolin.doctor.ui.paymvp.entity.AliPayBaseData;
import com.solrolin.doctor.ui.paymvp.entity.DealDetailInfo;
import com.solrolin.doctor.ui.paymvp.entity.RechargeDeal;
import com.solrolin.doctor.ui.paymvp.entity.WxPayBaseData;
import com.rentaria.base.entityv2.BaseObjEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PayApi {
    /*********************************PAY****************************************************/
    @FormUrlEncoded
    @POST("system/pay/common/place/order")
    Observable<BaseObjEntityV2<WxPayBaseData>> placeWxOrder(@FieldMap final Map<String, Object> params);

    /**
     * Same path as placeWxOrder; only the declared response type differs, so the body is parsed as
     * AliPayBaseData instead.
     */
    @FormUrlEncoded
    @POST("system/pay/common/place/order")
    Observable<BaseObjEntityV2<AliPayBaseData>> placeAliOrder(@FieldMap final Map<String, Object> params);
    /*********************************ACCOUNT****************************************************/
    /**
     * 兑换规则查询接口
     * */
    @FormUrlEncoded
    @POST("system/medcare/tc/config/detail")
    Observable<BaseObjEntityV2<ExchangeRuleEntity>> getConfigDetail(@FieldMap Map<String, Object> params);

    /**
     * 财务-兑换记录查询详情接口
     * */
    @FormUrlEncoded
    @POST("system/medcare/tc/diamonds/detail")
    Observable<BaseObjEntityV2<DealDetailInfo>> getDiamondsDetail(@FieldMap Map<String, Object> params);

    /**
     * 兑换钻石
     * */
    @FormUrlEncoded
    @POST("system/medcare/tc/diamonds/save")
    Observable<BaseObjEntityV2<RechargeDeal>> saveDiamonds(@FieldMap final Map<String, Object> map);


}
