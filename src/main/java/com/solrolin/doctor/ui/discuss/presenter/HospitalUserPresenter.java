/*
 * Requests a hospital user's details and pages of patient cases through a DiscussionController and
 * reports them to a FriendListView. Each call wraps its listeners in a BaseSubscriber bound to the
 * stored context and sends the params map through ParamUtils.convertParam. loadUserDetail supplies
 * only a success listener, while loadPatientCases also passes an error listener.
 */
package com.solrolin.doctor.ui.discuss.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.discuss.DiscussionController;
import com.solrolin.doctor.ui.discuss.contract.FriendListView;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.util.param.ParamUtils;

import java.util.Map;

public class HospitalUserPresenter {

    private DiscussionController controller;
    private FriendListView view;
    private Context context;

    public HospitalUserPresenter(Context context, FriendListView view) {
        this.context = context;
        this.view = view;
        controller = new DiscussionController();
    }

    /**
     * 获取用户详情
     */
    public void loadUserDetail(Map<String, Object> params) {
        // Unlike the other loaders, this BaseSubscriber is given its entity type explicitly and
        // receives no error listener.
        controller.loadFriendInfo(new BaseSubscriber<BaseObjEntityV2<FriendVo>>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<FriendVo> friendInfoBaseListEntityV2 = (BaseObjEntityV2<FriendVo>) o;
                // The check is on the entity, not on its message, so showFriend can receive a null
                // FriendVo when the body carries none.
                if (friendInfoBaseListEntityV2 != null) {

                    view.showFriend(friendInfoBaseListEntityV2.getMessage());
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * 获取病患分页列表
     */
    public void loadPatientCases(final Map<String, Object> params) {
        // This sends the same request and makes the same view call as
        // SectionListPresenter.loadPatientCases. params must carry a non-null "type", which is read
        // when the page arrives.
        controller.loadPatientCases(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The untyped callback value is cast to the paged patient-case entity; the list,
                // has-next flag and isHaveList value are all read from its message.
                BasePagerListEntityV2<PatientCaseModel> patientCaseModelBasePagerListEntityV2 = (BasePagerListEntityV2<PatientCaseModel>) o;
                if (patientCaseModelBasePagerListEntityV2.getMessage() != null) {
                    // "type" is read from the caller's raw map, not the converted one, and is
                    // passed back to the view as a string alongside the page.
                    view.showPatientCases(patientCaseModelBasePagerListEntityV2.getMessage().getList(),
                            patientCaseModelBasePagerListEntityV2.getMessage().isHasNextPage(), params.get("type").toString(),
                            patientCaseModelBasePagerListEntityV2.getMessage().getIsHaveList());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }
}
