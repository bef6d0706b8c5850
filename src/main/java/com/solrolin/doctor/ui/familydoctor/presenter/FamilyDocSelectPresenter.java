/*
 * Turns a string of doctor ids into the names shown by ServiceNameView. loadDoctors sends the ids
 * under docIds through FamilyDoctorController.loadTeamMemberIds. On a non-null response it hands
 * the message list of strings to showSelectedNames. No error listener is supplied to the
 * subscriber here.
 */
package com.solrolin.doctor.ui.familydoctor.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.familydoctor.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctor.view.ServiceNameView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class FamilyDocSelectPresenter {

    private ServiceNameView view;
    private FamilyDoctorController api;
    private Context context;

    public FamilyDocSelectPresenter(Context context, ServiceNameView view) {
        this.context = context;
        this.view = view;
        Doctor doctor = SPUtils.getUserInfo(context, Doctor.class);
        api = new FamilyDoctorController();
    }

    /**
     * doctorIds is sent unchanged, so its format is whatever the caller and server agree on.
     */
    public void loadDoctors(String doctorIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("docIds", doctorIds);
        api.loadTeamMemberIds(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2<String> entity = (BaseListEntityV2)o;
                if (entity != null) {
                    view.showSelectedNames(entity.getMessage());
                }
            }
        }), ParamUtils.convertParam(params));
    }
}
