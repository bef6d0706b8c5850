/*
 * Sends team changes through FamilyDoctorController and reports each success to TeamEditView:
 * removing a member, adding members in bulk, changing the leader and updating the team name and
 * services. Every method builds a HashMap of parameters, converts it with ParamUtils.convertParam
 * and calls the controller with a BaseSubscriber. The view is called only when the response is
 * non-null and its code equals ServerCode.NORMAL.code. The Doctor read once in the constructor
 * supplies docId for changeLeader and updateTeamInfo.
 */
package com.solrolin.doctor.ui.familydoctor.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.familydoctor.controller.FamilyDoctorController;
import com.solrolin.doctor.ui.familydoctor.entity.MemberInfo;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceInfo;
import com.solrolin.doctor.ui.familydoctor.view.TeamEditView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamManagePresenter {
    private Context context;
    /**
     * Read once at construction and reused, so each later request sends this same userId.
     */
    private Doctor doctor;
    private FamilyDoctorController api;
    private TeamEditView view;
    /**
     * One Gson instance serializes both member and service lists.
     */
    private Gson gson;

    public TeamManagePresenter(Context context, TeamEditView view) {
        this.context = context;
        this.view = view;
        doctor = SPUtils.getUserInfo(context, Doctor.class);
        api = new FamilyDoctorController();
        gson = new Gson();
    }

    //踢成员
    public void removeMember(String teamId, String docId) {
        // docId is the member being removed, passed in by the caller, not the current doctor. The
        // request goes through loadTeamStatus.
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("docId", docId);
        api.loadTeamStatus(new BaseSubscriber<>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                // Any other code, or a null response, ends without a view call.
                if (baseEntityV2 != null && baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.onMemberRemoved();
                }
            }
        }, new SubscriberOnErrorListener() {
            // The view is not notified on error, so the screen keeps its current state.
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(map));
    }

    //批量添加成员
    public void updateTeamMembers(final String teamId, List<MemberInfo> members) {
        // Sends all members as one JSON array string. For example, MemberInfo("d1", "type", 1)
        // becomes [{"memberId":"d1","memberType":"type","status":1}], with null account and name
        // left out.
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("teamMemberJson", gson.toJson(members));
        api.loadTeamOption(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                if (baseEntityV2 != null && baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.onMembersUpdated();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(map));
    }

    //修改团队组长
    public void changeLeader(String teamId, String ownerId, String ownerName) {
        // docId is the current doctor from the constructor, while ownerId and ownerName name the
        // new leader.
        Map<String, Object> map = new HashMap<>();
        map.put("teamId", teamId);
        map.put("docId", doctor.userId);
        map.put("ownerId", ownerId);
        map.put("ownerName", ownerName);

        api.changeLeader(new BaseSubscriber<>(context, new SubscriberOnNextListener<BaseEntityV2>() {
                    @Override
                    public void onNext(BaseEntityV2 baseEntityV2) {
                        if (baseEntityV2 != null && baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                            view.onLeaderChanged();
                        }
                    }
                },
                new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object o) {

                    }
                }), ParamUtils.convertParam(map));
    }


    /**
     * Sends the team id under "id" rather than "teamId", and the services as JSON under
     * serviceItemJson. The request goes through loadTeamQuota.
     */
    public void updateTeamInfo(String id, String teamName, List<ServiceInfo> serviceInfos) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("teamName", teamName);
        map.put("docId", doctor.userId);
        map.put("serviceItemJson", gson.toJson(serviceInfos));
        api.loadTeamQuota(new BaseSubscriber<>(context, new SubscriberOnNextListener<BaseEntityV2>() {
                    @Override
                    public void onNext(BaseEntityV2 baseEntityV2) {
                        if (baseEntityV2 != null && baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                            view.onTeamUpdated();
                        }
                    }
                },
                new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object o) {

                    }
                }), ParamUtils.convertParam(map));
    }
}
