/*
 * Login screen: checks the phone number and password, posts them to the login endpoint, stores the
 * returned user and access token, then plays an expanding button animation and opens the main
 * page. AndroidAnnotations binds the views and click handlers, and init runs after the views are
 * bound. A successful response only posts a message, and sleepHandler runs the jump 2 seconds
 * later while the ProgressButton keeps animating. Back must be pressed twice within 2 seconds to
 * exit the app.
 */
package com.solrolin.doctor.ui.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.base.entityv1.Doctor;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.ProgressButton;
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

@EActivity(R.layout.login_activity)
public class LoginActivity extends BaseActivity {

    @ViewById
    EditText et_phone;
    @ViewById
    EditText et_pwd;
    @ViewById
    ProgressButton pb_btn;
    /**
     * Any message opens the main page. It is posted 2000 ms after a successful login.
     */
    Handler sleepHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            activityJumpAnim(pb_btn);
        }
    };
    /**
     * User saved by an earlier login, used here only to prefill the form.
     */
    private Doctor user;
    private long mExitTime = 0;//上次按返回键的时间

    @AfterViews
    void init(){
        vRequest = new VRequest(this, TAG);
        pb_btn.setBgColor(getResources().getColor(R.color.blue_light_1));
        pb_btn.setButtonText(getString(R.string.login));

        user = SPUtils.getUserInfo(this);
        if(user != null){
            et_phone.setText(user.account);
            // The saved password is shown back, so a returning user can log in with one tap.
            et_pwd.setText(user.pwd);
        }
    }

    @Click(R.id.tv_register)
    void toRegisterH5(){
        bundle = new Bundle();
        bundle.putString("web_title", getString(R.string.register_now));
        bundle.putString("web_url", "http://app.example/static/register.html");
        uiControler.jumpToWebActivity(bundle);
    }

    @Click(R.id.pb_btn)
    void btnClickable(){
        // Checks run in order and stop at the first failure. A password made only of spaces counts
        // as empty here, though login sends the password untrimmed.
        if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
            toast.shortToast(R.string.p_input_phone);
        }else if(!RegularUtils.checkMobilePhone(et_phone.getText().toString().trim())){
            toast.shortToast(R.string.p_input_right_phone);
        }else if(TextUtils.isEmpty(et_pwd.getText().toString().trim())){
            toast.shortToast(R.string.p_input_pwd);
        }else{
            login();
            pb_btn.startAnim();
        }
    }

    @Click(R.id.tv_reset_pwd)
    void resetPwdBtnClicklable(){
        uiControler.jumpToResetPwdActivity();
    }

    private void login(){
        Map<String, Object> param = new HashMap<>();
        // The account is sent trimmed and the password exactly as typed.
        param.put("account", et_phone.getText().toString().trim());
        param.put("password", et_pwd.getText().toString());
        vRequest.jsonRequest(Request.Method.POST, "hospital/user/login", param, vRequest.new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if(response.getBoolean("success")){
                        Doctor user = gson.fromJson(response.getJSONObject("message").toString(),
                                new TypeToken<Doctor>() {
                                }.getType());
                        // The typed password is stored with the user so StartPageActivity can log
                        // in again on the next launch.
                        user.pwd = et_pwd.getText().toString();
                        Map<String, String> map = new HashMap<>();
                        // Uses the same preference files and keys as the auto-login in
                        // StartPageActivity.
                        map.put("user_key", gson.toJson(user));
                        SPUtils.saveDatas(LoginActivity.this, "user_file", BaseActivity.MODE_PRIVATE,map);

                        map.clear();
                        map.put("Access-token", user.accessToken);
                        SPUtils.saveDatas(LoginActivity.this, "other_file", BaseActivity.MODE_PRIVATE, map);

                        sleepHandler.sendEmptyMessageDelayed(0, 2000);
                    }else{
                        // On failure the message field holds the server's error text, not a user
                        // object.
                        toast.shortToast(response.getString("message"));
                        pb_btn.stopAnim();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Stops the button animation so the user can try again.
                    pb_btn.stopAnim();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Example: presses at 0 ms and 1500 ms exit the app. Presses at 0 ms and 2500 ms show
            // the hint again and restart the 2-second window.
            if((System.currentTimeMillis() - mExitTime) > 2000){
                toast.shortToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            }else{
                appManager.AppExit(context);
            }
            // Back is consumed in both branches, so the default back handling never finishes this
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scales the button from 0 to 150 times its size on both axes over 300 ms. The main page is
     * opened and this screen finished straight after the animation starts.
     */
    private void activityJumpAnim(ProgressButton pb_btn){
        ObjectAnimator revealAnimatorX = ObjectAnimator.ofFloat(pb_btn, "scaleX", 0.0f, 150.0f);
        ObjectAnimator revealAnimatorY = ObjectAnimator.ofFloat(pb_btn, "scaleY", 0.0f, 150.0f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(revealAnimatorX, revealAnimatorY);
        set.start();
        uiControler.jumpToMainActivity();
        // Replaces the default transition with the fade animations.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }
}
