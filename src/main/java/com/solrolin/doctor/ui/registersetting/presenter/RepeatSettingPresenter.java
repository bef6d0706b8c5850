/*
 * Presenter that passes parameter maps through ParamUtils.convertParam to six
 * AppointmentController calls and reports to a RepeatSettingView. How it reports differs by
 * method. The two methods that cast to BaseListEntityV2 reach the view only on code 1001. The
 * paged timer load hands over its page unconditionally. The other three pass the raw response code
 * on, so the view decides. Only updateSingleRegisterCount also registers an error listener.
 */
package com.solrolin.doctor.ui.registersetting.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.outpatientsettingmvp.entity.AppointmentTimer;
import com.solrolin.doctor.ui.outpatientsettingmvp.entity.RepeatSetting;
import com.solrolin.doctor.ui.appointment.AppointmentController;
import com.solrolin.doctor.ui.registersetting.view.RepeatSettingView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

/**
 * 查询和修改挂号配置信息，返回码 1001 表示成功
 */
public class RepeatSettingPresenter {
    private Context context;

    private RepeatSettingView view;

    private AppointmentController repository;


    public RepeatSettingPresenter(Context context, RepeatSettingView view) {
        this.view = view;
        this.context = context;
        // Builds its own controller rather than receiving one.
        repository = new AppointmentController();
    }

    public void loadSingleRegisterList(Map<String, Object> params) {
        repository.getRepeatSettings(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
               // Unchecked cast: generics are erased at run time, so only the raw BaseListEntityV2
               // type is checked here. A wrong element type shows up later, when items are read as
               // RepeatSetting.
               BaseListEntityV2<RepeatSetting> repeatSettingBaseListEntityV2 = (BaseListEntityV2<RepeatSetting>) o;
                if (repeatSettingBaseListEntityV2.getCode() == 1001)
                    view.showCurrencyRegisterList(repeatSettingBaseListEntityV2);
            }
        }), ParamUtils.convertParam(params));
    }

    public void saveSingleSetting(Map<String, Object> params) {
        repository.getRepeatSettingHistory(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2<RepeatSetting> repeatSettingBaseListEntityV2 = (BaseListEntityV2<RepeatSetting>) o;
                if (repeatSettingBaseListEntityV2.getCode() == 1001)
                    view.showSingleRegisterList(repeatSettingBaseListEntityV2);
            }
        }), ParamUtils.convertParam(params));
    }

    public void updateRegisterCount(Map<String, Object> params) {
        repository.getAppointmentTimers(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Unlike the list loads, there is no code check, so the page reaches the view
                // whatever its code and the view must inspect it.
                BasePagerListEntityV2<AppointmentTimer> basePagerListEntityV2 = (BasePagerListEntityV2<AppointmentTimer>) o;
                view.showAppointmentTimerPage(basePagerListEntityV2);
            }
        }), ParamUtils.convertParam(params));
    }

    public void updateSingleRegisterCount(Map<String, Object> params) {
        repository.updateRepeatSetting(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 api = (BaseEntityV2) o;
                // The code reaches the view unchanged: 1001, or whatever other code the response
                // carries.
                view.onCurrencyRegisterListResult(api.getCode());
            }
        }, new SubscriberOnErrorListener() {
            // Substitutes the fixed code 2002 for a failure, so errors arrive through the same
            // callback as responses. A real response carrying 2002 cannot be told apart from an
            // error here.
            @Override
            public void onError(Object o) {
                view.onCurrencyRegisterListResult(2002);
            }
        }), ParamUtils.convertParam(params));
    }

    public void loadCurrencyRegisterList(Map<String, Object> params) {
        // No error listener is given, so on failure this presenter makes no view call.
        repository.saveRepeatSetting(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 api = (BaseEntityV2) o;
                view.onCurrencyCountUpdated(api.getCode());
            }
        }), ParamUtils.convertParam(params));
    }

    public void updateCurrencyRegisterCount(Map<String, Object> params) {
        repository.deleteRepeatSetting(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 api = (BaseEntityV2) o;
                view.onSingleRegisterListResult(api.getCode());
            }
        }), ParamUtils.convertParam(params));
    }

}
