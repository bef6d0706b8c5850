/*
 * Loads a user's IM member info and an unread count and passes each to ImView. The doctor is read
 * from stored user info once at construction and is used only by the convenience method for the
 * doctor's own account.
 */
package com.solrolin.doctor.ui.patient.list;

import android.content.Context;

import com.solrolin.doctor.ui.home.HomeRequestController;
import com.solrolin.doctor.ui.message.view.ImView;
import com.solrolin.doctor.ui.learning.LearningController;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.velnezo.doctor_im.entity.IMAIP;

import java.util.HashMap;
import java.util.Map;

public class ImMemberPresenter {
    private Context context;
    private ImView view;
    private HomeRequestController apiClient;
    private Doctor doctor;

    public ImMemberPresenter(Context context, ImView view) {
        this.context = context;
        this.view = view;
        apiClient = new HomeRequestController();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    public void loadImMemberForDoctor() {
        // A missing doctor is sent as an empty user id instead of skipping the request.
        loadImMember(doctor == null ? "" : doctor.userId, "type_doc");
    }

    public void loadImMember(String userId, String userType) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", userType);
        params.put("userId", userId);
        // Closes any loading dialog already open before this request begins.
        BaseSubscriber.closeCurrentLoadingDialog();
        apiClient.getImAddress(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 data = (BaseObjEntityV2) o;
                // The message is cast to IMAIP without a null check, so the view may receive null
                // on success as well as on failure.
                view.showImInfo((IMAIP) data.getMessage());
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
                view.showImInfo(null);
            }
        }), ParamUtils.convertParam(params));
    }

    public void loadUnreadCount(Map<String, Object> params) {
        // Unlike the other calls, the caller's map goes to LearningController unchanged and
        // without ParamUtils.convertParam.
        new LearningController().loadCount(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2 integerBaseObjEntityV2 = (BaseObjEntityV2) o;
                // A null count is ignored, and errors do nothing too, so in both cases the view
                // keeps whatever count it last showed.
                if (integerBaseObjEntityV2.getMessage() != null) {
                    view.showUnreadCount((Integer) integerBaseObjEntityV2.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {
            }
        }), params);
    }
}
