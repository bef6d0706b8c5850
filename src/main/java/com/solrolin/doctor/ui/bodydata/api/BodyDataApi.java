/*
 * Retrofit declaration of the quota-tab call: every entry of the map is sent as a form field in a
 * POST, and the reply is parsed into a list entity of BodyDataListTitle.
 */
package com.solrolin.doctor.ui.bodydata.api;

import com.solrolin.doctor.ui.healthdata.entity.BodyDataListTitle;
import com.rentaria.base.entityv2.BaseListEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BodyDataApi {

//获取所有指标列表
    @FormUrlEncoded
    @POST("system/healthData/user/quota/tab")
    Observable<BaseListEntityV2<BodyDataListTitle>> fetchQuotaTabs(@FieldMap Map<String,Object> supplierId);

}
