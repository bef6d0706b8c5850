/*
 * Turns each outpatient appointment request into one call on the register-setting API. Every
 * public method takes the caller's subscriber and a parameter map, builds an Observable from a
 * single RegisterSettingApi method and hands both to the inherited apiExecutor. Results and errors
 * reach the caller only through that subscriber, and no state is kept between calls.
 */
package com.solrolin.doctor.ui.appointment;

import com.solrolin.doctor.ui.registersetting.api.RegisterSettingApi;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.AppointmentTimer;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.RepeatSetting;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BaseController;

import rx.Observable;

import java.util.Map;

public class AppointmentController extends BaseController {
    /**
     * Resolved again on every call through BaseController under the "appointment" model key, so
     * all methods below share that model.
     */
    private RegisterSettingApi getAppointmentApi() {
        return getApiManagerByModel("appointment", RegisterSettingApi.class);
    }

    public void saveAppointment(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        // The Observable is raw, so the compiler does not check that what
        // saveSingleRegisterSetting emits matches the subscriber's BaseEntityV2 type; the same
        // holds for every method here.
        Observable apiCall = getAppointmentApi().saveSingleRegisterSetting(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void deleteAppointment(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        // The map goes to updateCurrencyRegisterCount, and the keys the caller puts in it decide
        // what this request changes.
        Observable apiCall = getAppointmentApi().updateCurrencyRegisterCount(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void closeAppointmentTimer(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        Observable apiCall = getAppointmentApi().updateSingleRegisterCount(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void getAppointmentTimers(BaseSubscriber<BasePagerListEntityV2<AppointmentTimer>> subscriber, Map<String, Object> map) {
        // fetchSettingPage gives a paged result, so the subscriber is typed for
        // BasePagerListEntityV2 rather than a plain list.
        Observable apiCall = getAppointmentApi().fetchSettingPage(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void getRepeatSettings(BaseSubscriber<BaseListEntityV2<RepeatSetting>> subscriber, Map<String, Object> map) {
        Observable apiCall = getAppointmentApi().fetchCurrencyRegisterList(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void getRepeatSettingHistory(BaseSubscriber<BaseListEntityV2<RepeatSetting>> subscriber, Map<String, Object> map) {
        Observable apiCall = getAppointmentApi().fetchSingleRegisterList(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void updateRepeatSetting(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        // This method is backed by updateCurrencyRegisterStatus, while saveRepeatSetting below
        // uses updateSingleRegisterStatus; callers choose by method name, not by endpoint.
        Observable apiCall = getAppointmentApi().updateCurrencyRegisterStatus(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void saveRepeatSetting(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        Observable apiCall = getAppointmentApi().updateSingleRegisterStatus(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void deleteRepeatSetting(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        Observable apiCall = getAppointmentApi().updateRegisterCount(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

    public void submitAppointment(BaseSubscriber<BaseEntityV2> subscriber, Map<String, Object> map) {
        Observable apiCall = getAppointmentApi().saveCurrencyRegisterSetting(map);
        apiExecutor.toSubscribe(apiCall, subscriber);
    }

}
