/*
 * Fetches one patient's detail by user id and hands the resulting Patient to PatientView.
 */
package com.solrolin.doctor.ui.h.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.followupservice.controller.FollowUpController;
import com.solrolin.doctor.ui.callback.PatientView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class PatientDetailPresenter {
    private Context context;
    private PatientView view;
    private FollowUpController service;

    public PatientDetailPresenter(Context context, PatientView view) {
        this.context = context;
        this.view = view;
        this.service = new FollowUpController();
        Doctor doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    /**
     * Sends only userId, converted by ParamUtils.convertParam, to
     * FollowUpController.getPatientDetail. The reply is cast to a BaseObjEntityV2 of the entityv1
     * Patient type.
     */
    public void loadPatientDetail(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        service.getPatientDetail(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<Patient> baseEntityV2 = (BaseObjEntityV2<Patient>) o;
                // The view is called only when both the reply and its message are non-null. Errors
                // reach an empty listener and also leave the view as it is.
                if (baseEntityV2 != null && baseEntityV2.getMessage() != null) {
                    view.showPatient(baseEntityV2.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }

}
