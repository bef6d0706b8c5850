/*
 * Declares the Retrofit service for the follow-up screens. Each method posts a form-encoded field
 * map to a path relative to the service's base URL and returns an RxJava 1 Observable of the
 * server's wrapper type. Every method takes the whole request body as one Map, so the field names
 * sent are chosen by the caller, not fixed here. Replies use BaseObjEntityV2 for a single object,
 * BasePagerListEntityV2 for paged lists and BaseListEntityV2 for unpaged lists. Calls whose
 * callers read only the status code return the bare BaseEntityV2.
 */
package com.solrolin.doctor.ui.followupservice.api;

import com.solrolin.doctor.ui.followupservice.entity.DiseasePatient;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpDetailInfo;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpInfo;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpUser;
import com.solrolin.doctor.ui.followupservice.entity.FormInfo;
import com.solrolin.doctor.ui.followupservice.entity.PatientHistoryInfo;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;

import rx.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/****
 * 描述:随访
 */

public interface FollowUpApi {
    /**
     * Posts to the client user detail path and unwraps a single Patient from the entityv1 package,
     * unlike the PatientV3 lists further down.
     */
    @FormUrlEncoded
    @POST("system/client/user/detail")
    Observable<BaseObjEntityV2<Patient>> getPatientDetail(@FieldMap Map<String, Object> body);



    /**
     * 随访列表
     */
    @FormUrlEncoded
    @POST("system/flowup/list")
    Observable<BasePagerListEntityV2<FollowUpInfo>> getFollowUpList(@FieldMap Map<String, Object> body);

    /**
     * 随访详情
     */
    @FormUrlEncoded
    @POST("system/flowup/detail")
    Observable<BaseObjEntityV2<FollowUpDetailInfo>> getFollowUpDetail(@FieldMap Map<String, Object> body);

    /**
     * Deletion returns only the base wrapper, so callers learn the outcome from its code and get
     * no data back.
     */
    @FormUrlEncoded
    @POST("system/flowup/delete")
    Observable<BaseEntityV2> deleteFollowUp(@FieldMap Map<String, Object> body);

    /**
     * 随访填写详情
     */
    @FormUrlEncoded
    @POST("system/flowup/user/list")
    Observable<BasePagerListEntityV2<FollowUpUser>> getFollowUpUserList(@FieldMap Map<String, Object> body);


    /**
     * 提醒填写
     */
    @FormUrlEncoded
    @POST("system/flowup/sendSmsToIncompleteFollowUp")
    Observable<BaseEntityV2> sendIncompleteFollowUpSms(@FieldMap Map<String, Object> body);

    /**
     * 创建随访
     */
    @FormUrlEncoded
    @POST("system/flowup/create")
    Observable<BaseEntityV2> createFollowUp(@FieldMap Map<String, Object> body);

    /**
     * Paged patient list whose items are PatientV3. The pager wrapper also carries the total row
     * count and a has-next flag.
     */
    @FormUrlEncoded
    @POST("system/doctor/user/patient/list")
    Observable<BasePagerListEntityV2<PatientV3>> getPatientList(@FieldMap Map<String, Object> body);

    /**
     * Returns the follow-up form structures as a paged list of FormInfo.
     */
    @FormUrlEncoded
    @POST("system/flowup/table/structure/list")
    Observable<BasePagerListEntityV2<FormInfo>> getFormStructureList(@FieldMap Map<String, Object> body);

    /**
     * Returns a paged list of PatientHistoryInfo entries.
     */
    @FormUrlEncoded
    @POST("system/flowup/userFlowRecord")
    Observable<BasePagerListEntityV2<PatientHistoryInfo>> getUserFlowRecord(@FieldMap Map<String, Object> body);


    /**
     * Unlike getPatientList, this path returns BaseListEntityV2, an unpaged list, so callers get
     * no total row count or has-next flag.
     */
    @FormUrlEncoded
    @POST("system/doctor/user/new/patient/list")
    Observable<BaseListEntityV2<PatientV3>> getNewPatientList(@FieldMap Map<String, Object> body);


    /**
     * Returns an unpaged list of DiseasePatient entries rather than PatientV3 items.
     */
    @FormUrlEncoded
    @POST("system/doctor/user/new/patient/getPatientClassifyByllness")
    Observable<BaseListEntityV2<DiseasePatient>> getPatientClassifyByIllness(@FieldMap Map<String, Object> body);

}
