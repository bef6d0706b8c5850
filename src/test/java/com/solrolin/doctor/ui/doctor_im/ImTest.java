package com.solrolin.doctor.ui.doctor_im;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.rentaria.base.entityv1.Doctor;
import com.solrolin.doctor.ui.loginmvp.AccountTest;
import com.velnezo.doctor_im.uikit.NimUIKit;

import java.util.Map;

/**
 * Base of the work-circle tests: the stand-in's doctor signed in to the app and to IM, the way the
 * main screen does it with the account and token of system/medcare/member/info.
 */
public abstract class ImTest extends AccountTest {

    /** The IM account of a seeded doctor. */
    protected String account(String doctorId) {
        Map<String, Object> im = server.store().find("im_account", "userId", doctorId);
        return String.valueOf(im.get("accountId"));
    }

    protected Doctor imLogin(String doctorId) {
        Doctor doctor = login(doctorId);
        Map<String, Object> im = server.store().find("im_account", "userId", doctorId);
        imLogin(String.valueOf(im.get("accountId")), String.valueOf(im.get("easeToken")));
        return doctor;
    }

    /** Signs in to IM only, as the app does after it has the member info. */
    protected static void imLogin(String account, String token) {
        NimUIKit.doLogin(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo info) {
                com.netease.nim.uikit.NimUIKit.setAccount(info.getAccount());
            }

            @Override
            public void onFailed(int code) {
                throw new AssertionError("IM login failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                throw new AssertionError(exception);
            }
        });
    }
}
