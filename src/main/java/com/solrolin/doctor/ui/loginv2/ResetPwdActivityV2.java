/*
 * Drives a three-panel password reset: panel 1 takes the phone, panel 2 the SMS code, panel 3 the
 * new password twice. btnStatus records the step and decides what btn_next and tv_next do. A
 * successful code request moves from panel 1 to 2, a six-character code moves from 2 to 3, and a
 * successful resetPwd finishes the activity. A Timer posts one message per second to
 * changeTimeHandler, which counts time down and locks tv_next, used here as the resend link.
 */
package com.solrolin.doctor.ui.loginv2;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.volley.VRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.RegularUtils;
import utils.sqllite.SQLLiteUtils;

@EActivity(R.layout.reset_pwd_activity_v2)
public class ResetPwdActivityV2 extends BaseActivity {
    private InputMethodManager imm;
    private Animation animL, animR, animF;

    private SMSObserver smsObserver;

    @ViewById
    EditText et_phone, et_validate_code, et_new_pwd, et_new_pwd_confirm;

    @ViewById
    TextView tv_title, tv_next;

    @ViewById
    ImageView iv_process_1, iv_process_2, iv_process_3;

    @ViewById
    Button btn_next;

    @ViewById
    RelativeLayout rl_process_1, rl_process_2, rl_process_3;
    /**
     * btn_next acts only in states 0 and 2, tv_next only in 1 and 3; the state becomes 1 after a
     * code is sent, 3 after a failed send and 2 once the code field holds six characters.
     */
    private int btnStatus = 0;// 0.获取验证码  1.确认验证码  2.重置密码  3.重发验证码

    @Click(R.id.btn_next)
    void toNextBtnClickable() {
        switch (btnStatus) {
            case 0:
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    toast.shortToast(R.string.p_input_phone);
                } else if (!RegularUtils.checkMobilePhone(et_phone.getText().toString().trim())) {
                    toast.shortToast(R.string.p_input_right_phone);
                } else {
                    getValidateCode();
                }
                break;
            case 2:
                // Lengths are checked on trimmed text, and the trimmed new password must equal the
                // trimmed confirmation, so "abc123" and "abc123 " match here.
                if (TextUtils.isEmpty(et_new_pwd.getText().toString().trim())) {
                    toast.shortToast(R.string.p_input_pwd);
                } else if (et_new_pwd.getText().toString().trim().length() < 6 || et_new_pwd.getText().toString().trim().length() > 16) {
                    toast.shortToast(R.string.p_input_pwd_6_16);
                } else if (!et_new_pwd.getText().toString().trim().equals(et_new_pwd_confirm.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_input_true_pwd);
                } else {
                    resetPwd();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重发验证码  重新获取验证码请求
     */
    @Click(R.id.tv_next)
    void toLoginBtnClickable() {
        // Cases 1 and 3 both resend the code; while time is above 0 the handler keeps tv_next
        // unclickable, so a resend is only possible between countdowns.
        switch (btnStatus) {
            case 1:
                getValidateCode();
                break;
            case 3:
                getValidateCode();
                break;
            default:
                break;
        }
    }

    @AfterTextChange(R.id.et_validate_code)
    void ValidateCodeInputChange(Editable s) {
        // Runs after every edit whatever btnStatus is, so any way the field reaches six characters
        // moves to panel 3 and sets btnStatus to 2; the countdown is cancelled and the resend link
        // hidden.
        if (s.length() == 6) {
            imm.hideSoftInputFromWindow(et_validate_code.getWindowToken(), 0);
            rl_process_2.setAnimation(AnimationUtils.loadAnimation(context, R.anim.left_out));
            rl_process_2.setVisibility(View.GONE);
            rl_process_3.setAnimation(AnimationUtils.loadAnimation(context, R.anim.right_in));
            rl_process_3.setVisibility(View.VISIBLE);
            setProcessAnim(iv_process_2, iv_process_3);
            btnStatus = 2;
            if (timer != null) timer.cancel();
            tv_next.setVisibility(View.GONE);//不显示
            btn_next.setText(R.string.finish);//完成
        }
    }

    @Click(R.id.back_ll)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        tv_title.setText(R.string.reset_pwd);
        vRequest = new VRequest(context, TAG);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        animL = AnimationUtils.loadAnimation(context, R.anim.left_out);
        animR = AnimationUtils.loadAnimation(context, R.anim.right_in);
        animF = AnimationUtils.loadAnimation(context, R.anim.x_scale_anim);
        // tv_next starts empty and first shows text when the countdown handler writes to it.
        tv_next.setText("");

        // 监听短信收件箱，自动填入验证码
        smsObserver = new ResetPwdActivityV2.SMSObserver(et_validate_code, new Handler());
        getContentResolver().registerContentObserver(
                SQLLiteUtils.SMS_INBOX, true, smsObserver);
    }

    @Override
    protected void onDestroy() {
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 获取验证码的请求
     */
    private void getValidateCode() {
        // The tick task starts only when no countdown is running, while the request itself is sent
        // on every call.
        if (canSendValidateCode) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    changeTimeHandler.sendEmptyMessage(0);
                }
            };
            timer.schedule(task, 0, 1000);
        }

