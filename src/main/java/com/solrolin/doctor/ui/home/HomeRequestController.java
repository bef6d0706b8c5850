/*
 * Sends the home screen's server requests. Each public method gets a DoctorService bound to one
 * backend model key, such as "appointment", "fd" or "note". It builds the request Observable from
 * the caller's params map and hands it, with the caller's subscriber, to the inherited
 * apiExecutor.toSubscribe. The methods return nothing and keep no state, so a result reaches the
 * caller only through that subscriber. The private getters only choose the model key.
 */
package com.solrolin.doctor.ui.home;

import com.solrolin.doctor.ui.familydoctor.entity.MyService;
import com.solrolin.doctor.ui.homemvp.entity.ACSSettingInfo;
import com.solrolin.doctor.ui.homemvp.entity.AppointmentInfo;
import com.solrolin.doctor.ui.homemvp.entity.Banner;
import com.solrolin.doctor.ui.homemvp.entity.CountEntity;
import com.solrolin.doctor.ui.homemvp.entity.DialogEntity;
import com.solrolin.doctor.ui.homemvp.entity.FDQStatus;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.mymvp.entity.AccountDataEntity;
import com.solrolin.doctor.ui.api.DoctorService;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;
import com.velnezo.doctor_im.entity.IMAIP;

import rx.Observable;

import java.util.List;
import java.util.Map;

public class HomeRequestController extends BaseController {
    private DoctorService getAppointmentApiManager() {
        // Every getter asks the inherited getApiManagerByModel for the same DoctorService
        // interface, so the model key chosen here alone decides which backend group a call goes
        // to.
        return getApiManagerByModel("appointment", DoctorService.class);
    }

    private DoctorService getFlowUpApiManager() {
        return getApiManagerByModel("flowup", DoctorService.class);
    }

    private DoctorService getAccountApiManager() {
        return getApiManagerByModel("account", DoctorService.class);
    }

    private DoctorService getCircleApiManager() {
        return getApiManagerByModel("circle", DoctorService.class);
    }

    private DoctorService getDictionaryApiManager() {
        return getApiManagerByModel("dictionary", DoctorService.class);
    }

    private DoctorService getInfoApiManager() {
        return getApiManagerByModel("info", DoctorService.class);
    }

    private DoctorService getOrderApiManager() {
        return getApiManagerByModel("order", DoctorService.class);
    }

    private DoctorService getFamilyDocApiManager() {
        // The "fd" key serves the patient list, the recommended services and the family doctor
        // index config requests below.
        return getApiManagerByModel("fd", DoctorService.class);
    }

    private DoctorService getVersioneApiManager() {
        return getApiManagerByModel("version", DoctorService.class);
    }

    private DoctorService getNoteApiManager() {
        return getApiManagerByModel("note", DoctorService.class);
    }

    public void getPatientList(BaseSubscriber<BasePagerListEntityV2<PatientV3>> subscriber, Map<String, Object> params) {
        // The Observable is raw, so the compiler does not check it against the subscriber's type
        // parameter. The DoctorService call must emit a BasePagerListEntityV2 of PatientV3 here,
        // and the same pairing rule holds for every method below.
        Observable apiCall = getFamilyDocApiManager().getPatientList(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }


    public void getMyServiceList(BaseSubscriber<BaseListEntityV2<MyService>> subscriber, Map<String, Object> params) {
        // Sends getRecommendServices on the "fd" model, with params passed through as given.
        Observable apiCall = getFamilyDocApiManager().getRecommendServices(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 选择预约患者
     */
    public void getAppointmentPatientList(BaseSubscriber<BasePagerListEntityV2<PatientV3>> subscriber, Map<String, Object> params) {
        // Uses the appointment model's getUserPatientList, a different call from the fd patient
        // list that getPatientList sends.
        Observable apiCall = getAppointmentApiManager().getUserPatientList(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void getFdqStatus(BaseSubscriber<BaseObjEntityV2<FDQStatus>> subscriber, Map<String, Object> params) {
        // The status object comes from the fd model's getFamilyDoctorIndexConfig call.
        Observable apiCall = getFamilyDocApiManager().getFamilyDoctorIndexConfig(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void getAcsSettingInfo(BaseSubscriber<BaseObjEntityV2<ACSSettingInfo>> subscriber, Map<String, Object> params) {
        // ACS settings are read through the flowup model's getAcsOrganization call.
        Observable apiCall = getFlowUpApiManager().getAcsOrganization(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 更新预约
     */
    public void updateAppointment(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> params) {
        // The request sent is the appointment model's getPatientRemain. The subscriber gets only a
        // BaseEntityV2, with no typed payload.
        Observable apiCall = getAppointmentApiManager().getPatientRemain(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 取消预约
     */
    public void cancelAppointment(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> params) {
        // Sends the appointment model's updatePatient call with the given params.
        Observable apiCall = getAppointmentApiManager().updatePatient(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 保存预约信息
     */
    public void saveAppointment(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> params) {
        // Sends the appointment model's getChargeRemainAll call. As with the two methods above,
        // only a BaseEntityV2 comes back.
        Observable apiCall = getAppointmentApiManager().getChargeRemainAll(params);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    /**
     * 获取预约列表
     */
    public void getAppointmentList(BaseSubscriber<BasePagerListEntityV2<AppointmentInfo>> subscriber, Map<String, Object> params) {
        // The paged appointment list comes from the order model, not the appointment model.
        Observable apicall = getOrderApiManager().getAppointmentPage(params);
        apiExecutor.toSubscribe(apicall, subscriber);
    }

    /**
     * 获取banner列表
     */
    public void getBannerList(BaseSubscriber<BaseListEntityV2<Banner>> subscriber, Map<String, Object> params) {
        // Banners are read from the dictionary model.
        Observable apicall = getDictionaryApiManager().getBannerList(params);
        apiExecutor.toSubscribe(apicall, subscriber);
    }

    /**
     * 获取动态列表
     */
    public void getNoteList(BaseSubscriber<BaseObjEntityV2<List<String>>> subscriber, Map<String, Object> params) {
        // The note model's getHealthDynamicList answer is typed as one object that wraps a list of
        // strings.
        Observable call = getNoteApiManager().getHealthDynamicList(params);
        apiExecutor.toSubscribe(call, subscriber);
    }

    /**
     * 获取数量统计信息
     */
    public void getCountInfo(BaseSubscriber<BaseObjEntityV2<CountEntity>> subscriber, Map<String, Object> params) {
        // Counts come from the info model's getIndexNumCount call.
        Observable call = getInfoApiManager().getIndexNumCount(params);
        apiExecutor.toSubscribe(call, subscriber);
    }

    public void getVersionDialog(BaseSubscriber<BaseObjEntityV2<DialogEntity>> subscriber, Map<String, Object> params) {
        // Uses the "version" model's getGuideDialogStatus call.
        Observable call = getVersioneApiManager().getGuideDialogStatus(params);
        apiExecutor.toSubscribe(call, subscriber);
    }

    public void getImAddress(BaseSubscriber<BaseObjEntityV2<IMAIP>> subscriber, Map<String, Object> params) {
        // The IMAIP address is read from the circle model's getMemberInfo call.
        Observable call = getCircleApiManager().getMemberInfo(params);
        apiExecutor.toSubscribe(call, subscriber);
    }

    public void getAccountData(BaseSubscriber<BaseObjEntityV2<AccountDataEntity>> subscriber, Map<String, Object> params) {
        // Account data comes from the account model's getAccountDetail call.
        Observable call = getAccountApiManager().getAccountDetail(params);
        apiExecutor.toSubscribe(call, subscriber);
    }
}
