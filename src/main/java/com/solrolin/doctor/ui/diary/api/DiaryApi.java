/*
 * Retrofit interface for the two diary list requests. Both are form-encoded POSTs whose fields
 * come from the params map, and both return RxJava Observables.
 */
package com.solrolin.doctor.ui.diary.api;

import com.solrolin.doctor.ui.healthdiary.entity.DiaryTypeEntity;
import com.solrolin.doctor.ui.healthdiary.entity.HealthDiaryEntity;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DiaryApi {

    /**
     * The server query parameter is fixed in the relative URL, while the params map goes in the
     * form body.
     */
    @FormUrlEncoded
    @POST("dic/list?server=dictionary")
    Observable<BaseListEntityV2<DiaryTypeEntity>> queryDiaryTypes(@FieldMap HashMap<String,Object> params);

    @FormUrlEncoded
    @POST("system/health/note/list")
    Observable<BasePagerListEntityV2<HealthDiaryEntity>> queryDiaryNotes(@FieldMap HashMap<String,Object> params);
}
