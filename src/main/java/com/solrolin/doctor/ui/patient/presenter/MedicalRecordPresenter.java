/*
 * Wraps one save request. The caller's map is converted by ParamUtils.convertParam and sent
 * through PatientController.addOrUpdateMedicalRecord. The outcome is reported to the LoadingView
 * only as a saved or failed callback.
 */
package com.solrolin.doctor.ui.patient.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.acs.mvp.LoadingView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

/**
 * Saves medical records through addOrUpdateMedicalRecord for a LoadingView.
 */
public class MedicalRecordPresenter {

    private Context context;
    private LoadingView view;
    private PatientController api;

    public MedicalRecordPresenter(Context context, LoadingView view) {
        this.context = context;
        this.view = view;
        this.api = new PatientController();
    }

    /**
     * The response body is never passed to the view. Success only calls onRecordSaved, and failure
     * only calls onRecordSaveFailed.
     */
    public void saveMedicalRecord(Map<String, Object> params) {
        api.addOrUpdateMedicalRecord(
                new BaseSubscriber<>(context,
                        new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object result) {

                                // Nothing in the reply is inspected, so any response that arrives
                                // through onNext counts as saved, even one whose body carries an
                                // error code.
                                view.onRecordSaved();
                            }
                        },
                        new SubscriberOnErrorListener() {
                            @Override
                            public void onError(Object error) {
                                // The error object is discarded, so the view learns that the save
                                // failed but not why.
                                view.onRecordSaveFailed();
                            }
                        }), ParamUtils.convertParam(params));
    }



}
