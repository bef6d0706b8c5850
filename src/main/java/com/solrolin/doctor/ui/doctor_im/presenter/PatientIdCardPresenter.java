/*
 * Handles a doctor's patient card actions through DoctorImCdmnController: adding patients, loading
 * patient cards by id, and sending selected patient cards to another user. Each method builds a
 * map keyed on the inherited doctor's userId, converts it with ParamUtils, and reports to
 * PatientIdCardView. Add and send succeed only when the response code equals
 * ServerCode.NORMAL.code, while the lookup succeeds only when the message list is non-empty.
 */
package com.solrolin.doctor.ui.doctor_im.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.doctor_im.DoctorImCdmnController;
import com.solrolin.doctor.ui.doctor_im.entity.PatIdInfo;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.PatientIdCardView;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.rx.BasePresenterV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Send patient's idCard page
 */
public class PatientIdCardPresenter extends BasePresenterV2 {

    private PatientIdCardView view;
    private DoctorImCdmnController mController;

    public PatientIdCardPresenter(Context context, PatientIdCardView view) {
        super(context);
        this.view = view;
        this.mController = new DoctorImCdmnController();
    }

    /**
     * add patients
     *
     * @param targetUserId
     */

    public void addPatiens(List<String> targetUserId) {
        Map<String, Object> param = new HashMap<>();
        // The acting user is always the current doctor, and its type is sent as the fixed string
        // "type_doc".
        param.put("excuteUserId", doctor.userId);// 操作人userId
        param.put("excuteUserType", "type_doc");// 操作人userType
        // The target ids go out as one JSON array string. For example, ["p1","p2"] is sent as
        // "[\"p1\",\"p2\"]".
        param.put("targetUserIds", gson.toJson(targetUserId));// 目标患者userIds
        mController.addPatients(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object entity) {
                BaseEntityV2 result = (BaseEntityV2) entity;
                // The view call carries no data, so the caller refreshes its own state after a
                // successful add.
                if (result != null && result.getCode() == ServerCode.NORMAL.code) {
                    view.addPatients();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {

            }
        }), ParamUtils.convertParam(param));
    }

    /**
     * get patient's idcard
     */

    public void getPatientIdCards(final String ids) {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", doctor.userId);
        // ids is passed through as a single string under "id". Any joining of several ids is left
        // to the caller.
        param.put("id", ids);
        LogUtils.e("getPatientIdCards", "getPatientIdCards: " + gson.toJson(param));
        mController.getPatientIdCards(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object entity) {
                BaseListEntityV2 result = (BaseListEntityV2) entity;
                // The full message list reaches the view only when it is non-null and non-empty.
                // Otherwise nothing is called.
                if (result != null && result.getMessage() != null && result.getMessage().size() > 0) {
                    view.getPatientIdCard(result.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {

            }
        }), ParamUtils.convertParam(param));

    }

    /**
     *  send Patient's IdCard
     * @param userInfoList 选中的患者信息列表
     */
    public void sendPatientIdCards(final List<PatIdInfo> userInfoList, String pNames, String targetId, String userId, int format) {
        Map<String, Object> param = new HashMap<>();
        param.put("docId", doctor.userId);// 医生id
        // The selected PatIdInfo objects are serialized to one JSON string. pNames travels
        // separately as display text.
        param.put("selectUserData", gson.toJson(userInfoList));// 选中的患者信息列表
        param.put("patientNames", pNames);
        // targetId is sent as "from" and userId as "to", and format is sent under "ope".
        param.put("from", targetId);
        param.put("to", userId);
        param.put("ope", format);
        LogUtils.e("sendPatientIdCards", "sendPatientIdCards: " + gson.toJson(param));
        mController.sendPatientIdCards(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object entity) {
                BaseEntityV2 result = (BaseEntityV2) entity;
                if (result != null && result.getCode() == ServerCode.NORMAL.code) {
                    view.sendPatientIdCard();
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object throwable) {

            }
        }), ParamUtils.convertParam(param));
    }
}
