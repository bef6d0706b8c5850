package com.solrolin.doctor.ui.registersetting.api;

import com.solrolin.doctor.ui.outpatientsettingmvp.entity.AppointmentTimer;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.RepeatSetting;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 挂号设置接口
 */

public interface RegisterSettingApi {
    /**
     * 保存单日挂号设置
     */
    @FormUrlEncoded
    @POST("system/doctor/single/register/setting/save")
    Observable<BaseEntityV2> saveSingleRegisterSetting(@FieldMap Map<String, Object> params);


    /**
     * 分页获取挂号设置
     */
    @FormUrlEncoded
    @POST("system/register/setting/page")
    Observable<BasePagerListEntityV2<AppointmentTimer>> fetchSettingPage(@FieldMap Map<String, Object> params);

    /**
     * 保存通用挂号设置
     */
    @FormUrlEncoded
    @POST("system/doctor/currency/register/setting/save")
    Observable<BaseEntityV2> saveCurrencyRegisterSetting(@FieldMap Map<String, Object> params);

    /**
     * 更新通用挂号设置状态
     */
    @FormUrlEncoded
    @POST("system/doctor/currency/register/setting/status/update")
    Observable<BaseEntityV2> updateCurrencyRegisterStatus(@FieldMap Map<String, Object> params);

    /**
     * 更新挂号数量
     */
    @FormUrlEncoded
    @POST("system/register/setting/count/update")
    Observable<BaseEntityV2> updateRegisterCount(@FieldMap Map<String, Object> params);

    /**
     * 更新单日挂号数量
     */
    @FormUrlEncoded
    @POST("system/doctor/single/register/setting/count/update")
    Observable<BaseEntityV2> updateSingleRegisterCount(@FieldMap Map<String, Object> params);

    /**
     * 更新单日挂号设置状态
     */
    @FormUrlEncoded
    @POST("system/doctor/single/register/setting/status/update")
    Observable<BaseEntityV2> updateSingleRegisterStatus(@FieldMap Map<String, Object> params);

    /**
     * 获取通用挂号设置列表
     */
    @FormUrlEncoded
    @POST("system/doctor/currency/register/setting/list")
    Observable<BaseListEntityV2<RepeatSetting>> fetchCurrencyRegisterList(@FieldMap Map<String, Object> params);

    /**
     * 更新通用挂号数量
     */
    @FormUrlEncoded
    @POST("system/doctor/currency/register/setting/count/update")
    Observable<BaseEntityV2> updateCurrencyRegisterCount(@FieldMap Map<String, Object> params);

    /**
     * 获取单日挂号设置列表
     */
    @FormUrlEncoded
    @POST("system/doctor/single/register/setting/list")
    Observable<BaseListEntityV2<RepeatSetting>> fetchSingleRegisterList(@FieldMap Map<String, Object> params);
}
