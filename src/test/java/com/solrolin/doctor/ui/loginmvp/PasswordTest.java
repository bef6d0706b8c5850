/*
 * Tests the forgotten-password screen and the change-password screen. The reset test walks both
 * steps: an SMS code for a registered number, then the new password typed twice. The change test
 * signs doctor 10001 in first, because the screen checks the old password and saves the new one in
 * the stored user. A third test checks that a volume key press does not stop the resend countdown.
 */
package com.solrolin.doctor.ui.loginmvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.sp.SPUtils;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.loginmvp.view.activity.ResetPwdActivityMvpV2;
import com.solrolin.doctor.ui.loginmvp.view.activity.ResetPwdActivityMvpV2_;
import com.solrolin.doctor.ui.loginmvp.view.activity.SetPwdActivityV2;
import com.solrolin.doctor.ui.loginmvp.view.activity.SetPwdActivityV2_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password (SMS code) and change of password. */
public class PasswordTest extends AccountTest {

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        ResetPwdActivityMvpV2 reset = Robolectric.buildActivity(ResetPwdActivityMvpV2_.class).setup().get();
        type(reset, R.id.et_phone, "13900000000");
        // 13900000000 has no doctor in the store, so asking for a code shows the not-registered
        // toast.
        click(reset, R.id.tv_send_code);
        waitUntil(() -> "该手机号码未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(reset, R.id.et_phone, "13800000002");
        click(reset, R.id.tv_send_code);
        waitForToast(reset, R.string.validate_code_sent);
        // The code the server saved for 13800000002 is read back from the validcode table and
        // typed, as a user would type it from the SMS.
        type(reset, R.id.et_code, (String) server.store().find("validcode", "tel", "13800000002").get("code"));
        click(reset, R.id.btn_next);
        // A correct code reveals the second step, line_second, where the new password is entered.
        waitUntil(() -> reset.findViewById(R.id.line_second).getVisibility() == View.VISIBLE);

        type(reset, R.id.et_new_pwd, "newpass1");
        type(reset, R.id.et_new_pwd_confirm, "newpass2");
        // Mismatched passwords are refused during the click, so the toast is checked without
        // waiting.
        click(reset, R.id.btn_sure);
        assertEquals(reset.getString(R.string.tv_please_input_true_pwd), ShadowToast.getTextOfLatestToast());

        type(reset, R.id.et_new_pwd_confirm, "newpass1");
        click(reset, R.id.btn_sure);
        waitUntil(reset::isFinishing);
        // The number 13800000002 belongs to doctor 10002, whose pwd now holds the new password.
        assertEquals("newpass1", server.store().get("doctor", "10002").get("pwd"));
    }

    @Test
    public void passwordIsChangedAfterTheChecks() {
        login("10001");
        SetPwdActivityV2 change = Robolectric.buildActivity(SetPwdActivityV2_.class).setup().get();
        type(change, R.id.et_old_pwd, "000000");
        click(change, R.id.tv_update_commit);
        // The screen refuses 000000 as the old password, and with 123456 it moves on to the
        // new-password checks.
        assertEquals(change.getString(R.string.tv_p_input_true_old_pwd), ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_old_pwd, "123456");
        click(change, R.id.tv_update_commit);
        assertEquals(change.getString(R.string.tv_please_input_new_pwd), ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_new_pwd_v2, "abcdef");
        type(change, R.id.et_new_pwd_confirm, "abcdeg");
        click(change, R.id.tv_update_commit);
        assertEquals(change.getString(R.string.tv_input_content_not_matching_confirm), ShadowToast.getTextOfLatestToast());

        type(change, R.id.et_new_pwd_confirm, "abcdef");
        click(change, R.id.tv_update_commit);
        waitUntil(change::isFinishing);
        assertEquals("abcdef", server.store().get("doctor", "10001").get("pwd"));
        // A successful change updates both the server row and the Doctor kept in local storage.
        assertEquals("abcdef", ((Doctor) SPUtils.getUserInfo(change, Doctor.class)).pwd);
    }

    @Test
    public void aVolumeKeyLeavesTheResendCountdownRunning() throws Exception {
        ResetPwdActivityMvpV2 reset = Robolectric.buildActivity(ResetPwdActivityMvpV2_.class).setup().get();
        type(reset, R.id.et_phone, "13800000002");
        click(reset, R.id.tv_send_code);
        waitForToast(reset, R.string.validate_code_sent);
        reset.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        String shown = text(reset, R.id.tv_send_code);
        // The real sleep gives the countdown more than a second, and idling then runs what the
        // main looper has due. The label must therefore differ unless the key press stopped the
        // countdown.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(shown, text(reset, R.id.tv_send_code));
    }
}
