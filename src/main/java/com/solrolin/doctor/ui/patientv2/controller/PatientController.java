/*
 * Issues the patient-related network requests for the doctor app. Each public method fetches a
 * PatientService proxy for one named backend model, calls one endpoint with the caller's parameter
 * map, and passes the resulting Observable with the caller's subscriber to the inherited
 * apiExecutor. The subscriber's type names the response shape: BaseObjEntityV2 for one object,
 * BaseListEntityV2 for a list, BasePagerListEntityV2 for a page, and plain BaseEntityV2 for a
 * reply with no typed payload. The class keeps no fields of its own and looks up a proxy again on
 * every call, so the methods need no particular call order.
 */
package com.solrolin.doctor.ui.patientv2.controller;

import com.solrolin.doctor.ui.patient.service.PatientService;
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
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;
import com.velnezo.doctor_im.entity.IMAIP;

import rx.Observable;

import java.util.Map;

/**
 * 联系人相关网络请求实现
 */

public class PatientController extends BaseController {

    /**
     * Proxy for the "info" model. Every private getter below differs only in the model name it
     * passes to getApiManagerByModel.
     */
    private PatientService getInfoApi() {
        return getApiManagerByModel("info", PatientService.class);
    }

    private PatientService getAppointmentApi() {
        return getApiManagerByModel("appointment", PatientService.class);
    }

    private PatientService getCauseApi() {
        return getApiManagerByModel("cause", PatientService.class);
    }

    private PatientService getCircleApi() {
        return getApiManagerByModel("circle", PatientService.class);
    }

    private PatientService getDictionaryApi() {
        return getApiManagerByModel("dictionary", PatientService.class);
    }

    /**
     * Proxy for the "flowup" model. getFollowUpManager further down resolves the same name, so
     * both getters reach the same model.
     */
    private PatientService getFlowupApi() {
        return getApiManagerByModel("flowup", PatientService.class);
    }


    private PatientService getOrderApi() {
        return getApiManagerByModel("order", PatientService.class);
    }

    /**
     * The "test" model is used only by getHealthDataList.
     */
    private PatientService getTestApi() {
        return getApiManagerByModel("test", PatientService.class);
    }

    /**
     * The "fd" model is used only by getPatientType.
     */
    private PatientService getFdApi(){
        return getApiManagerByModel("fd", PatientService.class);
    }