        Map<String, Object> param = new HashMap<>();
        param.put("tel", et_phone.getText().toString().trim());
        vRequest.jsonRequest(Request.Method.GET, "hospital/user/get/validate/code", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // On success the phone panel slides out with animL, the code panel slides in
                    // with animR, and the step indicator advances from iv_process_1 to
                    // iv_process_2.
                    if (response.getBoolean("success")) {
                        toast.shortToast(R.string.validate_code_sent);
                        imm.hideSoftInputFromWindow(et_phone.getWindowToken(), 0);
                        rl_process_1.startAnimation(animL);
                        rl_process_1.setVisibility(View.GONE);
                        rl_process_2.startAnimation(animR);
                        rl_process_2.setVisibility(View.VISIBLE);
                        setProcessAnim(iv_process_1, iv_process_2);
                        btnStatus = 1;
                        btn_next.setText(R.string.confirm);
                    } else {
                        // On failure the step becomes 3 so tv_next resends; time = 0 makes the
                        // handler reset at once, replacing the timer and showing the retry text.
                        btnStatus = 3;
                        time = 0;
                        changeTimeHandler.sendEmptyMessage(0);
                        toast.shortToast(getString(R.string.validate_code_get_failed) + ":" + response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 重置密码请求
     */
    private void resetPwd() {
        Map<String, Object> param = new HashMap<>();
        param.put("tel", et_phone.getText().toString().trim());
        // Unlike the phone, code and password are sent without trimming, so the posted values are
        // exactly what was typed.
        param.put("code", et_validate_code.getText().toString());
        param.put("password", et_new_pwd.getText().toString());
        vRequest.jsonRequest(Request.Method.POST, "hospital/user/reset/password", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        toast.shortToast(response.getString("message"));
                        appManager.finishActivity();
                    } else {
                        // A failed reset also resets the countdown through the handler's time == 0
                        // branch, which sets tv_next's retry text and makes it clickable.
                        toast.shortToast(response.getString("message"));
                        time = 0;
                        changeTimeHandler.sendEmptyMessage(0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Plays animF on iv1, sets process_ok when it ends, then plays animF on iv2 and sets
     * process_ing when that ends. Both views share the one animF instance, so the second
     * setAnimationListener replaces the first, which by then has already handled its end. A null
     * iv1 does nothing; a null iv2 updates only iv1.
     */
    private void setProcessAnim(final ImageView iv1, final ImageView iv2) {
        if (iv1 != null) {
            iv1.startAnimation(animF);
            animF.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv1.setImageResource(R.mipmap.process_ok);
                    if (iv2 != null) {
                        iv2.startAnimation(animF);
                        animF.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                iv2.setImageResource(R.mipmap.process_ing);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Countdown state shared by getValidateCode, resetPwd and changeTimeHandler; timer is replaced
     * after each cancel because a cancelled java.util.Timer rejects schedule calls.
     */
    boolean canSendValidateCode = true;
    Timer timer = new Timer();
    int time = 60;
    int min = 1;

    /**
     * 将控件上的时间变为可读时间，并开始倒数计时
     */
    Handler changeTimeHandler = new Handler() {
        // Built on the main thread as a field initializer, so messages posted from the Timer
        // thread are handled there and may touch views.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time > 0) {
                time--;
            }
            // min starts at 1, but the first tick brings time to 59 and sets min to 0, so the
            // label is formatted with (0, 59), then (0, 58), down to (0, 1); the 59th tick reaches
            // 0 and takes the reset branch.
            if (time < 60) {
                min = 0;
            }
            canSendValidateCode = false;
            if (time == 0) {
                canSendValidateCode = true;
                time = 60;
                min = 1;
                timer.cancel();
                tv_next.setText(R.string.send_validate_code_retry);
                tv_next.setTextColor(getResources().getColor(R.color.gray_dark_v2));
                timer = new Timer();
                tv_next.setClickable(true);
            } else {
                String p = String.format(getString(R.string.tv_send_validate_code_again), min, time);
                tv_next.setText(p);
                tv_next.setTextColor(getResources().getColor(R.color.gray_light_1_v2));
                tv_next.setClickable(false);
            }
        }
    };


    /**
     * Bound to this activity: the Handler passed in decides the thread onChange runs on, and each
     * inbox change hands et_validate_code to SQLLiteUtils.getSmsFromPhone.
     */
    class SMSObserver extends ContentObserver {

        private EditText et_validateCode;

        public SMSObserver(EditText et_validateCode, Handler handler) {
            super(handler);
            this.et_validateCode = et_validateCode;
        }


        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            SQLLiteUtils.getSmsFromPhone(ResetPwdActivityV2.this, et_validateCode);
        }
    }
}
