/*
 * Loads follower and following lists and follows another user for the learning screens. Both list
 * loaders send the same two ids through LearningController.loadFansList and differ only in the
 * proxied get action. Both hand the response's message to the same FansListView, so the list
 * travels in the message field. followUser builds a post to Follow/UserFollow from the signed-in
 * doctor plus the target held in a FollowParam, and reports the outcome to the LearningDetailView.
 * Each request creates a fresh LearningController and uses Utils.context rather than the
 * presenter's own context.
 */
package com.solrolin.doctor.ui.learning.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.learning.LearningController;
import com.solrolin.doctor.ui.learning.entity.FollowParam;
import com.solrolin.doctor.ui.learning.entity.GetFansAndAttentionEntity;
import com.solrolin.doctor.ui.learning.view.contract.LearningDetailView;
import com.solrolin.doctor.ui.learning.view.contract.FansListView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

import utils.ToastUtils;

public class FollowPresenter extends BasePresenterV2 {

    private FansListView listView;
    private LearningDetailView followView;

    /**
     * followView may be null, since followUser checks it before each call. listView is used
     * without a check, so it must be non-null before either list loader runs.
     */
    public FollowPresenter(Context context, FansListView listView, LearningDetailView followView) {
        super(context);
        this.listView = listView;
        this.followView = followView;
    }

    public void loadBeFollowList(String loginUserId, String beforeFollowUserId) {
        HashMap<String, Object> map = new HashMap<>();
        // Null ids are sent as empty strings, so the map holds no null values.
        map.put("userId", loginUserId == null ? "" : loginUserId);
        map.put("otherUserId", beforeFollowUserId == null ? "" : beforeFollowUserId);
        new  LearningController().loadFansList(new BaseSubscriber<BaseListEntityV2<GetFansAndAttentionEntity>>(Utils.context, new SubscriberOnNextListener<BaseListEntityV2<GetFansAndAttentionEntity>>() {
            @Override
            public void onNext(BaseListEntityV2<GetFansAndAttentionEntity> listEntityV2) {
                listView.showUserList(listEntityV2.getMessage());
            }
        }, new SubscriberOnErrorListener() {
            // Errors are dropped, so on failure showUserList is never called and the view keeps
            // what it already showed.
            @Override
            public void onError(Object obj) {

            }
        }), ParamUtils.proxyParam("get","MyLearning/GetBeFollowListVa", map));
    }

    /**
     * Works like loadBeFollowList except for the action name, and both results go to the same
     * showUserList.
     */
    public void loadFollowList(String loginUserId, String otherUserId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", loginUserId == null ? "" : loginUserId);
        map.put("otherUserId", otherUserId == null ? "" : otherUserId);
        new  LearningController().loadFansList(new BaseSubscriber<BaseListEntityV2<GetFansAndAttentionEntity>>(Utils.context, new SubscriberOnNextListener<BaseListEntityV2<GetFansAndAttentionEntity>>() {
            @Override
            public void onNext(BaseListEntityV2<GetFansAndAttentionEntity> listEntityV2) {
                listView.showUserList(listEntityV2.getMessage());

            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object obj) {

            }
        }), ParamUtils.proxyParam("get","MyLearning/GetFollowListVa", map));
    }

    public void followUser(FollowParam followParam) {
//        userId 当前用户ID
//        beFollowUserId 被关注者ID
//        beFollowUserName 被关注者姓名
//        beFollowUserUnit 被关注者单位
//        beFollowUserPhoto 被关注者头像
//        followType 关注类型
        Map<String, Object> map = new HashMap<>();
        map.put("userId", doctor.userId);
        map.put("userName", doctor.realName);
        map.put("userUnit", doctor.hospitalName);
        map.put("userPhoto", doctor.headImageUrl);
        map.put("beFollowUserId", followParam.getBeFollowUserId());
        map.put("beFollowUserName", followParam.getBeFollowUserName());
        map.put("beFollowUserUnit", followParam.getBeFollowUserUnit());
        map.put("beFollowUserPhoto", followParam.getBeFollowUserPhoto());
        map.put("followType", followParam.getFollowType());

        new LearningController().submitAction(new BaseSubscriber<BaseObjEntityV2>(Utils.context, new SubscriberOnNextListener<BaseObjEntityV2>() {
            @Override
            public void onNext(BaseObjEntityV2 obj) {
                if(obj != null) {
                    // Any non-null response counts as success. The server's message is cast to
                    // String and toasted, and true is reported without checking the response code.
                    ToastUtils.getInstance(Utils.context).shortToast((String) obj.getMessage());
                    if(followView != null) {
                        followView.onFollowResult(true);
                    }
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object obj) {
                // A failure reaches the view as false and shows no toast.
                if(followView != null) {
                    followView.onFollowResult(false);
                }
            }
        }), ParamUtils.proxyParam("post","Follow/UserFollow", map));


    }
}
