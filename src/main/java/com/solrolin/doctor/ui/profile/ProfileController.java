/*
 * Wraps the remote calls used by the doctor profile screens. Each public method picks an
 * ApiService by model key (core, dictionary, medcare2, info or cause), passes the caller's options
 * map to one endpoint, and hands the resulting Observable and the caller's BaseSubscriber to
 * apiExecutor. No state is kept between calls and every method returns nothing, so results reach
 * the caller only through the subscriber. The endpoint each body calls, not the method name,
 * decides what is requested.
 */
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

import rx.Observable;

import java.util.Map;

public class ProfileController extends BaseController {

    /**
     * 核心服务
     *
     * @return coreApi
     */
    private ApiService coreApi() {
        // Asks the base controller for the service under the "core" model key on every call;
        // nothing is stored in a field here.
        return getApiManagerByModel("core", ApiService.class);
    }

    /**
     * 获取字典表服务
     *
     * @return dictionaryApi
     */
    private ApiService dictionaryApi() {
        return getApiManagerByModel("dictionary", ApiService.class);
    }

    private ApiService medcare2Api() {
        return getApiManagerByModel("medcare2", ApiService.class);
    }

    private ApiService infoApi() {
        return getApiManagerByModel("info", ApiService.class);
    }

    /**
     * Asks for the same "medcare2" model key as medcare2Api; only getIllnessTypes goes through it.
     */
    private ApiService medcare2ApiSecondary() {
        return getApiManagerByModel("medcare2", ApiService.class);
    }

    /**
     * Service under the "cause" model key, used only by getDepartments.
     */
    private ApiService getCauseManager() {
        return getApiManagerByModel("cause", ApiService.class);
    }
    /*医院列表*/
    public void loadPagedList(BaseSubscriber<BasePagerListEntityV2> subscriber, Map<String, Object> options) {
        // Hospital search on the dictionary service; this code passes the options map to the
        // endpoint as given, and the paged result arrives as a BasePagerListEntityV2.
        Observable call = dictionaryApi().searchHospitals(options);
        apiExecutor.toSubscribe(call, subscriber);
    }
    /**获取医生个人信息*/
    public void login(BaseSubscriber<BaseEntity> subscriber, Map<String, Object> options) {
        // Sends the options to the medcare2 loginHospitalUser endpoint.
        Observable call = medcare2Api().loginHospitalUser(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    public void checkStatus(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> options) {
        // Calls the core updateDoctorBaseInfo endpoint with the options; a BaseEntityV2 carries
        // the outcome.
        Observable call = coreApi().updateDoctorBaseInfo(options);
        apiExecutor.toSubscribe(call, subscriber);
    }
    /**获取医生信息*/
    public void getDoctorDetail(BaseSubscriber<BaseObjEntityV2> subscriber, Map<String, Object> options) {
        // Calls the core updateDoctorAndRegister endpoint; the subscriber expects a single-object
        // BaseObjEntityV2 reply.
        Observable call = coreApi().updateDoctorAndRegister(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    public void sendCode(BaseSubscriber<BaseEntity> subscriber, Map<String, Object> options) {
        // Calls the medcare2 resetHospitalPassword endpoint with the options.
        Observable call = medcare2Api().resetHospitalPassword(options);
        apiExecutor.toSubscribe(call, subscriber);
    }
    /**搜索医生*/
    public void loadPagedPatients(BaseSubscriber<BasePagerListEntityV2> subscriber, Map<String, Object> options) {
        // Paged doctor search on the info service.
        Observable call = infoApi().searchDoctors(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /*疾病分类*/
    public void getDepartments(BaseSubscriber<BaseListEntityV2> subscriber, Map<String, Object> options) {
        // Chronic illness search on the cause service, delivered as a BaseListEntityV2.
        Observable call = getCauseManager().searchChronicIllness(options);
        apiExecutor.toSubscribe(call, subscriber);
    }
    public void submitForm(BaseSubscriber<BaseEntity> subscriber, Map<String, Object> options) {
        // Calls the medcare2 updateHospitalPassword endpoint.
        Observable call = medcare2Api().updateHospitalPassword(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    public void saveDocInfo(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> options) {
        // Core submitAuthentication, subscribed inline through the same apiExecutor path.
        apiExecutor.toSubscribe(coreApi().submitAuthentication(options), subscriber);
    }

    public void updateDetail(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> options) {
        // Core updateRenewableInfo, subscribed inline.
        apiExecutor.toSubscribe(coreApi().updateRenewableInfo(options), subscriber);
    }

    public void logoutUser(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> options) {
        // Calls the core chargeValidCode endpoint with the options.
        Observable call = coreApi().chargeValidCode(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**科室字典*/
    public void getSections(BaseSubscriber<BaseListEntityV2<SectionListInfo>> subscriber) {
        // Takes no options: getAllSections is requested without parameters and is typed as a list
        // of SectionListInfo.
        Observable call = dictionaryApi().getAllSections();
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**检查医生状态*/
    public void checkSimple(BaseSubscriber<BaseObjEntityV2<CheckSimple>> subscriber, Map<String, Object> options) {
        // Calls the core getAuthenticationImages endpoint; the reply is typed as CheckSimple.
        Observable call = coreApi().getAuthenticationImages(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**发送验证码*/
    public void verifyCode(BaseSubscriber<BaseObjEntityV2<ValidCode>> subscriber, Map<String, Object> options) {
        // Calls the core getValidCode endpoint; the reply is typed as ValidCode.
        Observable call = coreApi().getValidCode(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /*加载个人信息*/
    public void getDocInfo(BaseSubscriber<BaseObjEntityV2<BaseDocInfo>> subscriber, Map<String, Object> options) {
        // Calls the core getDoctorBaseInfo endpoint; the reply is typed as BaseDocInfo.
        Observable call = coreApi().getDoctorBaseInfo(options);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /*常见疾病*/
    public void getIllnessTypes(BaseSubscriber<BaseObjEntityV2<ListEntity<IllnessTypeBase>>> subscriber) {
        // Fetches the full chronic illness list without parameters, grouped as
        // ListEntity<IllnessTypeBase>, the grouped shape that IllnessAdapter flattens.
        Observable call = medcare2ApiSecondary().getAllChronicIllness();
        apiExecutor.toSubscribe(call, subscriber);
    }

    /*验证医生*/
    public void checkRegister(BaseSubscriber<BaseObjEntityV2<CheckEntity>> subscriber, Map<String, Object> options) {
        // Core checkRegister; the reply is typed as CheckEntity.
        apiExecutor.toSubscribe(coreApi().checkRegister(options), subscriber);
    }

    /* 加载职称 */
    public void getJobTitles(BaseSubscriber<BaseListEntityV2<JobTitle>> subscriber) {
        // Job titles from the dictionary service, requested without parameters.
        Observable call = dictionaryApi().getJobTitles();
        apiExecutor.toSubscribe(call, subscriber);
    }

}
