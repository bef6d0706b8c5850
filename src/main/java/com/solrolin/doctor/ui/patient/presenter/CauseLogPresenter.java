/*
 * Forwards a caller-built map to addAppointment, refreshes the view only when the reply code is
 * 1001, and broadcasts a DATEvent on the default RxBus after any reply that reaches onNext.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.AcsAdviceView;
import com.solrolin.doctor.ui.patientv2.entity.DATEvent;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

/**
 * Sends a prompt save request through addAppointment and tells other screens about the change.
 */
public class CauseLogPresenter {

    private Context context;
    private AcsAdviceView view;
    private PatientController api;

    public CauseLogPresenter(Context context, AcsAdviceView view) {
        this.context = context;
        this.view = view;
        this.api = new PatientController();
    }

    public void savePrompt(Map<String, Object> params) {
        api.addAppointment(
                new BaseSubscriber<>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {
                                // Any reply code other than 1001 skips view.refresh but still
                                // falls through to the post below.
                                if (((BaseEntityV2) result).getCode().intValue() == 1001) {
                                    view.refresh();
                                }
                                // Posted for every reply that reaches onNext, whatever its code,
                                // so DATEvent subscribers are notified even when this view does
                                // not refresh.
                                RxBus.getDefault().post(new DATEvent());

                            }
                        }),
                ParamUtils.convertParam(params));
    }
}
