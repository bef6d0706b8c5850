/*
 * Handles team-management actions for a discussion group: dissolving it, adding and removing
 * members, and changing its leader. Each method builds a parameter map, logs it as JSON, and calls
 * the matching DoctorImCdmnController request. It notifies IMTeamInfoView only when the response
 * code equals ServerCode.NORMAL.code. The view callbacks carry no server data beyond what the
 * caller passed in.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMTeamInfoView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMTeamInfoPresenter extends BasePresenterV2 {


    private IMTeamInfoView view;
    private DoctorImCdmnController mController;

    public IMTeamInfoPresenter(Context context, IMTeamInfoView view) {
        super(context);
        this.view = view;
        mController = new DoctorImCdmnController();
    }


    /**
     * 解散讨论组
     *
     * @param tid
     */
    public void deleteTeam(String tid) {
        // requestNeteaseIm 1 accompanies the team id here, as it does in the add and remove calls.
        Map<String, Object> param = new HashMap<>();
        param.put("tid", tid);
        param.put("requestNeteaseIm", 1);
        LogUtils.e("IMTeamInfoPresenter", "deleteTeam: "+gson.toJson(param));
        mController.deleteTeam(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 result = (BaseEntityV2) o;
                // Success is judged purely by the response code, not by any message payload.
                if (result != null && result.getCode() == ServerCode.NORMAL.code) {
                    view.deleteTeam();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {

            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 添加讨论组成员
     *
     * @param tid
     * @param members
     */
    public void addMember(String tid, final List<String> ids, List<String> members, List<String> roleType) {
        Map<String, Object> param = new HashMap<>();
        param.put("tid", tid);
        // The ids, names and role types are sent as separate JSON array strings, presumably to be
        // matched by position.
        param.put("memberIds", gson.toJson(ids));
        param.put("members", gson.toJson(members));
        param.put("requestNeteaseIm", 1);
        param.put("roleType", gson.toJson(roleType));
        LogUtils.e("IMTeamInfoPresenter", "addMember: " + gson.toJson(param));
        mController.addTeamMember(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 result = (BaseEntityV2) o;
                if (result != null && result.getCode() == ServerCode.NORMAL.code) {
                    view.addTeamMember();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {

            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 删除讨论组成员
     *
     * @param teamId
     * @param memberIds
     */
    public void deleteMember(final List<FriendVo> selectItems, String teamId, List<String> memberIds, List<String> members, final boolean isLeader) {
        Map<String, Object> param = new HashMap<>();
        param.put("tid", teamId);
        // Only the first id and first name are sent, as plain strings rather than JSON arrays, so
        // one call removes one member. An empty list makes get(0) throw IndexOutOfBoundsException
        // before any request is made.
        param.put("memberIds", memberIds.get(0));
        param.put("members", members.get(0));
        param.put("requestNeteaseIm", 1);
        LogUtils.e("IMTeamInfoPresenter", "deleteMember: " + gson.toJson(param));
        mController.deleteTeamMember(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 result = (BaseEntityV2) o;
                if (result != null && result.getCode() == ServerCode.NORMAL.code) {

                    // isLeader and selectItems are echoed back unchanged so the view can update
                    // its own selection and role state.
                    view.removeTeamMember(isLeader, selectItems);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {

            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 更换讨论组组长
     *
     * @param id
     * @param teamId
     * @param memberIds
     * @param type
     */
    public void changeLeader(String id, String teamId, String memberIds, int type) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("tid", teamId);
        // The current doctor is sent as the acting user, and the memberIds argument is sent as the
        // single new owner id.
        param.put("userId", doctor.userId);
        param.put("newOwnerId", memberIds);
        String groupType = "";
        // The group type follows from type. For example, type 2 sends "illness_discuss", while 1,
        // 3 or any other value sends "hosp_circle".
        if (type == 2) {//疑难会诊
            groupType = "illness_discuss";
        } else {  //医院分组
            groupType = "hosp_circle";
        }
        param.put("groupType", groupType);
        LogUtils.e("IMTeamInfoPresenter", "changeLeader: " + gson.toJson(param));
        mController.changeLeader(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseEntityV2 result = (BaseEntityV2) o;
                if (result != null && result.getCode() == ServerCode.NORMAL.code) {
                    view.changeLeader();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {

            }
        }), ParamUtils.convertParam(param));
    }
}
