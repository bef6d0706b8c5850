/*
 * Presenter for the family-doctor screen behind MyTeamView. Each public method builds a parameter
 * map keyed by the signed-in doctor's userId, converts it with ParamUtils, and passes it to a
 * FamilyDoctorController call. The call also receives a BaseSubscriber whose callback pushes the
 * result to the view. The doctor is read from SPUtils once, in the constructor, so every request
 * uses that snapshot of the profile.
 */
package com.solrolin.doctor.ui.familydoctor.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.familydoctor.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctor.entity.MyTeamInfo;
import com.solrolin.doctor.ui.familydoctor.view.MyTeamView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>文件描述：<家庭医生的presenter类><p>
 */

public class FamilyDocPresenter {

    /**
     * The profile snapshot taken at construction; each request reads its userId.
     */
    private Doctor doctor;
    private MyTeamView view;
    private FamilyDoctorController api;
    private Context context;

    public FamilyDocPresenter(Context context, MyTeamView view) {
        this.context = context;
        this.view = view;
        doctor = SPUtils.getUserInfo(context, Doctor.class);
        api = new FamilyDoctorController();
    }

    /**
     * Requests the doctor's service list through getServiceList. The response's message list, or
     * null when the response itself is null, goes to showServices, so the view must handle a null
     * list.
     */
    public void loadTeamMembers() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        api.getServiceList(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2 listEntityV2 = (BaseListEntityV2)o;
                if (listEntityV2 != null) {
                    view.showServices(listEntityV2.getMessage());
                } else {
                    // The (List) cast fixes the null argument to the list-typed showServices
                    // parameter.
                    view.showServices((List) null);
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Fetches the team the doctor belongs to. showMyTeam runs only when both the response and its
     * message are non-null; the supplied error listener does nothing, so a failed request leaves
     * the view unchanged.
     */
    public void loadMyTeam() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        api.getMyTeamInfo(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<MyTeamInfo> entity = (BaseObjEntityV2)o;
                if (entity != null && entity.getMessage() != null) {
                    view.showMyTeam(entity.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Sends the given status for the current doctor through loadServiceStatus. showEmpty runs only
     * when the response code equals ServerCode.NORMAL.code.
     */
    public void toggleFamilyDoc(int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        params.put("status", status);
        LogUtils.e("openOrCloseFamilyDoc", "openOrCloseFamilyDoc: " + new Gson().toJson(params));
        api.loadServiceStatus(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 entity = (BaseEntityV2)o;
                if (entity != null && entity.getCode() == ServerCode.NORMAL.code) {
                    view.showEmpty();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
                BaseEntityV2 entity = (BaseEntityV2)e;
                if (entity != null) {
                    entity.getCode().intValue();
                }
            }
        }), ParamUtils.convertParam(params));
    }



}
