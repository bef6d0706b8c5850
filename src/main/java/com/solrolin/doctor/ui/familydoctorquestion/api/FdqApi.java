/*
 * Declares the Retrofit endpoints used by the family doctor question screens. Each method sends a
 * form-encoded POST built from the caller's map to a path resolved against the Retrofit base URL.
 * Each result comes back as an RxJava 1 Observable wrapping one of four base envelope types,
 * chosen by the shape of the payload.
 */
package com.solrolin.doctor.ui.familydoctorquestion.api;

import com.solrolin.doctor.ui.familydoctorquestion.entity.AppServiceDetailEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.AppServiceTypeEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceId;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugStatus;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugType;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQCommitOrderEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQMainEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.InviteDoc;
import com.solrolin.doctor.ui.familydoctorquestion.entity.QuestionEntity;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * A null key or value in any field map makes Retrofit throw IllegalArgumentException when the
 * request is built, so callers must drop empty entries rather than put nulls. Non-null values are
 * sent through their string form.
 */
public interface FdqApi {

    /**
     * Paged responses use BasePagerListEntityV2, while unpaged lists use BaseListEntityV2.
     */
    @FormUrlEncoded
    @POST("medcare/reservation/service/type/list")
    Observable<BasePagerListEntityV2<AppServiceTypeEntity>> getServiceTypes(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("medcare/reservation/service/list")
    Observable<BasePagerListEntityV2<AppServiceDetailEntity>> getServiceList(@FieldMap Map<String,Object> map);

    /**
     * Returns BaseEntityV2 with no payload type, so callers can only read the envelope to tell
     * success from failure.
     */
    @FormUrlEncoded
    @POST("system/helpBuyHelpSendOrder/updateNotNull")
    Observable<BaseEntityV2> updateHelpOrder(@FieldMap Map<String,Object> map);

    /**
     * Shares the DocAdviceEntity payload type with getHelpOrderPage, so a single item and a page
     * row parse the same way.
     */
    @FormUrlEncoded
    @POST("system/helpBuyHelpSendOrder/get")
    Observable<BaseObjEntityV2<DocAdviceEntity>> getHelpOrder(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/drugCategory/find")
    Observable<BaseListEntityV2<DrugType>> getDrugCategories(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/medicalAdvice/getPageList")
    Observable<BasePagerListEntityV2<DocAdviceInfo>> getAdvicePage(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/question/v3/detail")
    Observable<BaseObjEntityV2<QuestionEntity>> getQuestionDetail(@FieldMap Map<String,Object> map);

    /**
     * Uses the same DocAdviceInfo type as the page rows of getAdvicePage.
     */
    @FormUrlEncoded
    @POST("system/medicalAdvice/get")
    Observable<BaseObjEntityV2<DocAdviceInfo>>getAdviceDetail(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/question/v3/doc/list")
    Observable<BasePagerListEntityV2<FDQMainEntity>> getDocQuestions(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/medicalAdvice/checkMedicalAdvice")
    Observable<BaseObjEntityV2<DrugStatus>>checkAdvice(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/drugInfo/getPageList")
    Observable<BasePagerListEntityV2<DrugInfo>>getDrugPage(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/medicalAdvice/delete")
    Observable<BaseEntityV2> deleteAdvice(@FieldMap Map<String,Object> map);

    /**
     * Only a DocAdviceId comes back, not the full saved record.
     */
    @FormUrlEncoded
    @POST("system/medicalAdvice/save")
    Observable<BaseObjEntityV2<DocAdviceId>> saveAdvice(@FieldMap Map<String,Object> map);

    /**
     * Returns a list of InviteDoc rather than a single object.
     */
    @FormUrlEncoded
    @POST("system/question/v3/doc/add")
    Observable<BaseListEntityV2<InviteDoc>> addInviteDoc(@FieldMap Map<String,Object> map);

    @FormUrlEncoded
    @POST("system/helpBuyHelpSendOrder/getPageList")
    Observable<BasePagerListEntityV2<DocAdviceEntity>>getHelpOrderPage(@FieldMap Map<String,Object> map);

    /**
     * The method name and the path segment are spelled differently, so a search for one will not
     * find the other.
     */
    @FormUrlEncoded
    @POST("system/question/v3/doc/recieve")
    Observable<BaseObjEntityV2<FDQCommitOrderEntity>>receiveOrder(@FieldMap Map<String,Object> map);



}
