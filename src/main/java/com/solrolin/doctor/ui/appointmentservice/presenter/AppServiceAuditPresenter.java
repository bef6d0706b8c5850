/*
 * Presenter that reports a service's on or off state to a ServiceStateListener through two network
 * calls. enableState converts its map with ParamUtils.convertParam, sends it through
 * PatientController.addAppointment, and reports true only when the reply code is 1001.
 * disableState passes its map unchanged to the shared AppServiceController.sendNotice and reports
 * false for any non-null reply. On any other reply the listener is not called.
 */
package com.solrolin.doctor.ui.appointmentservice.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.appservice.AppServiceController;
import com.solrolin.doctor.ui.appointmentservice.callback.ServiceStateListener;
import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class AppServiceAuditPresenter extends BasePresenterV2 {

    private ServiceStateListener view;
    /**
     * Built once in the constructor and used only by disableState.
     */
    private AppServiceController repository;

    public AppServiceAuditPresenter(Context context, ServiceStateListener view) {
        super(context);
        this.view = view;
        repository = new AppServiceController();
    }

    public void enableState(Map<String, Object> map) {
        // A fresh PatientController is created for each call, and the map is converted by
        // ParamUtils.convertParam first, whereas disableState sends its map as is.
        new PatientController().addAppointment(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 response) {
                // 1001 is the success code returned by the server
                if (response.getCode() == 1001) {
                    view.onStateChanged(true);
                }
            }
        }), ParamUtils.convertParam(map));
    }

    public void disableState(Map<String, Object> param) {
        repository.sendNotice(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
                    @Override
                    public void onNext(BaseEntityV2 baseEntityV2) {
                        // Any non-null reply counts as success here, and its code is not checked,
                        // unlike enableState.
                        if (baseEntityV2 != null) {
                            view.onStateChanged(false);
                        }
                    }
                }
        ), param);
    }
}
