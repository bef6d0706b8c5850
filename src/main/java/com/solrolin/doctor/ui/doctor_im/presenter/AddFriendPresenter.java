/*
 * Sends add-friend requests for the logged-in doctor, either for one target or for a list, through
 * a DoctorImCdmnController created in the constructor. Each method builds a parameter map, passes
 * it through ParamUtils.convertParam and hands the controller a BaseSubscriber; only when the
 * reply is non-null and its code equals ServerCode.NORMAL.code does the matching IMAddfrendView
 * callback run. Both error listeners are empty, so a failed request leads to no view callback.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.entity.IMNeedAddFriendVo;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMAddfrendView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddFriendPresenter extends BasePresenterV2 {
    private IMAddfrendView view;
    private DoctorImCdmnController mController;
    public AddFriendPresenter(Context context, IMAddfrendView addfrendView) {
        super(context);
        view = addfrendView;
        mController = new DoctorImCdmnController();
    }

    /**
     * 单个添加好友
     */
    public void addFriendSingle(String remark, FriendVo friendVo){
        Map<String, Object> param = new HashMap<>();

        // doctor, context and gson are inherited from BasePresenterV2; source and target are both
        // marked type_doc. friendVo must be non-null, because its getters are called on it
        // directly.
        param.put("srcId",doctor.userId);
        param.put("srcType","type_doc");
        param.put("tarType","type_doc");
        param.put("remark",remark);
        param.put("tarId",friendVo.getUserId());
        param.put("register","type_register");
        param.put("name",friendVo.getName());
        // phone is filled from the friend's account value, since FriendVo is read here only
        // through getUserId, getName and getAccount.
        param.put("phone",friendVo.getAccount());
        param.put("requestNeteaseIm", 1);

        mController.addFriendSigle(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object baseObjEntityV2) {
                BaseEntityV2 object = (BaseEntityV2) baseObjEntityV2;
                if (object != null && object.getCode() == ServerCode.NORMAL.code) {
                    view.addFriendSingle();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * 批量添加好友
     */
    public void addFriends(String remark, List<FriendVo> medJson){
        // Unlike the single call, the keys here are id and type, and the whole target list goes as
        // one JSON string: friendVosC2NFvo converts the FriendVo list and gson serializes the
        // result.
        Map<String, Object> param = new HashMap<>();

        param.put("id",doctor.userId);
        param.put("type","type_doc");
        param.put("remark",remark);
        param.put("medJson", gson.toJson(IMNeedAddFriendVo.friendVosC2NFvo(medJson)));
        param.put("requestNeteaseIm", 1);

        mController.addFriends(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object baseObjEntityV2) {
                BaseEntityV2 object = (BaseEntityV2 ) baseObjEntityV2;
                if (object != null && object.getCode() == ServerCode.NORMAL.code) {
                    view.addFriends();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
            }
        }), ParamUtils.convertParam(param));
    }
}
