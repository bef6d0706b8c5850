package com.solrolin.doctor.ui.loginmvp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.sp.SPUtils;
import com.solrolin.doctor.testing.AppTest;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the account tests: signs the stand-in's doctor in the way the login screen stores it, and
 * drives views by id.
 */
public abstract class AccountTest extends AppTest {

    /** Stores the doctor as the logged-in user (user_file/user_key and the access token). */
    protected Doctor login(String doctorId) {
        Map<String, Object> row = server.store().get("doctor", doctorId);
        server.store().doctor(row);
        Gson gson = new Gson();
        Doctor doctor = gson.fromJson(gson.toJson(row), Doctor.class);
        Map<String, String> user = new HashMap<>();
        user.put("user_key", gson.toJson(doctor));
        SPUtils.saveDatas(RuntimeEnvironment.getApplication(), "user_file", 0, user);
        Map<String, String> token = new HashMap<>();
        token.put("Access-token", doctor.accessToken);
        SPUtils.saveDatas(RuntimeEnvironment.getApplication(), "other_file", 0, token);
        return doctor;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for the toast with this string resource's text. */
    protected static void waitForToast(Activity activity, int stringId) {
        String expected = activity.getString(stringId);
        waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the activity starts another one, and returns its intent. */
    protected static Intent waitForStart(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays the screen out again at a phone's size (lists filled after an answer get their rows). */
    protected static void layout(Activity activity) {
        lay(activity.getWindow().getDecorView());
    }

    /** The shown view with exactly this text, or null. */
    protected static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the text is shown, then taps it (or the nearest parent that takes taps). */
    protected static void clickText(Activity activity, String text) {
        waitUntil(() -> {
            layout(activity);
            return findText(activity.getWindow().getDecorView(), text) != null;
        });
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }
}
