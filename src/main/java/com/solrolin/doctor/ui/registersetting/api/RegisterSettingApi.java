package com.solrolin.doctor.ui.registersetting.api;

import com.solrolin.doctor.ui.outpatientsettingmvp.entity.AppointmentTimer;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.RepeatSetting;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import e.d_2;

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
    d_2<BaseEntityV2> saveSingleRegisterSetting(@FieldMap Map<String, Object> params);


    /**
     * 分页获取挂号设置
     */
    @FormUrlEncoded
    @POST("system/register/setting/page")
    d_2<BasePagerListEntityV2<AppointmentTimer>> fetchSettingPage(@FieldMap Map<String, Object> params);

    /**
     * 保存通用挂号设置
     */
    @FormUrlEncoded
    @POST("system/doctor/currency/register/setting/save")
    d_2<BaseEntityV2> saveCurrencyRegisterSetting(@FieldMap Map<String, Object> params);

    /**
     * 更新通用挂号设置状态
     */
    @FormUrlEncoded
    @POST("system/doctor/currency/register/setting/status/update")
    d_2<BaseEntityV2> updateCurrencyRegisterStatus(@FieldMap Map<String, Object> params);

    /**
     * 更新挂号数量
     */
    @FormUrlEncoded
    @POST("system/register/setting/count/update")
    d_2<BaseEntityV2> updateRegisterCount(@FieldMap Map<String, Object> params);

    /**
     * 更新单日挂号数量
     */
    @FormUrlEncoded
    @POST("system/doctor/single/register/setting/count/update")
    d_2<BaseEntityV2> updateSingleRegisterCount(@FieldMap Map<String, Object> params);

    /**
     * 更新单日挂号设置状态
     */
    @FormUrlEncoded
    @POST("system/doctor/single/register/setting/status/update")
    d_2<BaseEntityV2> updateSingleRegisterStatus(@FieldMap Map<String, Object> params);

    /**
     * 获取通用挂号设置列表
     */
    @FormUrlEncoded
    @POST("system/doctor/currency/register/setting/list")
    d_2<BaseListEntityV2<RepeatSetting>> fetchCurrencyRegisterList(@FieldMap Map<String, Object> params);

    /**
     * 更新通用挂号数量
     */
    @FormUrlEncoded
    @POST("system/doctor/currency/register/setting/count/update")
    d_2<BaseEntityV2> updateCurrencyRegisterCount(@FieldMap Map<String, Object> params);

    /**
     * 获取单日挂号设置列表
     */
    @FormUrlEncoded
    @POST("system/doctor/single/register/setting/list")
    d_2<BaseListEntityV2<RepeatSetting>> fetchSingleRegisterList(@FieldMap Map<String, Object> params);
}
