/*
 * Logs a doctor in through ProfileController. On success it writes the returned Doctor and its
 * access token to shared preferences before telling the DoctorCallback view. The request map is
 * sent unconverted and is also read again in the listener for the password, so it must hold a
 * "password" entry. Failures reported in the response go to onBaseResult, while errors reach an
 * empty handler.
 */
package com.solrolin.doctor.ui.loginmvp.presenter;

import android.content.Context;

import com.solrolin.doctor.ui.profile.ProfileController;
import com.solrolin.doctor.ui.callback2.DoctorCallback;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.Utils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter {

    private ProfileController model;
    private DoctorCallback view;

    public LoginPresenter(DoctorCallback view) {
        this.view = view;
        model = new ProfileController();
    }

    /**
     * map is final because the anonymous listener reads it when the response arrives.
     */
    public void login(final Map<String, Object> map) {
        model.login(new BaseSubscriber<BaseEntity>(
                Utils.context,
                new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity apiResponse) {
                        if (apiResponse.success) {
                            // message is cast to Doctor only on the success branch.
                            Doctor doctor = (Doctor) apiResponse.message;
                            // Copies the password from the request into the Doctor before it is
                            // serialized.
                            doctor.pwd = map.get("password").toString();
                            Map<String, String> userKeyMap = new HashMap<>();
                            // Gson serializes the whole Doctor, password included, under user_key
                            // in the private user_file preferences.
                            userKeyMap.put("user_key", new Gson().toJson(doctor));
                            SPUtils.saveDatas(Utils.context, "user_file", Context.MODE_PRIVATE, userKeyMap);
                            // Clearing the map makes the second save write only Access-token to
                            // other_file, not user_key again.
                            userKeyMap.clear();
                            userKeyMap.put("Access-token", doctor.accessToken);
                            SPUtils.saveDatas(Utils.context, "other_file", Context.MODE_PRIVATE, userKeyMap);
                            // Runs after both saves have been called.
                            view.onDoctor(apiResponse);
                        } else {
                            view.onBaseResult(apiResponse);
                        }
                    }
                },
                new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object o) {

                    }
                }
        ), map);
    }
}
