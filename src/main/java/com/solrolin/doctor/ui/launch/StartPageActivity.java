/*
 * Shows a bundled launch video while it quietly logs in again with the saved account, then routes
 * to the login, profile-completion, review or main screen. A 100 ms timer feeds the video position
 * to showHandler, which reveals the skip button after the first second. The login response sets
 * jumpType and posts a delayed message to sleepHandler, which picks the next screen and finishes
 * this activity. The skip button drops that pending message and posts jumpType at once, so a skip
 * before a successful login response leads to the login page.
 */
package com.solrolin.doctor.ui.launch;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.rentaria.base.entityv1.Doctor;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.VideoViewCus;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import utils.SPUtils;

public class StartPageActivity extends BaseActivity {

    VideoViewCus vv_launch;
    Button btn_jump;

    /**
     * Destination code for sleepHandler: 2 (login page) until an auto-login succeeds, then 1 (home
     * routing). The skip button reads it as well.
     */
    private int jumpType = 2;
    /**
     * Polls the video position every 100 ms. It is cancelled once the skip button is shown, and a
     * cancelled Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    /**
     * Delay in milliseconds before the automatic jump, so the video plays for about 7 seconds.
     */
    private final static Integer JUMP_TIME = 7000;

    Handler showHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what 为视频当前播放位置(毫秒)
            if (msg.what > 1000){
                btn_jump.setVisibility(View.VISIBLE);
                timer.cancel();
            }
        }
    };

    Handler sleepHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1://JUMP_TO_HOME_PAGE
                    // Home routing: an account with useStatus 1 and no real name must complete its
                    // profile first. With a name but no ID card it goes to the review screen, and
                    // any other account reaches the main page.
                    if (mUser.useStatus == 1 && TextUtils.isEmpty(mUser.realName)) {
                        bundle = new Bundle();
                        bundle.putSerializable("intent_userid", mUser.userId);
                        uiControler.jumpToPerfectInfoActivity(bundle);
                    } else if (mUser.useStatus == 1 && TextUtils.isEmpty(mUser.idCard)) {
                        bundle = new Bundle();
                        String intent_user_id;
                        // The id passed depends on whether a hospital has been chosen: userId when
                        // hospitalId is set, otherwise id.
                        if (!TextUtils.isEmpty(mUser.hospitalId)) {
                            intent_user_id = mUser.userId;
                        }else {
                            intent_user_id = mUser.id;
                        }
                        bundle.putSerializable("intent_user_id", intent_user_id);
                        boolean intent_has_hospital;
                        if (!TextUtils.isEmpty(mUser.hospitalId)) {//已选择医院
                            intent_has_hospital = true;
                        }else {
                            intent_has_hospital = false;
                        }
                        bundle.putSerializable("intent_has_hospital", intent_has_hospital);
                        uiControler.jumpToToExamineActivity(bundle);
                    }else {
                        uiControler.jumpToMainActivity();
                    }
                    break;
                case 2://JUMP_TO_LOGIN_PAGE
                    uiControler.jumpToLoginActivity();
                    break;
                default:
                    break;
            }

            // Called after every message code, including unknown ones.
            appManager.finishActivity();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.launch_start_page_activity);
        vv_launch = (VideoViewCus) findViewById(R.id.vv_launch);
        btn_jump = (Button) findViewById(R.id.btn_jump);

        init();
    }

    void init(){
        vv_launch.setBackgroundColor(Color.TRANSPARENT);
        vv_launch.setVideoPath("android.resource://" + getPackageName() + "/" + R.raw.init_start_page);
        vv_launch.start();

        btn_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the delayed automatic jump first so the next screen is not opened twice.
                sleepHandler.removeCallbacksAndMessages(null);
                sleepHandler.sendEmptyMessage(jumpType);
            }
        });

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. The position travels as the message's what code and is
                // handled on the main thread by showHandler.
                showHandler.sendEmptyMessage(vv_launch.getCurrentPosition());
            }
        }, 0, 100);

        vRequest = new VRequest(this, TAG);
        mUser = SPUtils.getUserInfo(this);
        // Auto-login happens only when a saved user exists and has not been marked logged out
        // (ResetPwdActivity sets that flag). Otherwise the login page follows after JUMP_TIME.
        if (mUser != null && !mUser.isLogout) {
            Map<String, Object> param = new HashMap<>();
            param.put("account", mUser.account);
            param.put("password", mUser.pwd);
            vRequest.closeCurrentLoadingDialog();
            vRequest.jsonRequest(Request.Method.POST, "hospital/user/login", param, vRequest.new JsonObjResponseListen() {
                @Override
                public void onResponse(JSONObject response) {
                    super.onResponse(response);
                    try {
                        if (response.getBoolean("success")) {
                            jumpType = 1;
                            Doctor user = gson.fromJson(response.getJSONObject("message").toString(),
                                    new TypeToken<Doctor>() {
                                    }.getType());
                            Map<String, String> map = new HashMap<>();
                            // The parsed user replaces the saved one, so the stored password is
                            // copied over to let the next launch log in again.
                            user.pwd = mUser.pwd;
                            mUser = user;
                            // The refreshed user goes to the user_file preferences under user_key,
                            // and its access token goes to other_file under Access-token. These
                            // are the same keys LoginActivity writes.
                            map.put("user_key", gson.toJson(user));
                            SPUtils.saveDatas(context, "user_file", BaseActivity.MODE_PRIVATE, map);

                            map.clear();
                            map.put("Access-token", user.accessToken);
                            SPUtils.saveDatas(StartPageActivity.this, "other_file", BaseActivity.MODE_PRIVATE, map);

                            sleepHandler.sendEmptyMessageDelayed(1, JUMP_TIME);
                        } else {
                            sleepHandler.sendEmptyMessageDelayed(2, JUMP_TIME);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else {
            sleepHandler.sendEmptyMessageDelayed(2, JUMP_TIME);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending auto-login request and any delayed jump so neither acts on a
        // destroyed activity.
        vRequest.cancelRequest(TAG);
        sleepHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