    /**
     * The map is forwarded untouched as the request parameters, so any paging or filter values
     * must come from the caller. The reply is a page of ACSPatientInfo.
     */
    public void getCirclePatientList(BaseSubscriber<BasePagerListEntityV2<ACSPatientInfo>> subscribers, Map<String, Object> map) {
        // request is a raw Observable, so the compiler does not check that the endpoint's element
        // type matches the subscriber's type argument. A mismatch would only surface at run time,
        // so keep the two in step when changing either.
        Observable request = getCircleApi().getSharePatients(map);
        // Results reach the caller only through the subscriber's callbacks, since this method
        // returns nothing.
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void getManagerList(BaseSubscriber<BaseListEntityV2<ACSManagerListEntity>> subscribers, Map<String, Object> parameters) {
        // Same pattern written inline: the Observable from the flowup model goes straight to
        // toSubscribe without a local variable.
        apiExecutor.toSubscribe(getFlowupApi().getAcsMedicalRecordList(parameters), subscribers);
    }

    public void getPatientInfo(BaseSubscriber<BaseObjEntityV2<Patient>> subscribers, Map<String, Object> parameters) {
        Observable request = getInfoApi().getUserDetail(parameters);
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void getPatientCaseList(BaseSubscriber<BasePagerListEntityV2<PatientCaseModel>> subscribers, Map<String, Object> parameters) {
        Observable request = getInfoApi().getCauseLogPage(parameters);
        apiExecutor.toSubscribe(request, subscribers);
    }


    /**
     * getTreatmentList and getRateDataList both return RateData lists from the dictionary model
     * but call different endpoints: getRateDictionaryByQuery here and getRateDictionary further
     * down.
     */
    public void getTreatmentList(BaseSubscriber<BaseListEntityV2<RateData>> subscribers, Map<String, Object> parameters) {
        Observable request = getDictionaryApi().getRateDictionaryByQuery(parameters);
        apiExecutor.toSubscribe(request, subscribers);

    }

    public void getPatientDapList(BaseSubscriber<BaseListEntityV2<DAPItem>> subscribers, Map<String, Object> parameters) {
        Observable request = getInfoApi().getPromptList(parameters);
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void getHealthDataList(BaseSubscriber<BaseListEntityV2<HelthData>> subscribers, Map<String, Object> parameters) {
        Observable request = getTestApi().getAllEvaluation(parameters);
        apiExecutor.toSubscribe(request, subscribers);
    }

    /**
     * Reads member info from the circle model, the same model as getCirclePatientList, and
     * delivers it as a single IMAIP object.
     */
    public void getIMAIP(BaseSubscriber<BaseObjEntityV2<IMAIP>> subscribers, Map<String, Object> parameters) {
        Observable request = getCircleApi().getMemberInfo(parameters);
        apiExecutor.toSubscribe(request, subscribers);
    }




    public void getRateDataList(BaseSubscriber<BaseListEntityV2<RateData>> subscribers, Map<String, Object> parameters) {
        Observable request = getDictionaryApi().getRateDictionary(parameters);
        apiExecutor.toSubscribe(request, subscribers);
    }



    /**
     * Chronic illness search on the cause model, returned as a list of Cause.
     */
    public void getCauseList(BaseSubscriber<BaseListEntityV2<Cause>> subscribers, Map<String, Object> map) {
        Observable request = getCauseApi().searchChronicIllness(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void getPatientType(BaseSubscriber<BaseObjEntityV2<PatientType>> subscribers, Map<String, Object> map) {
        Observable request = getFdApi().getPatientTag(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    /**
     * addPatient expects the created Patient in the response, while saveAcsSetting and
     * deleteCauseLogUser get only the base entity.
     */
    public void addPatient(BaseSubscriber<BaseObjEntityV2<Patient>> subscribers, Map<String, Object> map) {
        Observable request = getInfoApi().addPatient(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void saveAcsSetting(BaseSubscriber<BaseEntityV2> subscribers, Map<String, Object> map) {
        Observable request = getInfoApi().saveAcsSetting(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    /**
     * The reply is typed only as BaseEntityV2, so any data the server returns beyond the base
     * entity is not typed for the caller.
     */
    public void addOrUpdateMedicalRecord(BaseSubscriber<BaseEntityV2> subscribers, Map<String, Object> map) {
        Observable request = getFlowupApi().addOrUpdateMedicalRecord(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void deleteCauseLogUser(BaseSubscriber<BaseEntityV2>  subscribers, Map<String, Object> map) {
        Observable request = getInfoApi().deleteCauseLogUser(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void checkReviewReminder(BaseSubscriber<BaseEntityV2>  subscribers, Map<String, Object> map) {
        Observable request = getInfoApi().updatePromptStatus(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    /**
     * Appointment history comes from the order model, not the appointment model used by
     * addAppointment and getAppointmentCounts.
     */
    public void getAppointmentList(BaseSubscriber<BasePagerListEntityV2<PatientAppointmentInformation>>  subscribers, Map<String, Object> map) {
        Observable request = getOrderApi().getOldAppointmentHistory(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void addAppointment(BaseSubscriber<BaseEntityV2>  subscribers, Map<String, Object> map) {
        Observable request = getAppointmentApi().savePrompt(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void deleteMedicalRecord(BaseSubscriber<BaseEntityV2>  subscribers, Map<String, Object> map) {
        apiExecutor.toSubscribe(getFlowupApi().deleteMedicalRecord(map), subscribers);
    }

    public void getAcsSetting(BaseSubscriber<BaseObjEntityV2<ACSManagerEntity>>  subscribers, Map<String, Object> map) {
        apiExecutor.toSubscribe(getFlowupApi().getAcsSetting(map), subscribers);
    }

    public void updateAcsSetting(BaseSubscriber<BaseEntityV2>  subscribers, Map<String, Object> map) {
        apiExecutor.toSubscribe(getFlowupApi().updateAcsSetting(map), subscribers);
    }

    /**
     * Search results come back paged as SearchPatientInfo, a different type from the Patient
     * returned by getPatientInfo and getPatientDetail.
     */
    public void searchPatients(BaseSubscriber<BasePagerListEntityV2<SearchPatientInfo>>  subscribers, Map<String, Object> map) {
        Observable request = getInfoApi().searchUser(map);
        apiExecutor.toSubscribe(request, subscribers);
    }


    /**
     * Drug advice is read from the flowup model here and written through the same model by
     * saveDrugAdvice.
     */
    public void getMedicalAdviceList(BaseSubscriber<BaseListEntityV2<MedicalAdviceEntity>>  subscribers, Map<String, Object> map) {
        apiExecutor.toSubscribe(getFlowupApi().getDrugAdviceList(map), subscribers);
    }

    public void checkFollowUpCaseLink(BaseSubscriber<BaseEntityV2>  subscribers, Map<String, Object> map) {
        apiExecutor.toSubscribe(getFlowupApi().deleteMedicalPlans(map), subscribers);

    }
    /**
     * Resolves the "flowup" model exactly as getFlowupApi does. The three methods below use this
     * getter, while the rest of the class uses getFlowupApi.
     */
    private PatientService getFollowUpManager() {
        return getApiManagerByModel("flowup", PatientService.class);
    }

    /**
     * The only request in the class that takes no parameter map; getAllAcsDoctorList is called
     * with no arguments.
     */
    public void getDoctorList(BaseSubscriber<BaseListEntityV2<ACSDoctor>> subscribers) {
        Observable request = getFollowUpManager().getAllAcsDoctorList();
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void saveJoin(BaseSubscriber<BaseEntityV2> subscribers, Map<String, Object> parameters) {
        Observable request = getFollowUpManager().saveJoin(parameters);
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void getFollowUpPatientList(BaseSubscriber<BasePagerListEntityV2<ACSPatientInfo>> subscribers,Map<String, Object> parameters) {
        Observable request = getFollowUpManager().getUserPageList(parameters);
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void saveDrugAdvice(BaseSubscriber<BaseEntityV2> subscribers, Map<String, Object> map) {
        Observable request = getFlowupApi().saveDrugAdvice(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    /**
     * getPatientDetail and getPatientInfo both yield one Patient from the info model, but through
     * different endpoints: getPatientDetail here and getUserDetail above.
     */
    public void getPatientDetail(BaseSubscriber<BaseObjEntityV2<Patient>> subscribers, Map<String, Object> map) {
        Observable request = getInfoApi().getPatientDetail(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    public void saveCauseLog(BaseSubscriber<BaseEntityV2> subscribers, Map<String, Object> map) {
        Observable request = getInfoApi().saveCauseLog(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    /**
     * The reply is a BaseListEntityV2 of Integer, so callers read a list rather than a single
     * flag.
     */
    public void checkJoin(BaseSubscriber<BaseListEntityV2<Integer>> subscribers, Map<String, Object> map) {
        Observable request = getInfoApi().checkJoin(map);
        apiExecutor.toSubscribe(request, subscribers);
    }

    /**
     * Also answers with a list of Integer values, here from the appointment model.
     */
    public void getAppointmentCounts(BaseSubscriber<BaseListEntityV2<Integer>> subscribers, Map<String, Object> map) {
        Observable request = getAppointmentApi().updateCauseLogStatus(map);
        apiExecutor.toSubscribe(request, subscribers);
    }


}
