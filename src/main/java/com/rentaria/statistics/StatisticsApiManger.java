/*
 * Declares the Retrofit calls for the statistics service, each returning an RxJava Observable. The
 * two form-encoded calls send a field map. sendCountCollection posts no body and returns the
 * MaintainVo that Statistics uses for maintenance handling.
 */
package com.rentaria.statistics;

import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.statistics.entity.MaintainVo;
import com.rentaria.statistics.network.StatisticsURLConstant;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StatisticsApiManger {
    //模块统计
    @FormUrlEncoded
    @POST(StatisticsURLConstant.SEND_STATISTIC)
    Observable<BaseEntityV2> sendStatistic(@FieldMap Map<String, Object> map);

    //上送统计信息
    @POST(StatisticsURLConstant.COUNT_COLLECTION)
    Observable<BaseObjEntityV2<MaintainVo>> sendCountCollection();

    //访问统计
    @FormUrlEncoded
    @POST(StatisticsURLConstant.CALL_VISIT)
    Observable<BaseEntityV2> sendVisit(@FieldMap Map<String, Object> map);
}
