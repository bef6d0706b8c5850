/*
 * Loads the stored doctor's DiseasePatient entries and shows them on DiseasePatientView. The
 * Doctor from SPUtils supplies docId and useStatus, the same pair PatientSearchPresenter sends.
 * The reply is an unpaged BaseListEntityV2, so no page or pageSize is sent.
 */
package com.solrolin.doctor.ui.h.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.followupservice.controller.FollowUpController;
import com.solrolin.doctor.ui.followupservice.entity.DiseasePatient;
import com.solrolin.doctor.ui.callback.DiseasePatientView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class UsablePatientPresenter {
    private Context context;
    private DiseasePatientView view;
    private FollowUpController service;
    private Doctor doctor;

    public UsablePatientPresenter(Context context, DiseasePatientView view) {
        this.context = context;
        this.view = view;
        this.service = new FollowUpController();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
    }


    /**
     * Takes no arguments, because the request is fixed by the stored doctor. Calling it again
     * sends the same fields.
     */
    public void loadUsablePatients() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        params.put("useStatus", doctor.useStatus);
        service.getDiseasePatients(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2<DiseasePatient> baseEntityV2 = (BaseListEntityV2<DiseasePatient>) o;
                // A null response is dropped. An empty list is passed on so the view is told
                // there are no groups.
                if (baseEntityV2 != null && baseEntityV2.getMessage() != null) {
                    view.showDiseasePatients(baseEntityV2.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            // Errors end in this listener, which makes no view call.
            @Override
            public void onError(Object o) {
            }
        }), ParamUtils.convertParam(params));
    }

}
