/*
 * Declares the app's server endpoints as a Retrofit interface whose calls return RxJava 1
 * Observables, each wrapping a response envelope. Form-encoded POST methods send every entry of
 * the given map as a form field, while the GET methods take no arguments. Paths are relative, so
 * Retrofit resolves them against the base URL of whatever instance builds this interface. With
 * Retrofit's RxJava adapter, no request is made until the returned Observable is subscribed. Three
 * hospital-user methods return the older BaseEntity wrapper, and the other methods use the V2
 * envelope types.
 */
package com.solrolin.doctor.ui.api2;

import com.solrolin.doctor.ui.doctor.entity.IllnessType;
import com.solrolin.doctor.ui.doctor.entity.IllnessTypeBase;
import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.solrolin.doctor.ui.loginmvp.entity.CheckEntity;
import com.solrolin.doctor.ui.loginmvp.entity.CheckSimple;
import com.solrolin.doctor.ui.loginmvp.entity.DoctorInfo;
import com.solrolin.doctor.ui.loginmvp.entity.JobTitle;
import com.solrolin.doctor.ui.loginmvp.entity.ListEntity;
import com.solrolin.doctor.ui.loginmvp.entity.SectionListInfo;
import com.solrolin.doctor.ui.loginmvp.entity.ValidCode;
import com.solrolin.doctor.ui.referralservicemvp.entity.HospitalInfo;
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * V2版本接口对接
 */
public interface ApiService {


    // ============================================================================
    // 医生接口
    // ============================================================================

    @POST("check/register")
    @FormUrlEncoded
    Observable<BaseObjEntityV2<CheckEntity>> checkRegister(@FieldMap Map<String, Object> params);


    /**
     * Sends the caller's map as form fields to validcode/get. The response carries a single
     * ValidCode object inside the V2 object envelope.
     */
    @POST("validcode/get")
    @FormUrlEncoded
    Observable<BaseObjEntityV2<ValidCode>> getValidCode(@FieldMap Map<String, Object> params);

    /** 获取科室名称列表 **/
    @GET("section/getAll")
    Observable<BaseListEntityV2<SectionListInfo>> getAllSections();

    /** 获取职称列表 **/
    @GET("title/list")
    Observable<BaseListEntityV2<JobTitle>> getJobTitles();

    /** 获取所有慢病分类 **/
    @GET("base/chronic/illness/getAllChronicIllness")
    Observable<BaseObjEntityV2<ListEntity<IllnessTypeBase>>> getAllChronicIllness();

    /** 查询慢病 **/
    @POST("system/chronic/illness/search")
    @FormUrlEncoded
    Observable<BaseListEntityV2<IllnessType>> searchChronicIllness(@FieldMap Map<String, Object> params);

    /** 医院搜索 **/
    @POST("hospital/list")
    @FormUrlEncoded
    Observable<BasePagerListEntityV2<HospitalInfo>> searchHospitals(@FieldMap Map<String, Object> params);

    /** 修改医院密码 **/
    @POST("hospital/user/update/password")
    @FormUrlEncoded
    Observable<BaseEntity<String>> updateHospitalPassword(@FieldMap Map<String, Object> params);

    /** 医院搜索医生 **/
    @POST("hospital/user/search")
    @FormUrlEncoded
    Observable<BasePagerListEntityV2<DoctorInfo>> searchDoctors(@FieldMap Map<String, Object> params);

    /** 重置密码 **/
    @POST("hospital/user/reset/password")
    @FormUrlEncoded
    Observable<BaseEntity> resetHospitalPassword(@FieldMap Map<String, Object> params);

    /** 登陆医院 **/
    @POST("hospital/user/login")
    @FormUrlEncoded
    Observable<BaseEntity<Doctor>> loginHospitalUser(@FieldMap Map<String, Object> params);

    /**
     * Returns the Doctor inside BaseObjEntityV2. loginHospitalUser instead delivers Doctor inside
     * the older BaseEntity, so callers unwrap the two responses differently.
     */
    @POST("medcare/doctor/updateInfoAndRegister")
    @FormUrlEncoded
    Observable<BaseObjEntityV2<Doctor>> updateDoctorAndRegister(@FieldMap Map<String, Object> params);

    /** 获取认证信息 **/
    @POST("medcare/doctor/get/authentication/images")
    @FormUrlEncoded
    Observable<BaseObjEntityV2<CheckSimple>> getAuthenticationImages(@FieldMap Map<String, Object> params);

    /** 提交认证信息 **/
    @POST("medcare/doctor/authentication")
    @FormUrlEncoded
    Observable<BaseEntityV2> submitAuthentication(@FieldMap Map<String, Object> params);


    // ============================================================================
    // 个人中心
    // ============================================================================

    /** 获取个人信息 **/
    @POST("medcare/doctor/get/baseInfo")
    @FormUrlEncoded
    Observable<BaseObjEntityV2<BaseDocInfo>> getDoctorBaseInfo(@FieldMap Map<String, Object> params);

    /** 更新个人信息 **/
    @POST("medcare/doctor/update/baseInfo")
    @FormUrlEncoded
    Observable<BaseEntityV2> updateDoctorBaseInfo(@FieldMap Map<String, Object> params);

    /** 更新个人可以个性化定制的信息（非空域） **/
    @POST("medcare/doctor/update/notnull/renewable/info")
    @FormUrlEncoded
    Observable<BaseEntityV2> updateRenewableInfo(@FieldMap Map<String, Object> params);

    /**
     * The fixed query string server=core stays part of the request URL, while the entries of
     * params go into the form body.
     */
    @POST("validcode/charge?server=core")
    @FormUrlEncoded
    Observable<BaseEntityV2> chargeValidCode(@FieldMap Map<String, Object> params);

}
