/*
 * Runs team operations for TeamInfoView: loading a team's detail, creating a team from member and
 * service lists, and changing a member's type. Each method builds a flat parameter map, turning
 * nested lists into JSON strings with the shared Gson instance. It passes the map through
 * ParamUtils to a FamilyDoctorController call, and the matching view callback runs on success. The
 * signed-in doctor, read once in the constructor, supplies the viewer and owner fields.
 */
package com.solrolin.doctor.ui.familydoctor.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.familydoctor.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocCreat;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocTeamDetail;
import com.solrolin.doctor.ui.familydoctor.entity.MemberInfo;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceInfo;
import com.solrolin.doctor.ui.familydoctor.view.TeamInfoView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyDocTeamPresenter {

    private TeamInfoView view;
    private Doctor doctor;
    private FamilyDoctorController api;
    /**
     * One Gson instance, reused for serializing request lists and for logging.
     */
    private Gson gson;
    private Context context;

    public FamilyDocTeamPresenter(Context context, TeamInfoView view) {
        this.context = context;
        this.view = view;
        doctor = SPUtils.getUserInfo(context, Doctor.class);
        api = new FamilyDoctorController();
        gson = new Gson();
    }

    /**
     * Sends the team id together with the current doctor's id. Only a non-null message is cast to
     * FamilyDocTeamDetail and shown.
     */
    public void loadTeamDetail(String teamId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", teamId);
        params.put("docId", doctor.userId);
        api.getTeamDetail(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 entity = (BaseObjEntityV2)o;
                if (entity != null && entity.getMessage() != null) {
                    view.showTeamDetail((FamilyDocTeamDetail)entity.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * The signed-in doctor becomes the team owner by userId and realName. Both lists are sent as
     * JSON strings: an empty list becomes "[]", and a null list becomes the string "null".
     */
    public void createTeam(String teamName, List<MemberInfo> memberInfoList, List<ServiceInfo> serviceInfoList) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamName", teamName);
        params.put("ownerId", doctor.userId);
        params.put("ownerName", doctor.realName);
        params.put("teamMemberJson", gson.toJson(memberInfoList));
        params.put("serviceItemJson", gson.toJson(serviceInfoList));
        LogUtils.e("creatTeam", "creatTeam: " + gson.toJson(params));
        api.creatTeam(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 entity = (BaseObjEntityV2)o;
                if (entity != null && entity.getMessage() != null) {
                    // The response message is cast to FamilyDocCreat, so the server is expected to
                    // return that shape for a created team.
                    view.onTeamCreated((FamilyDocCreat)entity.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Sends the team id, the target doctor's id (not the signed-in doctor's) and the new
     * memberType. The view callback runs only when the response code equals
     * ServerCode.NORMAL.code.
     */
    public void setMemberType(String teamId, String doctorId, String memberType) {
        Map<String, Object> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("docId", doctorId);
        params.put("memberType", memberType);
        LogUtils.e("creatTeam", "creatTeam: " + gson.toJson(params));
        api.exitTeam(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 entity = (BaseEntityV2)o;
                if (entity != null && entity.getCode() == ServerCode.NORMAL.code) {
                    view.showError();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }
}
