/*
 * Runs two friend-detail requests through a DoctorImCdmnController built in the constructor: one
 * changes a friend relation's status, the other loads a doctor's details. Both convert their map
 * with ParamUtils.convertParam and report to IMDocInfoView only from the onNext listener; the
 * empty error listeners mean a failure produces no view call.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMDocInfoView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.IMAI;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class DocInfoPresenter extends BasePresenterV2 {
    private DoctorImCdmnController mController;
    private IMDocInfoView view;

    public DocInfoPresenter(Context context, IMDocInfoView view) {
        super(context);
        this.view = view;
        this.mController = new DoctorImCdmnController();
    }

    /**
     * 删除好友
     */
    public void deleteFriends(int status, IMAI imai) {
        Map<String, Object> param = new HashMap<>();

        // status is passed through unchecked; srcId is the logged-in doctor, and a null imai sends
        // an empty tarId instead of failing.
        param.put("status", status);
        param.put("srcId", doctor.userId);
        param.put("tarId", imai != null ? imai.getUserId() : "");
        param.put("requestNeteaseIm", 1);

        mController.deleteFriend(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object baseObjEntityV2) {
                // This reply is cast to BaseListEntityV2, unlike getDocInfo's BaseObjEntityV2, and
                // view.deleteFriend runs only when its code equals ServerCode.NORMAL.code.
                BaseListEntityV2 object = (BaseListEntityV2) baseObjEntityV2;
                if (object != null && object.getCode() == ServerCode.NORMAL.code) {
                    view.deleteFriend();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
            }
        }), ParamUtils.convertParam(param));
    }

    public void getDocInfo(IMAI imai) {
        Map<String, Object> param = new HashMap<>();

        // Here imai must be non-null, as getUserId is called on it with no guard.
        param.put("userId", imai.getUserId());
        mController.getDocInfo(new BaseSubscriber(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object baseObjEntityV2) {
                BaseObjEntityV2 object = (BaseObjEntityV2) baseObjEntityV2;
                // A null reply or message returns without calling the view; otherwise the message
                // is cast to Doctor and handed to view.getDocInfo.
                if (object == null || object.getMessage() == null) {
                    return;
                }

                view.getDocInfo((Doctor) object.getMessage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
            }
        }), ParamUtils.convertParam(param));
    }
}
