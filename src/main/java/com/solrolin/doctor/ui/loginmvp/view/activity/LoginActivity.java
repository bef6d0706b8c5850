/*
 * Signs a doctor in with phone number and password and then opens the main screen. onLoginClick
 * checks the input and sends getLoginParams through LoginPresenter. A successful reply arrives in
 * onDoctor, which stores the user and token, routes to the main screen and asks ImMemberPresenter
 * for IM credentials. Those credentials come back to showImInfo, which logs in to the IM SDK and
 * saves the account. init pre-fills the fields from the stored user, and the back key exits the
 * app only when pressed twice within two seconds.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.callback2.DoctorCallback;
import com.solrolin.doctor.ui.loginmvp.presenter.LoginPresenter;
import com.solrolin.doctor.ui.message.view.ImView;
import com.solrolin.doctor.ui.patient.list.ImMemberPresenter;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.servercode.ServerCodeUpdate;
import com.rentaria.softwareupdate.SoftwareUpdate;
import com.velnezo.doctor_im.config.preference.Preferences;
import com.velnezo.doctor_im.entity.IMAIP;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.SPUtils;

@EActivity(R.layout.login_activity_v2)
public class LoginActivity extends BaseActivity implements DoctorCallback, ImView {
    @ViewById
    EditText accountEdit;
    @ViewById
    EditText pwdEdit;
    @ViewById
    ImageView backIcon;
    @ViewById
    TextView titleView;
    private LoginPresenter presenter;
    private int userStatus;
    /**
     * Time of the last back press that showed the exit hint; 0 means the first press always shows
     * the hint.
     */
    private long lastBackTime = 0;

    public Map<String, Object> getLoginParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("account", accountEdit.getText().toString().trim());
        // Sent as typed, while onLoginClick checks the trimmed length.
        params.put("password", pwdEdit.getText().toString());
        // The push registration id goes along as "token" with each login.
        params.put("token", JPushInterface.getRegistrationID(context));
        return params;
    }

    @Click(R.id.btn_login)
    void onLoginClick() {
        if (TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_phone);
            return;
        }
        // The account must be exactly 11 characters after trimming.
        if (accountEdit.getText().toString().trim().length() != 11) {
            toast.shortToast(R.string.p_input_right_phone);
            return;
        }
        if (TextUtils.isEmpty(pwdEdit.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_pwd);
            return;
        }
        // Trimmed password length must be 6 to 16; "  12345 " trims to 5 and is rejected.
        if (pwdEdit.getText().toString().trim().length() < 6 || pwdEdit.getText().toString().trim().length() > 16) {
            toast.shortToast(R.string.p_input_pwd_6_16);
            return;
        }
        presenter.login(getLoginParams());
    }

    @Click(R.id.tv_to_reset_pwd)
    void onResetPwdClick() {
        Bundle bundle = new Bundle();
        // Tells the reset screen it was opened from login.
        bundle.putSerializable("INTENT_FROM", true);
        uiControler.toResetPwd(bundle);
    }

    @Click(R.id.btn_register)
    void onRegisterClick() {
        uiControler.toRegister();
    }


    @Override
    public void onBaseResult(BaseEntity result) {
        // Shows the server's message for any plain result sent to this callback.
        toast.shortToast(result.message.toString());
    }

    @Override
    public void onDoctor(BaseEntity<Doctor> doctor) {
        Doctor user = doctor.message;
        // The password as typed is stored with the user, which is what init uses to pre-fill the
        // field next time.
        user.pwd = pwdEdit.getText().toString();
        Map<String, String> maps = new HashMap<>();
        //保存用户
        String json = gson.toJson(user);
        maps.put("user_key", json);
        SPUtils.saveDatas(this, "user_file", 0, maps);
        // Cleared so other_file receives only the access token and not the user JSON.
        maps.clear();
        maps.put("Access-token", user.accessToken);
        SPUtils.saveDatas(this, "other_file", 0, maps);
        // Read back from storage so mUser matches what was just saved.
        mUser = SPUtils.getUserInfo(this);
        userStatus = mUser.useStatus;
        // A useStatus above 2 opens the main screen with needAuthentic set; 2 or below opens it
        // with no bundle.
        if (userStatus > 2) {
            bundle = new Bundle();
            bundle.putBoolean("needAuthentic", true);
            AppRouter.startMain(context, bundle);
        } else {
            AppRouter.startMain(context, null);
        }

        // Passes this as the ImView, so the credentials come back through showImInfo.
        new ImMemberPresenter(context, this).loadImMemberForDoctor();
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        // Closes any loading dialog left open before the form is shown.
        BaseSubscriber.closeCurrentLoadingDialog();
        SoftwareUpdate softwareUpdate = new SoftwareUpdate();
        softwareUpdate.checkVersion(context);
        // 更新错误码列表
        ServerCodeUpdate serverCodeUpdate = new ServerCodeUpdate(context);
        serverCodeUpdate.checkServerCodeUpdate();

        presenter = new LoginPresenter(this);
        backIcon.setVisibility(View.GONE);
        titleView.setText(R.string.login);
        // With no stored user both fields stay empty.
        mUser = SPUtils.getUserInfo(this);
        if (mUser != null) {
            accountEdit.setText(mUser.account);
            pwdEdit.setText(mUser.pwd);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Presses at 10000 ms and 11500 ms exit (1500 ≤ 2000); presses at 10000 ms and 12500
            // ms just show the hint again.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                toast.shortToast("再按一次退出程序");
                lastBackTime = System.currentTimeMillis();
            } else {
                appManager.AppExit(context);
            }
            // The back key is always consumed, so it never closes this screen directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showImInfo(IMAIP imInfo) {
        // Null credentials skip the IM login; the app login has already finished.
        if (imInfo != null) {
            com.velnezo.doctor_im.uikit.NimUIKit.doLogin(new LoginInfo(imInfo.getAccountId(), imInfo.getEaseToken()), new RequestCallback<LoginInfo>() {
                @Override
                public void onException(Throwable exception) {
                    exception.printStackTrace();
                }

                @Override
                public void onFailed(int code) {
                }

                @Override
                public void onSuccess(LoginInfo loginInfo) {
                    if (loginInfo != null) {
                        // Only a non-null LoginInfo sets the shared refresh flag and saves the IM
                        // account and token for later use.
                        BaseFragment.needRefresh = true;
                        Preferences.saveUserAccount(loginInfo.getAccount());
                        Preferences.saveUserToken(loginInfo.getToken());
                        NimUIKit.setAccount(loginInfo.getAccount());
                    }
                }
            });
        }
    }

    @Override
    public void showUnreadCount(int unreadCount) {
    }
}
