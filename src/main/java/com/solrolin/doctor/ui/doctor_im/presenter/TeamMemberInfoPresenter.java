/*
 * Loads a discussion team's member list and changes a member's role, reporting results to
 * TeamMemberView. Both calls build a parameter map keyed by groupId and tid, log it as JSON, and
 * pass it to DoctorImCdmnController. The subscriber's error listener is empty, so only responses
 * that arrive through onNext can reach the view.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.TeamMemberView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class TeamMemberInfoPresenter extends BasePresenterV2 {

    private TeamMemberView view;
    private DoctorImCdmnController cdmnController;

    public TeamMemberInfoPresenter(Context context, TeamMemberView view) {
        super(context);
        this.view = view;
        cdmnController = new DoctorImCdmnController();
    }


    /**
     * 修改成员角色
     *
     * @param id          讨论组id
     * @param userId      讨论组tid
     * @param resultAccid 成员账号
     * @param resultId    成员id
     * @param roleType    角色类型
     */
    public void changeRoltype(String id, String userId, String resultAccid, String resultId, String roleType) {
        // The argument names differ from the keys: userId goes out as tid and resultId as docId.
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", id);
        param.put("docId", resultId);
        param.put("roleType", roleType);
        param.put("tid", userId);
        param.put("accid", resultAccid);
        LogUtils.e("TeamInfoActivityMVP", "changeRoltype: " + gson.toJson(param));
        cdmnController.changeRoltype(new BaseSubscriber<>(context, new SubscriberOnNextListener<BaseEntityV2>() {
            @Override
            public void onNext(BaseEntityV2 data) {
                // Any non-null response triggers a member refresh; unlike
                // TeamInfoIllnessPresenter, the response code is not checked.
                if (data != null) {
                    view.upDataMember();
                }
            }
        }, new SubscriberOnErrorListener() {
            // On failure nothing is reported to the view from here.
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 获取讨论组成员列表
     *
     * @param id     讨论组id
     * @param userId 讨论组tid
     */
    public void getMemberList(String id, String userId) {
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", id);
        param.put("tid", userId);
        LogUtils.e("LKJGKJG", "getMemberList: " + gson.toJson(param));
        cdmnController.getMemberList(new BaseSubscriber<>(context, new SubscriberOnNextListener<BaseListEntityV2>() {
            @Override
            public void onNext(BaseListEntityV2 data) {
                // Only a non-empty message list is forwarded; a null or empty list means no call
                // to the view.
                if (data != null && data.getMessage() != null && data.getMessage().size() > 0) {
                    view.getMemberList(data.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(param));
    }
}
