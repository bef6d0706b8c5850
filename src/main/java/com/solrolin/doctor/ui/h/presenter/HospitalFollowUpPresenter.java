/*
 * Loads pages of follow-up forms for the stored doctor's hospital and shows them on FormListView.
 * The constructor reads the Doctor from SPUtils, and each load sends its hospitalId, so that info
 * must be saved first.
 */
package com.solrolin.doctor.ui.h.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.followupservice.controller.FollowUpController;
import com.solrolin.doctor.ui.followupservice.entity.FormInfo;
import com.solrolin.doctor.ui.callback.FormListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class HospitalFollowUpPresenter {
    private Context context;
    private FormListView view;
    private FollowUpController service;
    private Doctor doctor;

    public HospitalFollowUpPresenter(Context context, FormListView view) {
        this.context = context;
        this.view = view;
        this.service = new FollowUpController();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    /**
     * The form list is keyed by doctor.hospitalId, sent as correlationMedicalInstitutionsId,
     * rather than by the doctor's userId.
     */
    public void loadHospitalFollowUps(int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("correlationMedicalInstitutionsId", doctor.hospitalId);
        service.getFormList(new BaseSubscriber(
                context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2<FormInfo> baseEntityV2 = (BasePagerListEntityV2<FormInfo>) o;
                if (baseEntityV2 != null && baseEntityV2.getMessage() != null) {
                    // The total rows, this page's forms and the has-next flag go to the view in
                    // one call. Nothing is shown if the reply or its message is null.
                    view.showForms(baseEntityV2.getMessage().getAllRow(),baseEntityV2.getMessage().getList(), baseEntityV2.getMessage().isHasNextPage());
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
