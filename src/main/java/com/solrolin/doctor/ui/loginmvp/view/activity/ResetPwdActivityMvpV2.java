/*
 * Runs a password reset in two panels: the first takes a phone number and SMS code, the second a
 * new password. Sending a code first asks validCodePresenter whether the phone is registered, and
 * onPhoneChecked then starts a one-second Timer and asks resetPresenter for the code; each tick
 * goes through countdownHandler to redraw the send button. The next button submits phone and code,
 * onValidCodeError shows the password panel, and the sure button sends phone, code and password.
 * onBaseResult closes the screen on success or shows the first panel again on failure. Leaving
 * saves the seconds left so init can resume the countdown.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.loginmvp.entity.ValidCode;
import com.solrolin.doctor.ui.loginmvp.presenter.RegisterCheckPresenter;
import com.solrolin.doctor.ui.loginmvp.presenter.ValidCodePresenter;
import com.solrolin.doctor.ui.callback2.ValidCodeCallback;
import com.solrolin.doctor.ui.callback2.VerifyCodeCallback;
import com.rentaria.base.entityv1.BaseEntity;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.LogUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.reset_pwd_activity_mvp)
public class ResetPwdActivityMvpV2 extends BaseActivity implements VerifyCodeCallback, ValidCodeCallback {


    /**
     * Set by the subclass's onViewChanged from layout ids; they stay null until setContentView has
     * run.
     */
    @ViewById
    LinearLayout lineFirst, lineSecond;
    @ViewById
    EditText codeEdit, phoneEdit, newPwdEdit, confirmPwdEdit;
    @ViewById
    TextView sendCodeText, titleText;


    private InputMethodManager inputMethodManager;
    /**
     * Requests the SMS code (verifyCode) and submits the new password (sendCode); its answers come
     * back through this activity's callback methods.
     */
    private ValidCodePresenter resetPresenter;
    /**
     * Checks whether the phone is registered (checkRegister, answered in onPhoneChecked) and
     * submits the phone and code from the first panel (logoutUser).
     */
    private RegisterCheckPresenter validCodePresenter;

    /**
     * Read from the INTENT_FROM extra, true when absent; when false, leaving also calls
     * AppRouter.navigateBack.
     */
    boolean fromIntent;
    /**
     * Seconds left when the screen was last left, as read in init; a stored 60 is the idle value
     * and is turned into 0.
     */
    private int savedSendCodeTime;
    /**
     * exitForgetPwdTime is the stored exit time and currentTime the time init ran, both in
     * milliseconds.
     */
    private long exitForgetPwdTime, currentTime;
    /**
     * 发送状态，倒计时中为0，倒计时结束为1
     */
    int sendState;
    /**
     * 是否可以发送验证码
     */
    boolean canSendCode = true;

    /**
     * Replaced by a new Timer whenever a countdown ends, because a cancelled java.util.Timer
     * rejects further schedule calls.
     */
    Timer countDownTimer = new Timer();
    /**
     * 倒计时剩余秒数
     */
    int countdownSeconds = 60;
    /**
     * Built on the main thread with no Looper argument, so it runs there; the Timer's tasks only
     * post empty messages, and every view change happens in this handler on the UI thread.
     */
    Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick takes one second off but never goes below 0; posting a message while
            // countdownSeconds is already 0, as onBaseResult and onCountdown do, skips this and
            // ends the countdown at once.
            if (countdownSeconds > 0) {
                countdownSeconds--;
            }
            if (countdownSeconds < 60) {
                sendState = 0;
            }
            // Cleared on every tick, so requestValidateCode schedules no second task while one
            // runs; only the zero branch sets it back.
            canSendCode = false;
            // 获取验证码已经倒计时完毕，可以重新获取验证码。
            if (countdownSeconds == 0) {
                phoneEdit.setEnabled(true);
                canSendCode = true;
                countdownSeconds = 60;
                sendState = 1;
                // Stops the repeating task; the fresh Timer made below is the one the next
                // requestValidateCode schedules on.
                countDownTimer.cancel();
                sendCodeText.setText(R.string.send_validate_code_retry);
                sendCodeText.setTextColor(getResources().getColor(R.color.tv_bg_blue_c1));
                countDownTimer = new Timer();
                sendCodeText.setClickable(true);
            } else {
                // While counting, the phone field is locked and the button shows the seconds left:
                // from 60, the first tick fires at once and shows 59, and 0 is reached 59 ticks
                // later, about a minute on.
                phoneEdit.setEnabled(false);
                String content = String.format(ResetPwdActivityMvpV2.this.getString(R.string.tv_send_code_again),
                        countdownSeconds);
                sendCodeText.setText(content);
                sendCodeText.setTextColor(getResources().getColor(R.color.gray_light_1_v2));
                sendCodeText.setClickable(false);
            }
        }
    };


    /**
     * 请求发送验证码
     */
    private void requestValidateCode() {
        // The phone must be non-empty and exactly 11 characters after trimming; otherwise a toast
        // is shown and neither the countdown nor the request starts.
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            toast.shortToast(R.string.p_input_phone);
            return;
        }
        if (phoneEdit.getText().toString().trim().length() != 11) {
            toast.shortToast(R.string.p_input_right_phone);
            return;
        }

        // Schedules the tick only when no countdown is running; the code request below is sent in
        // either case.
        if (canSendCode) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    countdownHandler.sendEmptyMessage(0);
                }
            };
            // Delay 0 and period 1000 ms: the first tick runs at once, then one per second.
            countDownTimer.schedule(task, 0, 1000);
        }

        resetPresenter.verifyCode(getParam(1));
    }


    @Override
    public void onValidCodeError() {
        // Hides the phone/code panel and shows the new-password panel.
        lineFirst.setVisibility(View.GONE);
        lineSecond.setVisibility(View.VISIBLE);
    }

    @Click(R.id.tv_send_code)
    void onSendCodeClick() {
       // Only asks whether the phone is registered, with the fixed type "type_doc"; the code
       // itself is requested later from onPhoneChecked.
       validCodePresenter.checkRegister(phoneEdit.getText().toString().trim(), "type_doc");
    }

    @Click({R.id.btn_sure, R.id.btn_next, R.id.tv_to_register})
    void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                // The sure button needs a password of 6 to 16 characters, counted after trimming,
                // that equals the confirmation; only then is the reset sent.
                if (TextUtils.isEmpty(newPwdEdit.getText().toString().trim())) {
                    toast.shortToast(R.string.p_input_pwd);
                    return;
                }
                if (newPwdEdit.getText().toString().trim().length() < 6 || newPwdEdit.getText().toString().trim().length() > 16) {
                    toast.shortToast(R.string.p_input_pwd_6_16);
                    return;
                }
                if (!newPwdEdit.getText().toString().trim().equals(confirmPwdEdit.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_input_true_pwd);
                    return;
                }
                resetPresenter.sendCode(getParam(2));
                break;
            case R.id.btn_next:
                // The next button repeats the phone checks and needs a non-empty code before
                // sending phone and code.
                if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    toast.shortToast(R.string.p_input_phone);
                    return;
                }
                if (phoneEdit.getText().toString().trim().length() != 11) {
                    toast.shortToast(R.string.p_input_right_phone);
                    return;
                }
                if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_input_your_code);
                    return;
                }
                Map<String,Object> params = new HashMap<>();
                params.put("phone",phoneEdit.getText().toString().trim());
                params.put("code",codeEdit.getText().toString().trim());
                validCodePresenter.logoutUser(params);
                break;
            case R.id.tv_to_register:
                uiControler.startRegister();
                break;
        }
    }

    @Override
    public void onBaseResult(BaseEntity baseEntity) {
        // On success the countdown is stopped and the screen closes after showing the server's
        // message.
        if (baseEntity.success) {
            toast.shortToast(baseEntity.message.toString());
            countDownTimer.cancel();
            appManager.finishActivity();
        } else {
            // On failure the first panel comes back and a tick posted with countdownSeconds at 0
            // ends the countdown at once, unlocking the phone field and the send button.
            lineFirst.setVisibility(View.VISIBLE);
            lineSecond.setVisibility(View.GONE);
            toast.shortToast(baseEntity.message.toString());
            countdownSeconds = 0;
            countdownHandler.sendEmptyMessage(0);

        }
    }

    /**
     * 点击返回按钮响应
     */
    @Click(R.id.iv_back)
    void backBtnClickable() {
        // Saves the seconds left together with the current time, which init reads back to resume a
        // countdown that has not yet run out.
        SPUtils.saveSendCodeTime(context, countdownSeconds, System.currentTimeMillis());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // fromIntent true only closes this screen; false navigates back through AppRouter first.
        if (fromIntent) {
            appManager.finishActivity();
        } else {
            AppRouter router = new AppRouter(context);
            router.navigateBack();
            appManager.finishActivity();
        }
    }

    @Override
    public void onPhoneChecked(String result) {
        if (!TextUtils.isEmpty(result)) {
            // Only "register_yes" starts the code request; "register_no" shows a toast, and an
            // empty or other result does nothing.
            if (result.equals("register_yes")) {
                requestValidateCode();
            } else if (result.equals("register_no")) {
                toast.shortToast("该手机号码未注册");
            }
        }
    }

    @Override
    public void onCountdown(int time) {
        // Ends any running countdown at once by posting a tick with countdownSeconds at 0.
        countdownSeconds = 0;
        countdownHandler.sendEmptyMessage(0);
    }

    @Override
    public void onValidCode(BaseObjEntityV2<ValidCode> entity) {

    }

    public HashMap<String, Object> getParam(int mode) {
        HashMap<String, Object> map = new HashMap<>();
        // Mode 1 sends only the phone, to request a code. Mode 2 sends phone, code and password,
        // to reset. Any other mode returns null. The phone is sent trimmed, as the checks read it.
        switch (mode) {
            case 1:
                map.put("tel", phoneEdit.getText().toString().trim());
                LogUtils.e(map);
                return map;
            case 2:
                map.put("tel", phoneEdit.getText().toString().trim());
                // The code and password are put in as typed, without trimming.
                map.put("code", codeEdit.getText().toString());
                map.put("password", newPwdEdit.getText().toString());
                return map;
        }

        return null;
    }

    @AfterViews
    void init() {
        // INTENT_FROM defaults to true when the extra is missing.
        fromIntent = getIntent().getBooleanExtra("INTENT_FROM", true);
        validCodePresenter = new RegisterCheckPresenter(this);
        resetPresenter = new ValidCodePresenter(this);
        titleText.setText(R.string.reset_pwd);
        inputMethodManager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        /**
         * 获取保存的短信验证码发送时间
         */
        currentTime = System.currentTimeMillis();
        savedSendCodeTime = SPUtils.getSendCodeTime(context);
        savedSendCodeTime = savedSendCodeTime == 60 ? 0 : savedSendCodeTime;
        exitForgetPwdTime = SPUtils.getExitForgetPwdTime(context);


        if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            // Resumes only when the phone field already holds text and fewer than
            // savedSendCodeTime seconds have passed; e.g. 40 seconds saved and 15000 ms elapsed
            // gives 15000 < 40000, so countdownSeconds becomes 40 - 15 = 25.
            if ((currentTime - exitForgetPwdTime) < savedSendCodeTime * 1000) {
                countdownSeconds = savedSendCodeTime - (int) (currentTime - exitForgetPwdTime) / 1000;
                String content = String.format(getString(R.string.tv_send_code_again),
                        countdownSeconds);
                sendCodeText.setText(content);
                sendCodeText.setTextColor(getResources().getColor(R.color.gray_light_1_v2));
                // The first tick, scheduled with no delay, then counts on from here and locks the
                // phone field.
                sendCodeText.setClickable(false);
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        countdownHandler.sendEmptyMessage(0);
                    }
                };
                countDownTimer.schedule(task, 0, 1000);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key saves the countdown and cancels the timer.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SPUtils.saveSendCodeTime(context, countdownSeconds, System.currentTimeMillis());
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The router call runs only when fromIntent is false; super.onKeyDown then does the
            // default back handling.
            if (!fromIntent) {
                AppRouter router = new AppRouter(context);
                router.navigateBack();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @AfterTextChange(R.id.et_phone)
    void onPhoneTextChanged(Editable editable) {
        // Both branches show the same send text; only the colour tells whether the phone has 11
        // characters, and clickability is left as it is.
        if (phoneEdit.getText().toString().trim().length() == 11) {
            sendCodeText.setText(R.string.tv_send_code);
            sendCodeText.setTextColor(getResources().getColor(R.color.tv_bg_blue_c1));
        } else {
            sendCodeText.setText(R.string.tv_send_code);
            sendCodeText.setTextColor(getResources().getColor(R.color.gray_light_1_v2));
        }
    }

    @Override
    public void onValidCode(ValidCode code) {
        toast.shortToast(R.string.validate_code_sent);
        code.getValidcode();

        // Hides the keyboard opened for the phone field once the code has been sent.
        inputMethodManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
    }
}
