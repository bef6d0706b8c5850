/*
 * Presenter that forwards a caller's parameter map to an AppointmentController and reports back to
 * an AppointmentSettingView. Each method runs ParamUtils.convertParam on the map and hands the
 * result to one controller call, together with a BaseSubscriber built from the stored Context. It
 * then calls one view callback only when the response code is 1001. No method passes an error
 * listener, so any other code or a failure produces no view call from this class.
 */
package com.solrolin.doctor.ui.registersetting.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.appointment.AppointmentController;
import com.solrolin.doctor.ui.registersetting.view.AppointmentSettingView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

/**
 * 修改挂号配置信息，返回码 1001 表示成功
 */
public class AppointmentSettingPresenter {
    /**
     * Passed into every BaseSubscriber this presenter creates, and held for as long as the
     * presenter lives.
     */
    private Context context;

    private AppointmentSettingView view;

    private AppointmentController repository;


    public AppointmentSettingPresenter(Context context, AppointmentSettingView view) {
        this.context = context;
        this.view = view;
        // Each presenter builds its own AppointmentController; this class and
        // RepeatSettingPresenter share none.
        repository = new AppointmentController();
    }

    public void saveSingleSetting(Map<String, Object> params) {
        repository.submitAppointment(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The cast assumes every result delivered here is a BaseEntityV2; anything else
                // throws ClassCastException inside onNext.
                if (((BaseEntityV2) o).getCode() == 1001)
                    view.onSingleSettingSaved();
            }
        }), ParamUtils.convertParam(params));
    }

    public void loadSettingPage(Map<String, Object> params) {
        repository.saveAppointment(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (((BaseEntityV2) o).getCode() == 1001)
                    view.onSettingPageLoaded();
            }
        }), ParamUtils.convertParam(params));
    }

    public void saveCurrencySetting(Map<String, Object> params) {
        repository.deleteAppointment(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (((BaseEntityV2) o).getCode() == 1001)
                    view.onCurrencySettingSaved();
            }
        }), ParamUtils.convertParam(params));
    }

    public void updateCurrencyStatus(Map<String, Object> params) {
        repository.closeAppointmentTimer(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                if (((BaseEntityV2) o).getCode() == 1001)
                    view.onCurrencyStatusUpdated();
            }
        }), ParamUtils.convertParam(params));
    }
}
