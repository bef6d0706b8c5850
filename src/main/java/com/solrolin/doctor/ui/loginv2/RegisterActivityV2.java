/*
 * Drives a phone-number sign-up screen: the user asks for an SMS code, types it and a password,
 * and the form is posted to the server. Requesting a code starts a one-second Timer whose tasks
 * post empty messages to changeTimeHandler. That handler counts the shared time field down, locks
 * btn_get_validate_code while counting and restores it when time reaches 0. An SMSObserver is
 * registered in init and removed in onDestroy. A successful register response forwards the
 * server's message field to the next screen as the user id.
 */
package com.solrolin.doctor.ui.loginv2;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.VRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.RegularUtils;
import utils.sqllite.SQLLiteUtils;

@EActivity(R.layout.register_activity_v2)
public class RegisterActivityV2 extends BaseActivity {
    @ViewById
    EditText et_phone, et_pwd, et_validate_code;
    @ViewById
    TextView tv_title, tv_next;
    @ViewById
    Button btn_get_validate_code;

    private SMSObserver smsObserver;

    /**
     * True while no countdown is running; getValidateCode only schedules a tick task when this is
     * set, and the handler clears it on each tick and sets it again when time reaches 0.
     */
    boolean canSendValidateCode = true;
    /**
     * Replaced with a new Timer each time the countdown ends, because a cancelled java.util.Timer
     * rejects further schedule calls with IllegalStateException.
     */
    Timer timer = new Timer();
    /**
     * Seconds left in the countdown, starting at 60; the handler lowers it by one per tick and
     * puts it back to 60 once it hits 0.
     */
    int time = 60;
    int min = 1;

    @Click(R.id.back_ll)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    /**
     * 协议点击
     */
    @Click(R.id.tv_next)
    void toAgreementViewClickable() {
        bundle = new Bundle();
        bundle.putString("web_title", getString(R.string.user_agreement));
        bundle.putString("web_url", URLConstant.getUserAgreementUrl());
        uiControler.jumpToWebActivity(bundle);
    }

    /**
     * 获取验证码
     */
    @Click(R.id.btn_get_validate_code)
    void getValidateCodeBtnClickable() {
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_phone);
        } else if (!RegularUtils.checkMobilePhone(et_phone.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_right_phone);
        } else {
            getValidateCode();
        }
    }

    /**
     * 下一步
     */
    @Click(R.id.btn_next)
    void registerBtnClickable() {
        // Checks run in order and stop at the first failure, each with its own toast. The code
        // check tests emptiness on trimmed text but length on the raw text, so exactly six
        // characters as typed are required: "12345 " passes, "1234567" does not.
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_phone);
        } else if (!RegularUtils.checkMobilePhone(et_phone.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_right_phone);
        } else if (TextUtils.isEmpty(et_validate_code.getText().toString().trim()) || et_validate_code.getText().length() != 6) {
            toast.shortToast(R.string.p_input_validate_code_v2);
        } else if (TextUtils.isEmpty(et_pwd.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_pwd);
        } else if (et_pwd.getText().toString().trim().length() < 6 || et_pwd.getText().toString().trim().length() > 16) {
            toast.shortToast(R.string.p_input_pwd_6_16);
        } else {
            //验证注册信息（验证码是否正确）
            register();
        }
    }

    @AfterViews
    void init() {
        tv_title.setText(R.string.tv_register_v2);
        tv_next.setText(Html.fromHtml(getString(R.string.user_agreement_v2)));
        vRequest = new VRequest(context, TAG);

        // 监听短信收件箱，自动填入验证码
        smsObserver = new RegisterActivityV2.SMSObserver(et_validate_code, new Handler());
        // Registered with notifyForDescendants true, so changes to any URI under
        // SQLLiteUtils.SMS_INBOX reach onChange, not only changes to that exact URI.
        getContentResolver().registerContentObserver(
                SQLLiteUtils.SMS_INBOX, true, smsObserver);
    }

    @Override
    protected void onDestroy() {
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
        // Stops future tick tasks, then drops messages they already queued, so the handler does
        // not update the button after the activity is destroyed.
        timer.cancel();
        changeTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 注册请求
     */
    private void register() {
        Map<String, Object> param = new HashMap<>();
        param.put("tel", et_phone.getText().toString().trim());
        param.put("code", et_validate_code.getText().toString().trim());
        param.put("password", et_pwd.getText().toString().trim());
        // onResponse reads success and message; a missing or mistyped key raises JSONException,
        // which is only printed, so the user then sees no toast.
        vRequest.jsonRequest(Request.Method.POST, "hospital/user/register/valid/code", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        toast.shortToast(R.string.tv_register_success);
                        bundle = new Bundle();
                        // The server's message string is passed on under intent_userid; on failure
                        // the same field is shown as the error text instead.
                        bundle.putSerializable("intent_userid", response.getString("message"));
                        uiControler.jumpToPerfectInfoActivity(bundle);
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取验证码的请求
     */
    private void getValidateCode() {
        // The tick task starts only when no countdown is running, but the code request below is
        // sent either way. With delay 0 and period 1000 ms the first tick fires at once, so the
        // button shows 59 straight away.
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
        vRequest.jsonRequest(Request.Method.GET, "hospital/user/register/get/code", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        toast.shortToast(response.getString("message"));
                    } else {
                        // Setting time to 0 before posting makes the handler take its time == 0
                        // branch at once, cancelling and replacing the timer, resetting time to 60
                        // and re-enabling the button for a retry.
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
     * 将控件上的时间变为可读时间，并开始倒数计时
     */
    Handler changeTimeHandler = new Handler() {
        // Built on the main thread as a field initializer, so messages from the Timer thread are
        // handled there and may touch views. Trace from 60: the first tick shows 59 and locks the
        // button; the 59th tick, about 58 seconds later, brings time to 0 and restores it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time > 0) {
                time--;
            }
            if (time < 60) {
                min = 0;
            }

            canSendValidateCode = false;
            if (time == 0) {
                canSendValidateCode = true;
                time = 60;
                min = 1;
                timer.cancel();
                btn_get_validate_code.setText(R.string.send_validate_code_retry);
                btn_get_validate_code.setBackgroundResource(R.drawable.default_btn_blue_frame);
                btn_get_validate_code.setTextColor(getResources().getColor(R.color.blue_color_v2));
                timer = new Timer();
                btn_get_validate_code.setClickable(true);
            } else {
                String p = String.format(getString(R.string.tv_send_validate_code_again_2), time);
                btn_get_validate_code.setText(p);
                btn_get_validate_code.setBackgroundResource(R.drawable.gray_frame_180);
                btn_get_validate_code.setTextColor(getResources().getColor(R.color.gray_light_1_v2));
                btn_get_validate_code.setClickable(false);
            }
        }
    };


    /**
     * Inner class, so onChange can hand the enclosing activity and the code field to
     * SQLLiteUtils.getSmsFromPhone on every inbox change; the Handler given to super decides which
     * thread onChange runs on.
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
            SQLLiteUtils.getSmsFromPhone(RegisterActivityV2.this, et_validateCode);
        }
    }
}
