/*
 * Retrofit declaration of two form-encoded POST calls: a keyword drug search returning a paged
 * list wrapper, and a single-drug lookup returning an object wrapper. Each call takes its form
 * fields from a map and yields an RxJava Observable.
 */
package com.solrolin.doctor.ui.drug.api;

import com.solrolin.doctor.ui.base.BaseObjEntityV2;
import com.solrolin.doctor.ui.base.BasePagerListEntityV2;
import com.solrolin.doctor.ui.drug.entity.DrugBySearch;
import com.solrolin.doctor.ui.drug.entity.DrugVo;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用药Api
 */
public interface DrugApi {

    @FormUrlEncoded
    @POST("system/drug/listByKeyWord")
    Observable<BasePagerListEntityV2<DrugBySearch>> searchDrugs(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("system/drug/one")
    Observable<BaseObjEntityV2<DrugVo>> getDrug(@FieldMap Map<String, Object> map);

}
