/*
 * Passes caller-built parameters through ParamUtils.convertParam and hands the whole list
 * envelope, not just its items, to the view.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.DapListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

/**
 * Loads DAP items through getPatientDapList for DapListView.
 */
public class AcsSettingPresenter {

    private Context context;
    private DapListView view;
    private PatientController api;

    public AcsSettingPresenter(Context context, DapListView view) {
        this.context = context;
        this.view = view;
        this.api = new PatientController();
    }

    public void loadDapList(Map<String, Object> params) {
        api.getPatientDapList(
                new BaseSubscriber<>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {
                                // The result is cast to the raw BaseListEntityV2 and passed on
                                // without checks, so a null body or an empty list reaches
                                // showDapList and must be handled there.
                                view.showDapList((BaseListEntityV2) result);
                            }
                        }),
                ParamUtils.convertParam(params));
    }
}
