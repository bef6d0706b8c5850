/*
 * Sends a team status change for the signed-in doctor and asks TeamPickerView to refresh once the
 * server reports success. updateStatus combines the team id and status with the doctor's id and
 * real name from the profile read in the constructor. It routes them through ParamUtils to
 * FamilyDoctorController.loadTeamSetting.
 */
package com.solrolin.doctor.ui.familydoctor.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.familydoctor.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctor.view.TeamPickerView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class TeamStatusPresenter {

    private TeamPickerView view;
    private Doctor doctor;
    private FamilyDoctorController api;
    private Context context;

    public TeamStatusPresenter(Context context, TeamPickerView view) {
        this.context = context;
        this.view = view;
        doctor = SPUtils.getUserInfo(context, Doctor.class);
        api = new FamilyDoctorController();
    }

    /**
     * status is sent as given, with no range check here. refreshUI runs only when the response
     * code equals ServerCode.NORMAL.code. Other codes, and errors handled by the empty error
     * listener, leave the view as it was.
     */
    public void updateStatus(String teamId, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("docId", doctor.userId);
        params.put("docName", doctor.realName);
        params.put("status", status);
        api.loadTeamSetting(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 entity = (BaseEntityV2)o;
                if (entity != null && entity.getCode() == ServerCode.NORMAL.code) {
                    view.refreshUI();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }
}
