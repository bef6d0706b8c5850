/*
 * Declares the Retrofit endpoints for picking a doctor, hospital or section. Each method POSTs the
 * entries of a caller-built map as form-encoded fields to a relative path and returns an RxJava 1
 * Observable that emits the parsed response wrapper.
 */
package com.solrolin.doctor.ui.docselector.api;

import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.docselector.entity.HospVo;
import com.solrolin.doctor.ui.docselector.entity.SectionInfo;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Three endpoints return a paged wrapper that carries a has-next flag; getSections returns a plain
 * list wrapper with no paging data.
 */
public interface DocSelectorApi {
    /**
     * 获取查科室治所有医生列表
     */
    @FormUrlEncoded
    @POST("system/hosp/circle/search")
    Observable<BasePagerListEntityV2<DoctorInfo>> searchDoctors(@FieldMap Map<String,Object> params);
    /**
     * 获取指定科室所有医生列表
     */
    @FormUrlEncoded
    @POST("system/hosp/circle/section/page")
    Observable<BasePagerListEntityV2<DoctorInfo>> getSectionDoctors(@FieldMap Map<String,Object> params);
    /**
     * 获取科室列表
     */
    @FormUrlEncoded
    @POST("system/hosp/circle/sections")
    Observable<BaseListEntityV2<SectionInfo>> getSections(@FieldMap Map<String,Object> params);
    /**
     * 医院列表
     */
    @FormUrlEncoded
    @POST("system/hospital/page")
    Observable<BasePagerListEntityV2<HospVo>> getHospList(@FieldMap Map<String,Object> params);

}
