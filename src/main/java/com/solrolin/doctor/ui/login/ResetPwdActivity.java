/*
 * Password reset screen: the user enters a phone number, requests an SMS code, types or auto-fills
 * it, sets a new password, and is then sent back to login. Sending a code starts a one-second
 * Timer whose ticks drive changeTimeHandler, a 60-second countdown that disables the send button
 * until it ends. While the screen exists, SMSObserver watches the SMS inbox and hands the code
 * field to SQLLiteUtils. After a successful reset the saved user is marked logged out and loses
 * its password, and the login page opens 2 seconds later.
 */
package com.solrolin.doctor.ui.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.ProgressButton;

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
import utils.SPUtils;
import utils.sqllite.SQLLiteUtils;

@EActivity(R.layout.reset_pwd_activity)
public class ResetPwdActivity extends BaseActivity {

    @ViewById
    EditText et_phone;
    @ViewById
    EditText et_validate_code;
    @ViewById
    EditText et_pwd;
    @ViewById
    ProgressButton pb_btn;
    @ViewById
    Button btn_send_code;

    /**
     * Gate that blocks a second countdown and code request while one is running.
     */
    boolean canSendValidateCode = true;
    Timer timer = new Timer();
    /**
     * Seconds left in the countdown. It is reset to 60 when it reaches zero.
     */
    int time = 60;
    Handler changeTimeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: the first tick, at 0 ms, turns 60 into 59 and shows 59. The sixtieth tick,
            // about 59 s later, reaches 0 and re-enables the button.
            time--;
            canSendValidateCode = false;
            if(time == 0){
                canSendValidateCode = true;
                time = 60;
                // A cancelled java.util.Timer cannot schedule again, so a fresh Timer replaces it
                // for the next request.
                timer.cancel();
                btn_send_code.setText(R.string.send_validate_code_retry);
                btn_send_code.setClickable(true);
                timer = new Timer();
            }else{
                // The s_retry string is formatted with the remaining seconds and rendered as HTML.
                String text = String.format(getString(R.string.s_retry), time);
                btn_send_code.setText(Html.fromHtml(text));
                btn_send_code.setClickable(false);
            }
        }
    };

    Handler sleepHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only code 0, posted 2000 ms after a successful reset, leads on to the login page.
            if(msg.what == 0){
                activityJumpAnim(pb_btn);
            }
        }
    };
    private SMSObserver smsObserver;


    @Click(R.id.iv_top_back)
    void backBtnClickable(){
        // Passes the generated ResetPwdActivity_ class, because AndroidAnnotations runs that
        // subclass rather than this one.
        appManager.finishActivity(ResetPwdActivity_.class);
    }

    @AfterViews
    void init(){
        vRequest = new VRequest(this, TAG);
        pb_btn.setBgColor(getResources().getColor(R.color.blue_light_1));
        pb_btn.setButtonText(getString(R.string.confirm));

        // A Handler created on the main thread makes onChange run there, where the EditText can be
        // touched.
        smsObserver = new SMSObserver(et_validate_code, new Handler());
        // Passing true also reports changes to URIs below SMS_INBOX.
        getContentResolver().registerContentObserver(SQLLiteUtils.SMS_INBOX, true, smsObserver);

        // Saved user, rewritten as logged out after a successful reset.
        mUser = SPUtils.getUserInfo(context);
    }

    @Override
    protected void onDestroy() {
        // Stops the observer and the countdown so neither touches this activity after it is gone.
        getContentResolver().unregisterContentObserver(smsObserver);
        timer.cancel();
        super.onDestroy();
    }

    @Click(R.id.pb_btn)
    void btnClickable(){
        // Uses the same first-failure order as login, with the code checked between the phone and
        // the password.
        if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
            toast.shortToast(R.string.p_input_phone);
        }else if(!RegularUtils.checkMobilePhone(et_phone.getText().toString().trim())){
            toast.shortToast(R.string.p_input_right_phone);
        }else if(TextUtils.isEmpty(et_validate_code.getText().toString().trim())){
            toast.shortToast(R.string.p_input_validate_code);
        }else if(TextUtils.isEmpty(et_pwd.getText().toString().trim())){
            toast.shortToast(R.string.p_input_pwd);
        }else{
            resetPwd();
            pb_btn.startAnim();
        }
    }

    @Click(R.id.btn_send_code)
    void validateCodeSend(){
        if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
            toast.shortToast(R.string.p_input_phone);
        }else if(!RegularUtils.checkMobilePhone(et_phone.getText().toString().trim())){
            toast.shortToast(R.string.p_input_right_phone);
        }else{
            if(canSendValidateCode){
                // Cleared at once so a second tap before the first tick cannot start another
                // countdown.
                canSendValidateCode = false;
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        changeTimeHandler.sendEmptyMessage(0);
                    }
                };
                // The first tick fires immediately, then one every 1000 ms.
                timer.schedule(task, 0, 1000);
                // The countdown keeps running whatever this request returns.
                getValidateCode();
            }
        }
    }

    private void getValidateCode(){
        Map<String, Object> param = new HashMap<>();
        param.put("tel", et_phone.getText().toString().trim());
        vRequest.jsonRequest(Request.Method.GET, "hospital/user/get/validate/code", param, vRequest.new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if(response.getBoolean("success")){
                        toast.shortToast(R.string.validate_code_sent);
                    }else{
                        // The failure toast joins the local prefix and the server's message with a
                        // colon.
                        toast.shortToast(getString(R.string.validate_code_get_failed)+ ":"+
                                response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void resetPwd(){
        Map<String, Object> param = new HashMap<>();
        param.put("tel", et_phone.getText().toString().trim());
        // The code and password are sent untrimmed; only the phone is trimmed.
        param.put("code", et_validate_code.getText().toString());
        param.put("password", et_pwd.getText().toString());

        vRequest.jsonRequest(Request.Method.POST, "hospital/user/reset/password", param, vRequest.new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if(response.getBoolean("success")){
                        toast.shortToast(response.getString("message"));
                        // Shows the server's message, then leaves after 2000 ms through
                        // sleepHandler.
                        sleepHandler.sendEmptyMessageDelayed(0, 2000);
                    }else{
                        toast.shortToast(response.getString("message"));
                        pb_btn.stopAnim();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pb_btn.stopAnim();
                }
            }
        });
    }

    private void activityJumpAnim(ProgressButton pb_btn){
        ObjectAnimator revealAnimatorX = ObjectAnimator.ofFloat(pb_btn, "scaleX", 0.0f, 150.0f);
        ObjectAnimator revealAnimatorY = ObjectAnimator.ofFloat(pb_btn, "scaleY", 0.0f, 150.0f);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(revealAnimatorX, revealAnimatorY);
        set.start();
        // Marking the saved user logged out and dropping its password stops StartPageActivity from
        // auto-logging in with the old password. The account is kept, so the login form is still
        // prefilled with it.
        if (mUser != null) {
            mUser.isLogout = true;
            mUser.pwd = null;

            Map<String, String> map = new HashMap<>();
            map.put("user_key", gson.toJson(mUser));
            SPUtils.saveDatas(context, "user_file", BaseActivity.MODE_PRIVATE,map);
        }

        uiControler.jumpToLoginActivity();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        // Closes this screen after the login page has been started.
        appManager.finishActivity();
    }

    /**
     * Inner ContentObserver: each inbox change passes this activity and the code field to
     * SQLLiteUtils.getSmsFromPhone.
     */
    class SMSObserver extends ContentObserver {
        private EditText et_validateCode;

        public  SMSObserver(EditText et_validateCode, Handler handler) {
            super(handler);
            this.et_validateCode = et_validateCode;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            SQLLiteUtils.getSmsFromPhone(ResetPwdActivity.this, et_validateCode);
        }
    }
}
