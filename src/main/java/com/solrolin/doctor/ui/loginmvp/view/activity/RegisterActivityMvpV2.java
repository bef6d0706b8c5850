/*
 * Registration screen where the user types a phone number and requests a verification code, then
 * enters the code and a password before moving on to the next registration step. The subclass
 * wires the clicks and the phone-field watcher, then calls init after binding. init creates the
 * RegisterCheckPresenter, which receives request maps and reports back through the
 * ValidCodeCallback methods. A Timer posts ticks to countdownHandler once a second; the handler
 * counts countdownSeconds down from 60 and locks the send-code text until it reaches zero.
 * onDestroy stops the timer and drops pending ticks.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.ui.loginmvp.presenter.RegisterCheckPresenter;
import com.solrolin.doctor.ui.callback2.ValidCodeCallback;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.loginmvp.entity.ValidCode;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.servercode.old.ServerCode;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.register_activity_mvp_v2)
public class RegisterActivityMvpV2 extends BaseActivity implements ValidCodeCallback {

    @ViewById
    EditText phoneInput;
    @ViewById
    EditText codeInput;
    @ViewById
    EditText pwdInput;
    @ViewById
    TextView titleText;
    @ViewById
    TextView loginLinkText;

    private RegisterCheckPresenter presenter;

    private InputMethodManager inputMethodManager;

    @ViewById
    TextView sendCodeText;

    @ViewById
    ImageView backButton;

    /**
     * Set to 0 while a countdown is running and to 1 once it finishes; the shown code only writes
     * it.
     */
    int retryState;

    /**
     * True when no countdown is active. onValidCode schedules a timer task only while it is true,
     * so a second success mid-countdown adds no second repeating task.
     */
    boolean canSend = true;
    /**
     * Replaced with a fresh Timer after each cancel, because a cancelled java.util.Timer rejects
     * new schedules with IllegalStateException.
     */
    Timer countdownTimer = new Timer();
    int countdownSeconds = 60;
    /**
     * TimerTask.run executes on the Timer's background thread and only posts an empty message
     * here; the view updates then run on the thread whose looper this Handler was created with.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 做UI更新的工作

            if (countdownSeconds > 0) {
                countdownSeconds--;
            }

            // Example: starting from 60, the first tick makes 59 and shows the countdown string
            // formatted with 59, in grey and not clickable. The tick that goes from 1 to 0 takes
            // the zero branch below.
            if (countdownSeconds < 60) {
                retryState = 0;
            }
            canSend = false;
            // Zero also arrives directly when onValidCode sets countdownSeconds to 0 after a
            // failed request. In that case the decrement is skipped, and this branch resets the
            // count to 60, restores the blue retry text and re-enables clicks at once.
            if (countdownSeconds == 0) {
                canSend = true;
                countdownSeconds = 60;
                retryState = 1;
                countdownTimer.cancel();
                sendCodeText.setText(R.string.send_validate_code_retry);
                sendCodeText.setTextColor(getResources().getColor(R.color.tv_bg_blue_c1));
                countdownTimer = new Timer();
                sendCodeText.setClickable(true);
            } else {
                String text = String.format(getString(R.string.tv_send_code_again), countdownSeconds);
                sendCodeText.setText(text);
                sendCodeText.setTextColor(getResources().getColor(R.color.gray_light_1_v2));
                sendCodeText.setClickable(false);
            }
        }
    };

    /**
     * The phone must be non-empty and exactly 11 characters after trimming; for example, "138 0000
     * 0000" keeps its inner spaces, has 13 characters and is rejected. Only then are the
     * parameters handed to the presenter.
     */
    private void requestValidCode() {
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_phone);
            return;
        }
        if (phoneInput.getText().toString().trim().length() != 11) {
            toast.shortToast(R.string.p_input_right_phone);
            return;
        }

        presenter.loadAccountInfo(buildPhoneParams());

    }

    @Override
    public void onPhoneChecked(String result) {

    }

    @Override
    public void onValidCodeError() {
        // Replaces the inherited bundle field with the trimmed phone, code and password, which
        // toRegisterNext receives for the next step.
        bundle = new Bundle();
        bundle.putSerializable("phone", phoneInput.getText().toString().trim());
        bundle.putSerializable("validCode", codeInput.getText().toString().trim());
        bundle.putSerializable("pwd", pwdInput.getText().toString().trim());
        uiControler.toRegisterNext(bundle);
    }

    @Click(R.id.iv_back)
    void back() {
        appManager.finishActivity();
    }

    @Click(R.id.tv_send_code)
    void onSendCodeClick() {
        requestValidCode();
    }

    /**
     * The phone is trimmed the same way as in the checks; userType is the constant "type_doc".
     */
    public Map<String, Object> buildPhoneParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("tel", phoneInput.getText().toString().trim());
        params.put("userType", "type_doc");
        return params;
    }

    /**
     * Runs after the subclass binds the views, so titleText, loginLinkText and the other fields
     * are set here when their ids exist in the layout.
     */
    @AfterViews
    void init() {
        presenter = new RegisterCheckPresenter(this);
        titleText.setText(R.string.tv_register_v2);
        // The string resource is parsed as HTML, so any markup inside it renders in the link text.
        loginLinkText.setText(Html.fromHtml(getString(R.string.tv_go_to_login)));
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    /**
     * 验证码
     *
     * @param result
     */
    @Override
    public void onValidCode(BaseObjEntityV2<ValidCode> result) {
        // Only the NORMAL server code counts as success; any other code ends the countdown
        // immediately through the handler's zero path.
        if (result.getCode() == ServerCode.NORMAL.code) {
            if (canSend) {
                TimerTask task = new TimerTask() {

                    @Override

                    public void run() {
                        countdownHandler.sendEmptyMessage(0);
                    }

                };
                // The first tick is the message posted below; timer ticks follow every 1000 ms
                // until the handler cancels the timer at zero.
                countdownTimer.schedule(task, 1000, 1000);
            }
            toast.shortToast(R.string.validate_code_sent);

            // Hides the keyboard attached to the phone field's window once the code has been sent.
            inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
            countdownHandler.sendEmptyMessage(0);
        } else {
            countdownSeconds = 0;
            countdownHandler.sendEmptyMessage(0);
        }
    }

    @Click(R.id.btn_next)
    void onRegisterClick(View view) {

        // The checks run in order, and each failure stops with its own toast. The password must be
        // 6 to 16 characters after trimming, so 5 fails and 16 passes. Only the phone and code go
        // into the request; the password is not sent here.
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_phone);
            return;
        }
        if (phoneInput.getText().toString().trim().length() != 11) {
            toast.shortToast(R.string.p_input_right_phone);
            return;
        }
        if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            toast.shortToast(R.string.tv_please_input_your_code);
            return;
        }
        if (TextUtils.isEmpty(pwdInput.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_pwd);
            return;
        }
        if (pwdInput.getText().toString().trim().length() < 6 || pwdInput.getText().toString().trim().length() > 16) {
            toast.shortToast(R.string.p_input_pwd_6_16);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneInput.getText().toString().trim());
        params.put("code", codeInput.getText().toString().trim());
        presenter.logoutUser(params);//验证验证码
    }

    @Click(R.id.tv_to_login)
    void onLoginClick(View view) {
        // The switch matches only tv_to_login; the login screen is opened before this activity is
        // finished.
        switch (view.getId()) {
            case R.id.tv_to_login:
                new AppRouter(context).toLogin();
                appManager.finishActivity();
                break;
        }
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Two presses within 2000 ms exit the app: a press at 10000 ms shows the hint, one at
            // 11500 ms exits, and one at 12500 ms would only show the hint again. Back is consumed
            // either way, so the default back handling never runs.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                toast.shortToast("再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                appManager.AppExit(context);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);


    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing queued messages before super.onDestroy stops ticks
        // from updating sendCodeText after the activity is gone.
        countdownTimer.cancel();
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @AfterTextChange(R.id.et_phone)
    void afterPhoneChanged(Editable s) {
        // Both branches set the same text; only the colour changes, blue at exactly 11 trimmed
        // characters and grey otherwise. Clickability is left as it is.
        if (phoneInput.getText().toString().trim().length() == 11) {
            sendCodeText.setText(R.string.tv_send_code);
            sendCodeText.setTextColor(getResources().getColor(R.color.tv_bg_blue_c1));
        } else {
            sendCodeText.setText(R.string.tv_send_code);
            sendCodeText.setTextColor(getResources().getColor(R.color.gray_light_1_v2));
        }
    }

}
