/*
 * Drives the new-friend request screen with three independent calls through
 * DoctorImCdmnController: a pending-request count, a paged list of requests, and accepting one
 * request. Each call builds a parameter map keyed on the inherited doctor's userId or on the
 * request's user, converts it with ParamUtils, and forwards the parsed result to IMFriendWaitView
 * only when the response carries data.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMFriendWaitView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.WaitAddFriendVo;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BasePagerListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加好友系统消息
 */
public class IMFriendWaitPresenter extends BasePresenterV2 {
    private IMFriendWaitView view;
    private DoctorImCdmnController mController;

    public IMFriendWaitPresenter(Context context, IMFriendWaitView view) {
        super(context);
        this.view = view;
        mController = new DoctorImCdmnController();
    }


    /**
     * 获取新朋友的数量
     */
    public void getNewCount() {
        // The count needs only the current doctor's userId.
        Map<String, Object> param = new HashMap<>();
        param.put("userId",doctor.userId);
        mController.getWaitNum(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2 result = (BaseListEntityV2) o;
                if (result != null && result.getMessage() != null && result.getMessage().size() > 0) {
                    // The first message entry is cast to Integer. An empty list produces no
                    // callback, so the view keeps whatever count it last showed.
                    view.getNewCount((Integer) result.getMessage().get(0));
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {

            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 获取新朋友列表
     */
    public void getNewFriendList(int pageSize, int page) {
        // Paging is caller-driven: the view passes the page number and size, and the server's
        // hasNextPage flag decides whether another page is worth requesting.
        Map<String, Object> param = new HashMap<>();
        param.put("pageSize", pageSize);
        param.put("page", page);
        param.put("userId", doctor.userId);
        mController.getFriends(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BasePagerListEntityV2 result = (BasePagerListEntityV2) o;
                if (result != null && result.getMessage() != null) {
                    // The message's list is treated unchecked as WaitAddFriendVo items. The
                    // hasNextPage flag goes back alongside it so the view can stop paging.
                    view.getNewFriendList((List<WaitAddFriendVo>) result.getMessage().getList(), result.getMessage().isHasNextPage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {

            }
        }), ParamUtils.convertParam(param));
    }



    /**
     * 同意好友添加
     */
    public void agreeAddFriend(final WaitAddFriendVo waitAddFriendVo, String account, final int position) {
        Map<String, Object> param = new HashMap<>();
        // The requester is the source and the given account is the target. Status 3 is the value
        // this call sends for the accept operation.
        param.put("srcId", waitAddFriendVo.getUserId());
        param.put("status", 3);
        param.put("tarId",account);
        param.put("requestNeteaseIm", 1);
        mController.deleteFriend(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseListEntityV2 result = (BaseListEntityV2) o;
                if (result != null && result.getMessage() != null && result.getMessage().size() > 0) {

                    // The view gets back the original item and row position, not server data. It
                    // can then update that row directly.
                    view.agreeAddFriend(waitAddFriendVo, position);
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {

            }
        }), ParamUtils.convertParam(param));
    }


}
