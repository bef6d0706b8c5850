/*
 * Walks the first register step: phone number, SMS code and password, ending in the start of the
 * profile form. openWithCode prepares every test by typing a fixed phone, asking for a code and
 * waiting for the sent-toast; a test then reads the code the server stored for that phone in its
 * validcode table. Success is judged by the intent the step starts, which carries phone, code and
 * password on to the form, and failure by the latest toast.
 */
package com.solrolin.doctor.ui.loginmvp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.loginmvp.view.activity.PerfectInfoActivityMvp_;
import com.solrolin.doctor.ui.loginmvp.view.activity.RegisterActivityMvpV2;
import com.solrolin.doctor.ui.loginmvp.view.activity.RegisterActivityMvpV2_;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register, first step: phone, SMS code and password, then the profile form. */
public class RegisterTest extends AccountTest {

    /**
     * Used both as the typed phone and as the key that finds the stored code.
     */
    private static final String PHONE = "13912345678";

    /**
     * Must run before any code is typed, since a code is stored only after tv_send_code is
     * clicked; waiting for the toast makes sure the request has come back first.
     */
    private RegisterActivityMvpV2 openWithCode() {
        RegisterActivityMvpV2 activity = Robolectric.buildActivity(RegisterActivityMvpV2_.class).setup().get();
        type(activity, R.id.et_phone, PHONE);
        click(activity, R.id.tv_send_code);
        waitForToast(activity, R.string.validate_code_sent);
        return activity;
    }

    @Test
    public void codeAndPasswordLeadToTheProfileForm() {
        RegisterActivityMvpV2 activity = openWithCode();
        // find returns the validcode row whose tel matches; its code is the value the user would
        // have received by SMS.
        Map<String, Object> sent = server.store().find("validcode", "tel", PHONE);
        type(activity, R.id.et_code, (String) sent.get("code"));
        type(activity, R.id.et_pwd, "abc123");
        click(activity, R.id.btn_next);

        Intent next = waitForStart(activity);
        assertEquals(PerfectInfoActivityMvp_.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
        // The code is passed on unchanged as validCode, together with the typed password.
        assertEquals(sent.get("code"), next.getStringExtra("validCode"));
        assertEquals("abc123", next.getStringExtra("pwd"));
    }

    @Test
    public void missingCodeAndShortPasswordStopTheStep() {
        RegisterActivityMvpV2 activity = openWithCode();
        // Nothing typed at all: the code is checked before the password, so the code toast shows
        // even though the password is empty too.
        click(activity, R.id.btn_next);
        assertEquals(activity.getString(R.string.tv_please_input_your_code), ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_code, "123456");
        // Five characters is one below the 6 to 16 range; the code check passes this time, so the
        // password check is what stops the step.
        type(activity, R.id.et_pwd, "12345");
        click(activity, R.id.btn_next);
        assertEquals(activity.getString(R.string.p_input_pwd_6_16), ShadowToast.getTextOfLatestToast());
    }
}
