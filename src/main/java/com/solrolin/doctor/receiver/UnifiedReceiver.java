/*
 * Handles app-wide broadcasts that carry a "receiverKey" string extra and changes the session or
 * the visible screen to match. Logout and password-reset keys clear the cached dialog map, close
 * every activity on AppManager's stack and open the login screen through AppRouter. Maintenance
 * keys either show the maintenance screen or, when maintenance ends, go to login or home depending
 * on the stored user. The re-login key repeats the HTTP login with the stored account and
 * password, rewrites the stored user and access token, and then signs in to the NetEase IM service
 * with the account and token held in Preferences.
 */
package com.solrolin.doctor.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp;
import com.solrolin.doctor.ui.loginmvp.view.activity.LoginActivity;
import com.solrolin.doctor.ui.maintain.MaintainActivity;
import com.solrolin.doctor.ui.api2.ApiService;
import com.rentaria.api.ApiExecutor;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnErrorListener;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.AppManager;
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv1.User;
import com.rentaria.util.Utils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastUtils;
import com.google.gson.Gson;
import com.velnezo.doctor_im.config.preference.Preferences;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

public class UnifiedReceiver extends BroadcastReceiver {

    public UnifiedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with no "receiverKey" extra, or an empty one, are ignored.
        if (null == intent) return;
        String receiverKey = intent.getStringExtra("receiverKey");
        if (TextUtils.isEmpty(receiverKey)) return;
        // The string key is first reduced to a number and then acted on; an unknown key keeps -1,
        // which falls to the empty default branch below. For example, "type_re_login" gives 4,
        // which runs the stored-credential login.
        int receiverKeyId = -1;
        switch (receiverKey) {
            case "login":
                receiverKeyId = 0;
                break;
            case "maintain_start":
                receiverKeyId = 1;
                break;
            case "maintain_finish":
                receiverKeyId = 2;
                break;
            case "type_reset_pws":
                receiverKeyId = 3;
                break;
            case "type_re_login":
                receiverKeyId = 4;
                break;
            default:
                break;

        }
        switch (receiverKeyId) {
            case 0:
                BaseSubscriber.dialogV2Map.clear();
                // The stored doctor is kept but flagged with isLogout and written back under
                // "user_key", so a later isLogout check sees the user as logged out.
                Doctor doctor = SPUtils.getUserInfo(context, Doctor.class);
                if (doctor != null) {
                    doctor.isLogout = true;
                    Map<String, String> datas = new HashMap<>();
                    datas.put("user_key", new Gson().toJson(doctor));
                    SPUtils.saveDatas(Utils.context, "user_file", 0, datas);
                }
                // Every open activity is finished before navigating, so the login screen does not
                // open on top of old screens.
                AppManager.getAppManager().finishAllActivity();
                new AppRouter(context).navigateToLogin();
                break;
            case 1:
                // 进入维护提示界面
                Activity currentActivity = AppManager.getAppManager().currentActivity();
                // Navigation happens only when the maintenance screen is not already current, so a
                // repeated broadcast does not stack a second copy; a null current activity also
                // navigates.
                if (currentActivity == null || !(currentActivity instanceof MaintainActivity)) {
                    new AppRouter(context).navigateToMaintain();
                }
                break;
            case 2:
                User user = SPUtils.getUserInfo(context);
                Activity activity = AppManager.getAppManager().currentActivity();
                // When maintenance ends, a missing or logged-out user goes to login and any other
                // user goes home. Each route is skipped if that screen is already current.
                if (user == null || user.isLogout) {
                    if (activity == null || !(activity instanceof LoginActivity)) {
                        new AppRouter(context).navigateToLogin();
                    }
                } else {
                    if (activity == null || !(activity instanceof HomeActivityMvp)) {
                        new AppRouter(context).navigateToHome(true);
                    }
                }
                break;
            case 3:
                BaseSubscriber.dialogV2Map.clear();
                AppManager.getAppManager().finishAllActivity();
                Bundle bundle = new Bundle();
                // The false flag is boxed to Boolean and passed as a Serializable extra under
                // "INTENT_FROM".
                bundle.putSerializable("INTENT_FROM", false);
                new AppRouter(context).navigateToLoginWithExtras(bundle);
                break;
            case 4:
                // With no stored user there is nothing to log in with, so the stack is cleared and
                // login shown. Otherwise the stored account and pwd are reused without asking the
                // user.
                User userInfo = SPUtils.getUserInfo(context);
                if (userInfo == null) {
                    AppManager.getAppManager().finishAllActivity();
                    AppRouter router = new AppRouter(context);
                    router.navigateToLogin();
                } else {
                    loginWithCredentials(context, userInfo.account, userInfo.pwd);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Sends account, password and the JPush registration id (as "token") through the Retrofit
     * service registered under "medcare2". BaseSubscriber then delivers the response to the two
     * listeners below. An unsuccessful result and an error both open login, but neither finishes
     * the open activities.
     */
    private void loginWithCredentials(final Context context, final String account, final String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        String deviceToken = JPushInterface.getRegistrationID(Utils.context);
        params.put("token", deviceToken);
        ApiService httpService =
                ApiExecutor.getInstance().getRetrofit("medcare2").create(ApiService.class);
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener() {
            @Override
            public void onNext(Object result) {
                // "user_file" is cleared on every response before anything is saved, so after an
                // unsuccessful login no stored user remains.
                SPUtils.clearFile(Utils.context, "user_file");
                BaseEntity loginResult = (BaseEntity) result;
                if (loginResult.success) {
                    Doctor doctor = (Doctor) loginResult.message;
                    // The password passed in is put onto the doctor before it is saved, so a later
                    // re-login can read it back as userInfo.pwd.
                    doctor.pwd = password;
                    Map<String, String> datas = new HashMap<>();
                    datas.put("user_key", new Gson().toJson(doctor));
                    SPUtils.saveDatas(Utils.context, "user_file", 0, datas);
                    // The same map is reused; clearing it first means "other_file" receives only
                    // the access token.
                    datas.clear();
                    datas.put("Access-token", doctor.accessToken);
                    SPUtils.saveDatas(Utils.context, "other_file", 0, datas);
                    Activity activity = AppManager.getAppManager().currentActivity();
                    // Any current activity other than home is closed after a successful re-login.
                    if (!(activity instanceof HomeActivityMvp)) {
                        AppManager.getAppManager().finishActivity(activity);
                    }
                    // The IM login runs only after the HTTP result is saved. It reads its account
                    // and token from Preferences, not from this response.
                    loginNim();
                } else {
                    ToastUtils.getInstance(context).shortToast(loginResult.toString());
                    AppRouter router = new AppRouter(context);
                    router.navigateToLogin();
                }
            }
        };
        SubscriberOnErrorListener onErrorListener = new SubscriberOnErrorListener() {
            @Override
            public void onError(Object e) {
                AppRouter router = new AppRouter(context);
                router.navigateToLogin();
            }
        };
        ApiExecutor.getInstance().toSubscribe(httpService.loginHospitalUser(params), new BaseSubscriber(Utils.context, onNextListener, onErrorListener));
    }

    /**
     * Does nothing when either the stored IM account or the token is empty. On success it writes
     * both back and sets the account on the two NimUIKit classes. A failure code is ignored and an
     * exception is only printed.
     */
    private void loginNim() {
        final String account = Preferences.getUserAccount();
        final String token = Preferences.getUserToken();

        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            com.velnezo.doctor_im.uikit.NimUIKit.doLogin(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    Preferences.saveUserAccount(loginInfo.getAccount());
                    Preferences.saveUserToken(loginInfo.getToken());

                    NimUIKit.setAccount(loginInfo.getAccount());
                    // Two separate NimUIKit classes are in use, and each is given the account.
                    com.velnezo.doctor_im.uikit.NimUIKit.setAccount(loginInfo.getAccount());
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onException(Throwable exception) {
                    exception.printStackTrace();
                }
            });
        }
    }
}
