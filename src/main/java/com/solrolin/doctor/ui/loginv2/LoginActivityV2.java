/*
 * Login screen whose fields, after-views setup and click handlers are bound by AndroidAnnotations.
 * init fills phone and password from the user that SPUtils returns and clears
 * VRequest.LOGIN_INVALID. A login tap is checked locally first; only then does login POST the
 * account and password to DOCTOR_LOGIN. On success, the returned Doctor, with the typed password
 * added, is written to "user_file" and its access token to "other_file". The screen then moves to
 * profile completion, the examine screen or the main screen, depending on the account's status and
 * fields. The back key must be pressed twice within 2000 ms to exit the app.
 */
package com.solrolin.doctor.ui.loginv2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.entity.Doctor;
import com.solrolin.doctor.ui.login.network.URLConstant;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.RegularUtils;
import utils.SPUtils;

@EActivity(R.layout.login_activity_v2)
public class LoginActivityV2 extends BaseActivity {

    @ViewById
    EditText et_phone;
    @ViewById
    EditText et_pwd;
    @ViewById
    ImageView iv_back;
    @ViewById
    TextView tv_title;
    /**
     * Time of the last back press that showed the exit prompt. Starting at 0 makes the first press
     * always show the prompt, because the gap is far above 2000 ms.
     */
    private long mExitTime = 0;

    @Click(R.id.btn_login)
    // 登录
    void loginBtnClickable() {
        // The checks run in order, and only the first one that fails shows a toast, each on
        // trimmed text. For example, password "12345" passes the empty check and stops at the
        // length check.
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_phone);
        } else if (!RegularUtils.checkMobilePhone(et_phone.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_right_phone);
        } else if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_pwd);
        } else if (et_pwd.getText().toString().trim().length() < 6 || et_pwd.getText().toString().trim().length() > 16) {
            toast.shortToast(R.string.p_input_pwd_6_16);
        } else {
            login();
        }
    }

    @Click(R.id.tv_reset_pwd)
    // 修改密码
    void resetPwdBtnClicklable() {
        uiControler.jumpToResetPwdActivity();
    }

    @Click(R.id.tv_to_register)
    //前往注册
    void toRegisterBtnClickable() {
        uiControler.jumpToRegisterActivity();
    }

    @AfterViews
    void init() {
        iv_back.setVisibility(View.GONE);
        tv_title.setText(R.string.login);
        // The request helper is tagged with this activity's TAG and must exist before a login tap
        // reaches login.
        vRequest = new VRequest(this, this.TAG);
        mUser = SPUtils.getUserInfo(this);
        // When no user is saved, both fields stay empty.
        if (mUser != null) {
            et_phone.setText(mUser.account);
            et_pwd.setText(mUser.pwd);
        }
        VRequest.LOGIN_INVALID = false;
    }

    private void login() {
        Map<String, Object> param = new HashMap<>();
        param.put("account", this.et_phone.getText().toString().trim());
        // The account is trimmed but the password is sent as typed. Surrounding spaces therefore
        // count as part of the password, even though validation measured the trimmed length.
        param.put("password", this.et_pwd.getText().toString());
        vRequest.jsonRequest(Request.Method.POST, URLConstant.DOCTOR_LOGIN, param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // When "success" is false, "message" is a text shown as a toast and the screen
                    // stays. When it is true, "message" holds the user object parsed below.
                    if (response.getBoolean("success")) {
                        Doctor user = gson.fromJson(response.getJSONObject("message").toString(), new TypeToken<Doctor>() {
                        }.getType());
                        // The stored user carries the password the user typed, since the server
                        // object is saved together with it.
                        user.pwd = et_pwd.getText().toString();
                        Map<String, String> map = new HashMap<>();
                        map.put("user_key", gson.toJson(user));
                        SPUtils.saveDatas(LoginActivityV2.this, "user_file", 0, map);
                        // The map is reused, so it is cleared to keep "other_file" from also
                        // receiving "user_key".
                        map.clear();
                        map.put("Access-token", user.accessToken);
                        SPUtils.saveDatas(LoginActivityV2.this, "other_file", 0, map);
                        // The branches are tried in order. useStatus 1 with an empty realName
                        // leads to profile completion. useStatus 1 with a name but an empty idCard
                        // leads to the examine screen. Anything else, such as useStatus 0, leads
                        // to the main screen. For example, useStatus 1, realName "A" and idCard ""
                        // goes to the examine screen.
                        if (user.useStatus == 1 && TextUtils.isEmpty(user.realName)) {//使用状态为使用中，且未填写完善信息
                            bundle = new Bundle();
                            bundle.putSerializable("intent_userid", user.id);
                            uiControler.jumpToPerfectInfoActivity(bundle);
                        } else if (user.useStatus == 1 && TextUtils.isEmpty(user.idCard)) {//使用状态为使用中，且未上传证书
                            bundle = new Bundle();
                            // A non-empty hospitalId selects userId as the id passed on; otherwise
                            // id is used. intent_has_hospital records which of the two was chosen.
                            if (!TextUtils.isEmpty(user.hospitalId)) {//已加入团队
                                bundle.putSerializable("intent_user_id", user.userId);
                            } else {//未加入团队
                                bundle.putSerializable("intent_user_id", user.id);
                            }
                            bundle.putSerializable("intent_has_hospital", !TextUtils.isEmpty(user.hospitalId));
                            uiControler.jumpToToExamineActivity(bundle);
                        } else {
                            uiControler.jumpToMainActivity();
                        }
                        // Called after whichever of the three jumps was taken.
                        appManager.finishActivity();
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: the first press at 10000 ms with mExitTime 0 shows the prompt and stores
            // 10000. A second press at 11500 ms has a gap of 1500, which is at most 2000, so the
            // app exits. Returning true consumes the key so the default back handling never runs.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                toast.shortToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                appManager.AppExit(context);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
