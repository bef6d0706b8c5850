package com.solrolin.doctor.ui.causebook.api;

import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseLog;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 作用：CauseBookApi
 */
public interface CauseBookApi {
    /**
     * 保存病因手册
     */
    @POST("system/cause/book/save")
    @FormUrlEncoded
    Observable<BaseObjEntityV2> save(@FieldMap HashMap<String, Object> params);

    /**
     * 获取病因手册分页
     */
    @POST("system/cause/book/page")
    @FormUrlEncoded
    Observable<BasePagerListEntityV2<CaseInfoList>> getPage(@FieldMap HashMap<String, Object> params);

    /**
     * 用户获取病因手册详情
     */
    @POST("system/cause/book/detail")
    @FormUrlEncoded
    Observable<BaseObjEntityV2<CaseInfoList>> getDetail(@FieldMap HashMap<String, Object> params);

    /**
     * app保存病因手册
     */
    @POST("system/cause/book/item/save")
    @FormUrlEncoded
    Observable<BaseListEntityV2<CaseLog>> saveItem(@FieldMap HashMap<String, Object> params);

    /**
     * 获取病因手册日志信息
     */
    @POST("system/cause/book/logs")
    @FormUrlEncoded
    Observable<BaseListEntityV2<CaseLog>> getLogs(@FieldMap HashMap<String, Object> params);

    /**
     * app获取病因手册详情
     */
    @POST("system/cause/book/app/detail")
    @FormUrlEncoded
    Observable<BaseObjEntityV2<CaseInfoList>> getAppDetail(@FieldMap HashMap<String, Object> params);
}
