/*
 * Thin gateway for follow-up network calls. Each public method picks one of three FollowUpApi
 * instances, keyed by the model names appointment, flowup or info. It calls one endpoint with the
 * caller's request-body map and passes the resulting Observable to apiExecutor.toSubscribe along
 * with the caller's subscriber, which receives the typed response. The class keeps no state of its
 * own: the API instance is looked up again on every call, and the body map is passed through
 * unchanged.
 */
package com.solrolin.doctor.ui.followupservice.controller;

import com.solrolin.doctor.ui.followupservice.api.FollowUpApi;
import com.solrolin.doctor.ui.followupservice.entity.DiseasePatient;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpDetailInfo;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpInfo;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpUser;
import com.solrolin.doctor.ui.followupservice.entity.FormInfo;
import com.solrolin.doctor.ui.followupservice.entity.PatientHistoryInfo;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.Map;

public class FollowUpController extends BaseController {

    /**
     * FollowUpApi bound to the appointment model; used for patient lists and illness groupings.
     */
    private FollowUpApi appointmentApi(){
        return getApiManagerByModel("appointment", FollowUpApi.class);
    }

    /**
     * The same interface bound to the flowup model; it serves tasks, forms, records, submission
     * and detail.
     */
    private FollowUpApi flowUpApi(){
        return getApiManagerByModel("flowup", FollowUpApi.class);
    }

    /**
     * Bound to the info model; used only for patient detail.
     */
    private FollowUpApi infoApi(){
        return getApiManagerByModel("info", FollowUpApi.class);
    }

    //  获取用户随访任务列表
    public void getFollowUpList(BaseSubscriber<BasePagerListEntityV2<FollowUpInfo>> callback
            , Map<String, Object> bodyValue){
        // bodyValue reaches the API untouched, so its keys must match what that endpoint expects.
        Observable call = flowUpApi().getFollowUpList(bodyValue);
        apiExecutor.toSubscribe(call,callback);
    }

    //  获取用户随访列表
    public void getFollowUpUsers(BaseSubscriber<BasePagerListEntityV2<FollowUpUser>> callback
            , Map<String, Object> bodyValue){
        Observable call = flowUpApi().getFollowUpUserList(bodyValue);
        apiExecutor.toSubscribe(call,callback);
    }

    //  获取随访表单列表
    public void getFormList(BaseSubscriber<BasePagerListEntityV2<FormInfo>> callback
            , Map<String, Object> bodyValue){
        Observable call = flowUpApi().getFormStructureList(bodyValue);
        apiExecutor.toSubscribe(call,callback);
    }

    //  获取完成记录列表
    public void getPatientHistory(BaseSubscriber<BasePagerListEntityV2<PatientHistoryInfo>> callback
            , Map<String, Object> bodyValue){
        Observable call = flowUpApi().getUserFlowRecord(bodyValue);
        apiExecutor.toSubscribe(call,callback);
    }

    //  获取用户列表
    public void getPatientList(BaseSubscriber<BasePagerListEntityV2<PatientV3>> callback
            , Map<String, Object> bodyValue){
        // Paged patient list from the appointment model, unlike getPatientV3List below, which
        // returns a plain list.
        Observable call = appointmentApi().getPatientList((bodyValue));
        apiExecutor.toSubscribe(call,callback);
    }

    //  获取患者详细信息
    public void getPatientDetail(BaseSubscriber<BaseObjEntityV2<Patient>> callback
            , Map<String, Object> bodyValue){
        // A single Patient object from the info model, wrapped in BaseObjEntityV2.
        Observable call = infoApi().getPatientDetail(bodyValue);
        apiExecutor.toSubscribe(call, callback);
    }

    //  获取患者列表
    public void getPatientV3List(BaseSubscriber<BaseListEntityV2<PatientV3>> callback
            , Map<String , Object> bodyValue){
        Observable call = appointmentApi().getNewPatientList(bodyValue);
        apiExecutor.toSubscribe(call, callback);
    }

    //  随访结果提交
    public void submitFollowUp(BaseSubscriber<BaseEntityV2> callback
            , Map<String, Object> bodyValue) {
        Observable call = flowUpApi().createFollowUp(bodyValue);
        apiExecutor.toSubscribe(call, callback);
    }

    //  取消随访任务
    public void cancelFollowUp(BaseSubscriber<BaseEntityV2> callback
            , Map<String, Object> bodyValue) {
        // Sends the flowup endpoint sendIncompleteFollowUpSms with the given body; the subscriber
        // receives a plain BaseEntityV2.
        Observable call = flowUpApi().sendIncompleteFollowUpSms(bodyValue);
        apiExecutor.toSubscribe(call, callback);
    }

    //  修改随访任务
    public void updateFollowUp(BaseSubscriber<BaseEntityV2> callback
            , Map<String, Object> bodyValue) {
        // Sends the flowup endpoint deleteFollowUp with the given body; the subscriber receives a
        // plain BaseEntityV2.
        Observable call = flowUpApi().deleteFollowUp(bodyValue);
        apiExecutor.toSubscribe(call, callback);
    }

    //  随访病症列表
    public void getDiseasePatients(BaseSubscriber<BaseListEntityV2<DiseasePatient>> callback
            , Map<String, Object> bodyValue) {
        // Illness groups come from the appointment model as a plain list of DiseasePatient, the
        // type that DiseasePatientAdapter shows.
        Observable call = appointmentApi().getPatientClassifyByIllness(bodyValue);
        apiExecutor.toSubscribe(call, callback);
    }

    //  获取随访详情
    public void getFollowUpDetail(BaseSubscriber<BaseObjEntityV2<FollowUpDetailInfo>> callback
            , Map<String, Object> bodyValue) {
        Observable call = flowUpApi().getFollowUpDetail(bodyValue);
        apiExecutor.toSubscribe(call, callback);
    }
}
