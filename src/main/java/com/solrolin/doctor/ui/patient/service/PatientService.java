/*
 * Declares the Retrofit endpoints for patient, ACS, prompt, cause-log and dictionary requests.
 * Each returns an RxJava 1 Observable of one of four envelopes: BaseEntityV2 for a bare status,
 * BaseObjEntityV2 for one object, BaseListEntityV2 for a list, and BasePagerListEntityV2 for a
 * paged list whose items sit under getMessage().getList(). Most calls are form-encoded POSTs whose
 * map entries become form fields. The two dictionary lookups are GETs whose map becomes the query
 * string. Paths are relative and resolve against the base URL of the Retrofit instance that
 * creates this interface.
 */
package com.solrolin.doctor.ui.patient.service;

import com.solrolin.doctor.ui.patientv2.entity.ACSDoctor;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerEntity;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerListEntity;
import com.solrolin.doctor.ui.patientv2.entity.ACSPatientInfo;
import com.solrolin.doctor.ui.patientv2.entity.Cause;
import com.solrolin.doctor.ui.patientv2.entity.DAPItem;
import com.solrolin.doctor.ui.patientv2.entity.HelthData;
import com.solrolin.doctor.ui.patientv2.entity.MedicalAdviceEntity;
import com.solrolin.doctor.ui.patientv2.entity.PatientAppointmentInformation;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.solrolin.doctor.ui.patientv2.entity.PatientType;
import com.solrolin.doctor.ui.patientv2.entity.RateData;
import com.solrolin.doctor.ui.patientv2.entity.SearchPatientInfo;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.velnezo.doctor_im.entity.IMAIP;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PatientService {
    /**
     * Returns one PatientType object rather than a list.
     */
    @FormUrlEncoded
    @POST("medcare/familydoctor/patient/tag")
    Observable<BaseObjEntityV2<PatientType>> getPatientTag(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("system/client/user/user/search")
    Observable<BasePagerListEntityV2<SearchPatientInfo>> searchUser(@FieldMap Map<String, Object> params);

    /**
     * getUserPageList and getSharePatients both return paged ACSPatientInfo, so either result can
     * be shown with the same list handling.
     */
    @FormUrlEncoded
    @POST("system/acs/user/getUserPageList")
    Observable<BasePagerListEntityV2<ACSPatientInfo>> getUserPageList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("system/share/patients/list")
    Observable<BasePagerListEntityV2<ACSPatientInfo>> getSharePatients(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("system/hospital/user/add/patient")
    Observable<BaseObjEntityV2<Patient>> addPatient(@FieldMap Map<String, Object> params);

    /**
     * getUserDetail and getPatientDetail post to the same path with the same envelope and differ
     * only in name.
     */
    @FormUrlEncoded
    @POST("system/client/user/detail")
    Observable<BaseObjEntityV2<Patient>> getUserDetail(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("system/client/user/detail")
    Observable<BaseObjEntityV2<Patient>> getPatientDetail(@FieldMap Map<String, Object> params);

    /**
     * Returns a plain list, not a paged one, so no page or pageSize fields apply.
     */
    @FormUrlEncoded
    @POST("system/chronic/illness/search")
    Observable<BaseListEntityV2<Cause>> searchChronicIllness(@FieldMap Map<String, Object> param);


    /**
     * Paged envelope of PatientAppointmentInformation entries.
     */
    @FormUrlEncoded
    @POST("system/order/item/app/old/history")
    Observable<BasePagerListEntityV2<PatientAppointmentInformation>> getOldAppointmentHistory(@FieldMap Map<String, Object> param);


    /**
     * savePrompt, getPromptList and updatePromptStatus share one path prefix, and only the list
     * call returns data, as DAPItem entries.
     */
    @FormUrlEncoded
    @POST("system/client/user/prompt/save")
    Observable<BaseEntityV2> savePrompt(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("system/client/user/prompt/list")
    Observable<BaseListEntityV2<DAPItem>> getPromptList(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("system/client/user/prompt/status/update")
    Observable<BaseEntityV2> updatePromptStatus(@FieldMap Map<String, Object> param);

    /**
     * The cause-log save, page, delete and status calls share one path prefix. The page call is
     * paged, and the status update returns a list of Integer rather than a bare status.
     */
    @FormUrlEncoded
    @POST("system/client/user/cause/logs/save")
    Observable<BaseEntityV2> saveCauseLog(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("system/client/user/cause/logs/page")
    Observable<BasePagerListEntityV2<PatientCaseModel>> getCauseLogPage(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("system/client/user/cause/logs/user/delete")
    Observable<BaseEntityV2> deleteCauseLogUser(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("system/client/user/cause/logs/status/update")
    Observable<BaseListEntityV2<Integer>> updateCauseLogStatus(@FieldMap Map<String, Object> param);


    /**
     * Returns all evaluations as one unpaged HelthData list.
     */
    @FormUrlEncoded
    @POST("system/client/health/test/echo/getAllEvaluation")
    Observable<BaseListEntityV2<HelthData>> getAllEvaluation(@FieldMap Map<String, Object> param);

    /**
     * Returns a single IMAIP object, a type from the doctor_im module.
     */
    @FormUrlEncoded
    @POST("system/medcare/member/info")
    Observable<BaseObjEntityV2<IMAIP>> getMemberInfo(@FieldMap Map<String, Object> param);


    @GET("dic/list")
    Observable<BaseListEntityV2<RateData>> getRateDictionary(@QueryMap Map<String, Object> param);

    @POST("system/acs/organization/getAllAcsDocList")
    Observable<BaseListEntityV2<ACSDoctor>> getAllAcsDoctorList();

    @GET("dic/list")
    Observable<BaseListEntityV2<RateData>> getRateDictionaryByQuery(@QueryMap Map<String, Object> param);

    /**
     * checkJoin returns a list of Integer, while saveJoin returns only the status envelope.
     */
    @FormUrlEncoded
    @POST("system/join/check")
    Observable<BaseListEntityV2<Integer>> checkJoin(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("system/join/save")
    Observable<BaseEntityV2> saveJoin(@FieldMap Map<String, Object> param);

    /**
     * Reads return one ACSManagerEntity. Writes go to the separate system/acs/user/setting path.
     */
    @FormUrlEncoded
    @POST("system/acs/user/getSetting")
    Observable<BaseObjEntityV2<ACSManagerEntity>> getAcsSetting(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("system/acs/user/setting")
    Observable<BaseEntityV2> saveAcsSetting(@FieldMap Map<String, Object> params);

    /**
     * Medical-record writes, deletes and list reads share the system/acs/medicalRecord prefix, and
     * only the list call returns entries, as ACSManagerListEntity.
     */
    @FormUrlEncoded
    @POST("system/acs/medicalRecord/addOrUpdate")
    Observable<BaseEntityV2> addOrUpdateMedicalRecord(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("system/acs/medicalRecord/delete")
    Observable<BaseEntityV2> deleteMedicalRecord(@FieldMap Map<String, Object> params);

    //医嘱
    @FormUrlEncoded
    @POST("system/acs/drugTherapyDoctorAdvice/get")
    Observable<BaseListEntityV2<MedicalAdviceEntity>> getDrugAdviceList(@FieldMap Map<String, Object> params);

    /**
     * Drug-advice saves return only a status, while the matching read returns a list of
     * MedicalAdviceEntity.
     */
    @FormUrlEncoded
    @POST("system/acs/drugTherapyDoctorAdvice/save")
    Observable<BaseEntityV2> saveDrugAdvice(@FieldMap Map<String, Object> params);

    /**
     * Same path, encoding and return type as saveAcsSetting, so the two reach the same endpoint.
     */
    @FormUrlEncoded
    @POST("system/acs/user/setting")
    Observable<BaseEntityV2> updateAcsSetting(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("system/acs/medicalRecord/getAcsMedicalRecordList")
    Observable<BaseListEntityV2<ACSManagerListEntity>> getAcsMedicalRecordList(@FieldMap Map<String, Object> params);


    //删除方案
    @FormUrlEncoded
    @POST("system/acs/drugTherapyDoctorAdvice/userDeleteMedicalPlans")
    Observable<BaseEntityV2> deleteMedicalPlans(@FieldMap Map<String, Object> params);

}
