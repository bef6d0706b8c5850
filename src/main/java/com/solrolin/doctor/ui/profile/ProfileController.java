package com.solrolin.doctor.ui.profile;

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
import com.solrolin.doctor.ui.api2.ApiService;
import com.solrolin.doctor.ui.referralservicemvp.entity.HospitalInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import e.d_2;

import java.util.Map;

/**
 * Each method builds one request on the ApiService for a named model and passes it with the
 * subscriber to apiExecutor. Results and errors reach the caller only through the subscriber.
 */
public class ProfileController extends BaseController {

    /**
     * 核心服务
     *
     * @return coreApi
     */
    private ApiService coreApi() {
        // The model key picks which backend the ApiService is bound to. The same key always gives
        // the same routing.
        return (ApiService) getApiManagerByModel("core", ApiService.class);
    }

    /**
     * 获取字典表服务
     *
     * @return dictionaryApi
     */
    private ApiService dictionaryApi() {
        return (ApiService) getApiManagerByModel("dictionary", ApiService.class);
    }

    private ApiService medcare2Api() {
        return (ApiService) getApiManagerByModel("medcare2", ApiService.class);
    }

    private ApiService infoApi() {
        return (ApiService) getApiManagerByModel("info", ApiService.class);
    }

    /**
     * This uses the same "medcare2" key as medcare2Api, so calls through either method go to the
     * same model.
     */
    private ApiService medcare2ApiSecondary() {
        return (ApiService) getApiManagerByModel("medcare2", ApiService.class);
    }

    private ApiService getCauseManager() {
        return (ApiService) getApiManagerByModel("cause", ApiService.class);
    }
    /*医院列表*/
    public void loadHospitals(BaseSubscriber<BasePagerListEntityV2<HospitalInfo>> subscriber, Map<String, Object> options) {
        // The options are forwarded as given. This class adds no paging, filter or default keys of
        // its own.
        d_2 call = dictionaryApi().getHospitals(options);
        apiExecutor.toSubscribe(call, subscriber);
    }
    /**获取医生个人信息*/
    public void fetchDoctor(BaseSubscriber<BaseEntity<Doctor>> subscriber, Map<String, Object> options) {
        // The result is wrapped in the v1 BaseEntity, unlike the coreApi calls, which return v2
        // wrappers.
        d_2 call = medcare2Api().getDoctor(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    public void updateBaseInfo(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> options) {
        d_2 call = coreApi().updateBaseInfo(options);
        apiExecutor.toSubscribe(call, subscriber);
    }
    /**获取医生信息*/
    public void fetchDoctorInfo(BaseSubscriber<BaseObjEntityV2<Doctor>> subscriber, Map<String, Object> options) {
        d_2 call = coreApi().getDoctorInfo(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    public void submitDoctorProfile(BaseSubscriber<BaseEntity> subscriber, Map<String, Object> options) {
        d_2 call = medcare2Api().submitDoctorProfile(options);
        apiExecutor.toSubscribe(call, subscriber);
    }
    /**搜索医生*/
    public void searchDoctors(BaseSubscriber<BasePagerListEntityV2<DoctorInfo>> subscriber, Map<String, Object> options) {
        d_2 call = infoApi().searchDoctors(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /*疾病分类*/
    public void loadIllnessTypes(BaseSubscriber<BaseListEntityV2<IllnessType>> subscriber, Map<String, Object> options) {
        d_2 call = getCauseManager().getIllnessTypes(options);
        apiExecutor.toSubscribe(call, subscriber);
    }
    public void fetchCode(BaseSubscriber<BaseEntity<String>> subscriber, Map<String, Object> options) {
        d_2 call = medcare2Api().getCode(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    public void submitAuthInfo(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> options) {
        // This is the same pattern with the call inlined. The options map is the whole request.
        apiExecutor.toSubscribe(coreApi().submitAuthInfo(options), subscriber);
    }

    public void submitCertificate(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> options) {
        apiExecutor.toSubscribe(coreApi().submitCertificate(options), subscriber);
    }

    public void submitRegistration(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> options) {
        d_2 call = coreApi().register(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**科室字典*/
    public void loadSections(BaseSubscriber<BaseListEntityV2<SectionListInfo>> subscriber) {
        // This dictionary call takes no parameters, so there is no options map.
        d_2 call = dictionaryApi().getSections();
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**检查医生状态*/
    public void checkDoctorStatus(BaseSubscriber<BaseObjEntityV2<CheckSimple>> subscriber, Map<String, Object> options) {
        d_2 call = coreApi().checkDoctorStatus(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**发送验证码*/
    public void sendValidCode(BaseSubscriber<BaseObjEntityV2<ValidCode>> subscriber, Map<String, Object> options) {
        d_2 call = coreApi().sendValidCode(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /*加载个人信息*/
    public void loadDocInfo(BaseSubscriber<BaseObjEntityV2<BaseDocInfo>> subscriber, Map<String, Object> options) {
        d_2 call = coreApi().getDocInfo(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /*常见疾病*/
    public void loadIllnessBaseList(BaseSubscriber<BaseObjEntityV2<ListEntity<IllnessTypeBase>>> subscriber) {
        // This goes through medcare2ApiSecondary, which resolves to the same "medcare2" model as
        // medcare2Api.
        d_2 call = medcare2ApiSecondary().getIllnessBaseList();
        apiExecutor.toSubscribe(call, subscriber);
    }

    /*验证医生*/
    public void verifyDoctor(BaseSubscriber<BaseObjEntityV2<CheckEntity>> subscriber, Map<String, Object> options) {
        apiExecutor.toSubscribe(coreApi().verifyDoctor(options), subscriber);
    }

    /* 加载职称 */
    public void loadJobTitles(BaseSubscriber<BaseListEntityV2<JobTitle>> subscriber) {
        // This dictionary lookup takes no parameters, the same as loadSections.
        d_2 call = dictionaryApi().getJobTitles();
        apiExecutor.toSubscribe(call, subscriber);
    }

}
