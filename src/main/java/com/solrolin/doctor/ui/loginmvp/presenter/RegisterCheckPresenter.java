/*
 * Handles account checks for a ValidCodeCallback view: a logout call, a code verification and a
 * phone registration check, each sent through ProfileController. Every method builds its own
 * BaseSubscriber on Utils.context and converts its parameters with ParamUtils.convertParam.
 * checkRegister first builds its map from two strings.
 */
package com.solrolin.doctor.ui.loginmvp.presenter;

import com.solrolin.doctor.ui.profile.ProfileController;
import com.solrolin.doctor.ui.callback2.ValidCodeCallback;
import com.solrolin.doctor.ui.loginmvp.entity.CheckEntity;
import com.solrolin.doctor.ui.loginmvp.entity.ValidCode;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.Utils;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterCheckPresenter {

    private ProfileController model;
    private ValidCodeCallback view;

    public RegisterCheckPresenter(ValidCodeCallback view) {
        this.view = view;
        model = new ProfileController();
    }

    public void logoutUser(Map<String, Object> maps) {
        model.logoutUser(new BaseSubscriber<BaseEntityV2>(
                Utils.context,
                new SubscriberOnNextListener<BaseEntityV2>() {
                    @Override
                    public void onNext(BaseEntityV2 apiResponse) {
                        // Any logout reply, whatever its code, ends in onValidCodeError, and the
                        // reply itself is not passed on.
                        view.onValidCodeError();
                    }
                }
        ), ParamUtils.convertParam(maps));
    }

    public void loadAccountInfo(Map<String, Object> map) {
        // Calls verifyCode and hands the full wrapper to onValidCode.
        model.verifyCode(new BaseSubscriber<BaseObjEntityV2<ValidCode>>(
                Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2<ValidCode>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<ValidCode> accountInfo) {
                        view.onValidCode(accountInfo);
                    }
                }
        ), ParamUtils.convertParam(map));
    }

    public void checkRegister(String tel, String userType) {
        // A fresh map is built on each call. Null or empty strings are put in as they are.
        Map<String, Object> map = new HashMap<>();
        map.put("tel", tel);
        map.put("userType", userType);
        model.checkRegister(new BaseSubscriber<BaseObjEntityV2<CheckEntity>>(
                Utils.context,
                new SubscriberOnNextListener<BaseObjEntityV2<CheckEntity>>() {
                    @Override
                    public void onNext(BaseObjEntityV2<CheckEntity> baseObjEntityV2) {
                        // A null reply or a non-NORMAL code returns silently. Only a NORMAL reply
                        // reaches the view, which then gets just the register status read from the
                        // message.
                        if (baseObjEntityV2 == null) return;
                        if (baseObjEntityV2.getCode().intValue() != ServerCode.NORMAL.code) return;
                        view.onPhoneChecked(baseObjEntityV2.getMessage().getRegisterStatus());
                    }
                }
        ), ParamUtils.convertParam(map));
    }
}
