/*
 * Sends the server requests behind a case-discussion team's settings screen: adding and removing
 * members, dissolving or leaving the team, and toggling whether it is public or pinned. Every
 * method follows the same path. It builds a string-keyed parameter map from its arguments plus the
 * signed-in doctor and IM account, and logs the map as JSON. It then hands the converted map to
 * DoctorImCdmnController with a BaseSubscriber. When the response code equals
 * ServerCode.NORMAL.code, it calls back one TeamInfoIllnessView method. A null response, or one
 * with any other code, gets no view callback from this class.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.TeamInfoIllnessView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamInfoIllnessPresenter extends BasePresenterV2 {

    /**
     * Issues every network call; one instance per presenter, created in the constructor.
     */
    private DoctorImCdmnController mController;
    /**
     * Receives a callback only after a response with the NORMAL code.
     */
    private TeamInfoIllnessView view;

    public TeamInfoIllnessPresenter(Context context, TeamInfoIllnessView view) {
        super(context);
        this.view = view;
        mController = new DoctorImCdmnController();
    }

    /**
     * 病案讨论组添加成员
     *
     * @param teamId          讨论组id
     * @param isOtherMember   是否添加他人(决定发送的提示消息)
     * @param team            讨论组
     * @param memberIdList    成员id列表
     * @param memberAccidList 成员账号列表
     */
    public void illnessAddMember(String teamId, boolean isOtherMember, Team team, List<String> memberIdList, List<String> memberAccidList) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", teamId);
        // doctor, gson and context are inherited from BasePresenterV2; doctor supplies the acting
        // user's id.
        param.put("userId", doctor.userId);
        param.put("userAccid", NimUIKit.getAccount());
        // Both lists travel as JSON array strings, for example ["12","34"], rather than as
        // repeated parameters.
        param.put("memberIdArray", gson.toJson(memberIdList));  //添加的成员列表
        param.put("memberAccidArray", gson.toJson(memberAccidList));

        String msg;
        // isOtherMember picks the notice text: adding others names the acting doctor and the team,
        // while adding oneself names only the team. team must be non-null in both branches because
        // its name is read.
        if (isOtherMember) {
            msg = String.format(context.getString(R.string.illness_team_add_member), doctor.realName, team.getName());
        } else {
            msg = String.format(context.getString(R.string.illness_team_add_yourself), team.getName());
        }
        // The formatted notice is sent to the server together with the member lists.
        param.put("msg", msg);
        LogUtils.e("TeamInfo", "illnessAddMember: " + gson.toJson(param));
        mController.illAddMember(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                // A null or non-NORMAL response is dropped here, so the view is not told.
                if (baseEntityV2 != null && baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.illnessAddMember();
                }
            }
        }), ParamUtils.convertParam(param));
    }


    /**
     * 病案讨论组删除成员
     *
     * @param teamId     讨论组id
     * @param userIdList 成员id列表
     * @param accidList  成员账号列表
     * @param friendList 选中的好友列表
     */
    public void illnessDeleteMember(String teamId, List<String> userIdList, List<String> accidList, List<FriendVo> friendList) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", teamId);
        param.put("userId", doctor.userId);
        param.put("userAccid", NimUIKit.getAccount());
        // Only the first entry of each list is sent, so one member is removed per call. Both lists
        // must be non-empty, or get(0) throws IndexOutOfBoundsException.
        param.put("kickUserId", userIdList.get(0));
        param.put("kickAccid", accidList.get(0));
        LogUtils.e("TeamInfo", "illnessDeleteMember: " + gson.toJson(param));
        mController.illDeleteMember(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                if (baseEntityV2 != null && baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    // friendList is never sent; it is handed back unchanged to the view on
                    // success.
                    view.illnessDeleteMember(friendList);
                }
            }
        }), ParamUtils.convertParam(param));
    }


    /**
     * 解散讨论组
     *
     * @param teamId 讨论组id
     */
    public void illnessDeleteTeam(String teamId) {
        Map<String, Object> param = new HashMap<>();
        // Dissolving sends only the team id and the IM account, with no userId.
        param.put("id", teamId);
        param.put("userAccid", NimUIKit.getAccount());
        LogUtils.e("TeamInfo", "illnessDeleteTeam: " + gson.toJson(param));
        mController.illDeleteTeam(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                if (baseEntityV2 != null && baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    // true marks a dissolve; illnessOutTeam reports false through the same
                    // callback.
                    view.illnessDeleteOrOutTeam(true);
                }
            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 退出病案讨论组
     *
     * @param teamId 讨论组id
     */
    public void illnessOutTeam(String teamId) {
        Map<String, Object> param = new HashMap<>();
        // Leaving identifies the user by userId only, without the IM account.
        param.put("id", teamId);
        param.put("userId", doctor.userId);
        LogUtils.e("TeamInfo", "illnessOutTeam: " + gson.toJson(param));
        mController.outTeam(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                if (baseEntityV2 != null && baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.illnessDeleteOrOutTeam(false);
                }
            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 公开或取消公开讨论组
     *
     * @param teamId 讨论组id
     * @param isOpen 是否公开
     */
    public void illnessPublicTeam(final String teamId, boolean isOpen) {
        final Map param = new HashMap<>();
        param.put("id", teamId);
        param.put("userId", doctor.userId);
        // Open maps to 1 and closed to 2, not 0, unlike isTop below.
        param.put("openType", isOpen ? 1 : 2);
        LogUtils.e("TeamInfo", "illnessPublicTeam: " + gson.toJson(param));
        mController.publicTeam(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                if (baseEntityV2 != null && baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    // true tells the view this was the public toggle; illnessTopTeam passes false
                    // to the same method.
                    view.illnessPublicOrTopTeam(true);
                }
            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 置顶讨论组
     *
     * @param teamId 讨论组id
     * @param top    是否置顶(true：置顶，false：取消)
     */
    public void illnessTopTeam(final String teamId, final boolean top) {
        final Map param = new HashMap<>();
        param.put("id", teamId);
        param.put("userId", doctor.userId);
        // true becomes 1 and false becomes 0.
        param.put("isTop", top ? 1 : 0);
        LogUtils.e("TeamInfo", "illnessTopTeam: " + gson.toJson(param));
        mController.topTeam(new BaseSubscriber<BaseEntityV2>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 baseEntityV2) {
                if (baseEntityV2 != null && baseEntityV2.getCode() == ServerCode.NORMAL.code) {
                    view.illnessPublicOrTopTeam(false);
                }
            }
        }), ParamUtils.convertParam(param));
    }

}
