/*
 * Loads and saves a doctor's privacy switches through a MineController and reports results to a
 * SecretInfoCallback. The constructor reads the stored Doctor from SPUtils once, and both requests
 * send its userId as docId, so a stored user must exist when the presenter is built. A reply
 * reaches the view only when both the envelope and its message are non-null. The error listeners
 * are empty, so a failed request produces no callback at all.
 */
package com.solrolin.doctor.ui.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.mine.controller.MineController;
import com.solrolin.doctor.ui.contract.SecretInfoCallback;
import com.solrolin.doctor.ui.mymvp.entity.SecretInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SecretPresenter {
    private Context context;
    private SecretInfoCallback view;
    private MineController model;
    private Doctor doctor;

    public SecretPresenter(Context activity, SecretInfoCallback secretInfoCallback) {
        this.context = activity;
        this.view = secretInfoCallback;
        model = new MineController();
        doctor = SPUtils.getUserInfo(context, Doctor.class);
    }

    /**
     * The three int flags are sent unchanged under their own keys, next to the record id. The save
     * goes through getSecretDetail, and the returned SecretInfo is passed to saveSecretInfo.
     */
    public void saveSecret(String id, int isOpenAddDoc, int isOpenAskQuestion, int isOpenAppointment) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("docId", doctor.userId);
        params.put("isOpenAskQuestion", isOpenAskQuestion);
        params.put("isOpenAddDoc", isOpenAddDoc);
        params.put("isOpenAppointment", isOpenAppointment);
        // Logs the whole parameter map as JSON at error level before the request is sent.
        LogUtils.e("saveSecret", "saveSecret: " + new Gson().toJson(params));
        model.getSecretDetail(new BaseSubscriber<BaseObjEntityV2<SecretInfo>>(context, new SubscriberOnNextListener<BaseObjEntityV2<SecretInfo>>() {
            @Override
            public void onNext(BaseObjEntityV2<SecretInfo> secretInfo) {
                if (secretInfo != null && secretInfo.getMessage() != null) {
                    view.saveSecretInfo(secretInfo.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * Sends only docId and passes the returned SecretInfo to showSecretInfo.
     */
    public void loadSecret() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.userId);
        model.getSecretInfo(new BaseSubscriber<BaseObjEntityV2<SecretInfo>>(context, new SubscriberOnNextListener<BaseObjEntityV2<SecretInfo>>() {
            @Override
            public void onNext(BaseObjEntityV2<SecretInfo> secretInfo) {
                if (secretInfo != null && secretInfo.getMessage() != null) {
                    view.showSecretInfo(secretInfo.getMessage());
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Object o) {

            }
        }), ParamUtils.convertParam(params));
    }
}
