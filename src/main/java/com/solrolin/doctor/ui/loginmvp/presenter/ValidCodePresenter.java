/*
 * Sends and verifies a verification code for a VerifyCodeCallback view through ProfileController.
 * sendCode passes its map unchanged and relays the raw result. verifyCode converts its map first
 * and also routes errors to the view. The two calls are independent, and the presenter keeps no
 * state between them.
 */
package com.solrolin.doctor.ui.loginmvp.presenter;

import com.solrolin.doctor.ui.profile.ProfileController;
import com.solrolin.doctor.ui.callback2.VerifyCodeCallback;
import com.solrolin.doctor.ui.loginmvp.entity.ValidCode;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class ValidCodePresenter {

    private ProfileController model;
    private VerifyCodeCallback view;

    public ValidCodePresenter(VerifyCodeCallback view) {
        this.view = view;
        model = new ProfileController();
    }

    public void sendCode(Map<String, Object> map) {
        model.sendCode(new BaseSubscriber<BaseEntity>(
                Utils.context,
                new SubscriberOnNextListener<BaseEntity>() {
                    @Override
                    public void onNext(BaseEntity result) {
                        // Every reply, whatever its success flag, goes to onBaseResult, and the
                        // view decides what to do.
                        view.onBaseResult(result);
                    }
                }
        ), map);
    }

    public void verifyCode(Map<String, Object> map) {
        // Converted before the subscriber is built, unlike sendCode, which sends its map as is.
        HashMap<String, Object> params = ParamUtils.convertParam(map);
        model.verifyCode(new BaseSubscriber<BaseObjEntityV2<ValidCode>>(
                Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2<ValidCode>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<ValidCode> o) {
                        // Only the ValidCode payload is passed on, and the wrapper's code is
                        // dropped.
                        view.onValidCode(o.getMessage());
                    }
                },
                new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Object o) {
                        // The error object is cast to BaseObjEntityV2, so this handler depends on
                        // errors arriving in that type. Its code is what onCountdown receives.
                        view.onCountdown(((BaseObjEntityV2) o).getCode());
                    }
                }
        ), params);
    }

}
