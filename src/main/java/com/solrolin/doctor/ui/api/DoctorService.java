/*
 * Declares the Retrofit endpoints that the doctor home and patient screens call. Each method is a
 * form-encoded POST whose fields come entirely from the caller's map, and each returns an RxJava 1
 * Observable that emits the decoded response once subscribed. Responses use four envelopes:
 * BaseListEntityV2 for plain lists, BasePagerListEntityV2 for pages, BaseObjEntityV2 for a single
 * object, and bare BaseEntityV2 where no typed payload is declared. Retrofit rejects a field map
 * that holds null keys or values, so callers must leave such entries out rather than put null.
 */
package com.solrolin.doctor.ui.api;

import com.solrolin.doctor.ui.familydoctor.entity.MyService;
import com.solrolin.doctor.ui.homemvp.entity.ACSSettingInfo;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.solrolin.doctor.ui.homemvp.entity.Banner;
import com.solrolin.doctor.ui.homemvp.entity.CountEntity;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.homemvp.entity.FDQStatus;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.mymvp.entity.AccountDataEntity;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.velnezo.doctor_im.entity.IMAIP;

import rx.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DoctorService {

    //首页——banner
    @FormUrlEncoded
    @POST("system/banner/applist")
    Observable<BaseListEntityV2<Banner>> getBannerList(@FieldMap Map<String, Object> fields);
    //系统——获取预约列表
    @FormUrlEncoded
    @POST("system/order/item/app/old/doc/page")
    Observable<BasePagerListEntityV2<AppointmentInfo>> getAppointmentPage(@FieldMap Map<String, Object> fields);
    /**
     * The DialogEntity arrives inside the object envelope, so callers unwrap it before use.
     */
    @FormUrlEncoded
    @POST("guide/page/content/status/get")
    Observable<BaseObjEntityV2<DialogEntity>> getGuideDialogStatus(@FieldMap Map<String, Object> fields);
    /**
     * Only the bare envelope comes back, so the response declares no typed payload for the caller
     * to read.
     */
    @FormUrlEncoded
    @POST("system/doctor/user/patient/update")
    Observable<BaseEntityV2> updatePatient(@FieldMap Map<String, Object> fields);
    /**
     * Same PatientV3 page type as getPatientList below but a separate path, so switching between
     * the two changes only the URL and not the parsing.
     */
    @FormUrlEncoded
    @POST("system/doctor/user/patient/list")
    Observable<BasePagerListEntityV2<PatientV3>> getUserPatientList(@FieldMap Map<String, Object> fields);
    @FormUrlEncoded
    @POST("system/acs/organization/getAcsOrganization")
    Observable<BaseObjEntityV2<ACSSettingInfo>> getAcsOrganization(@FieldMap Map<String, Object> fields);
    //系统——首页动态
    @FormUrlEncoded
    @POST("system/health/dynamic/list")
    Observable<BaseObjEntityV2<List<String>>> getHealthDynamicList(@FieldMap Map<String, Object> fields);
    @FormUrlEncoded
    @POST("medcare/doc/patient/list")
    Observable<BasePagerListEntityV2<PatientV3>> getPatientList(@FieldMap Map<String, Object> fields);

    /**
     * Like getPatientRemain below, this declares only the bare envelope, so no payload type is
     * parsed from either response.
     */
    @FormUrlEncoded
    @POST("system/doctor/user/charge/remainall")
    Observable<BaseEntityV2> getChargeRemainAll(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("system/doctor/user/patient/remain")
    Observable<BaseEntityV2> getPatientRemain(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("system/medcare/tc/account/detail")
    Observable<BaseObjEntityV2<AccountDataEntity>> getAccountDetail(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("medcare/familydoctor/recommend/services")
    Observable<BaseListEntityV2<MyService>> getRecommendServices(@FieldMap Map<String, Object> fields);

    @FormUrlEncoded
    @POST("system/hospital/user/index/num/count")
    Observable<BaseObjEntityV2<CountEntity>> getIndexNumCount(@FieldMap Map<String, Object> fields);

    /**
     * The member payload is decoded as IMAIP from the doctor_im package rather than as an entity
     * from this app's own packages.
     */
    @FormUrlEncoded
    @POST("system/medcare/member/info")
    Observable<BaseObjEntityV2<IMAIP>> getMemberInfo(@FieldMap Map<String, Object> fields);

    /**
     * The FDQStatus object comes wrapped in the object envelope like the other single-object calls
     * above.
     */
    @FormUrlEncoded
    @POST("medcare/familydoctor/get/index/config")
    Observable<BaseObjEntityV2<FDQStatus>> getFamilyDoctorIndexConfig(@FieldMap Map<String,Object> fields);
}
