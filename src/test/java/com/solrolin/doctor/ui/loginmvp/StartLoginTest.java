/*
 * Covers the app's start: where the splash goes with no stored user and with one, the login form's
 * input checks, a server refusal, the register and reset links, and that a splash that was closed
 * or skipped starts nothing later. Before each test IM is logged out and storage permissions are
 * granted, so no permission prompt gets in the way. The server's store is the shared state: a
 * doctor row's loginTime shows whether a login request reached it, and holding the store's lock
 * keeps the server from answering until the test lets go.
 */
package com.solrolin.doctor.ui.loginmvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.standin.ImStore;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.sp.SPUtils;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp_;
import com.solrolin.doctor.ui.loginmvp.view.activity.LoginActivity;
import com.solrolin.doctor.ui.loginmvp.view.activity.LoginActivity_;
import com.solrolin.doctor.ui.loginmvp.view.activity.RegisterActivityMvpV2_;
import com.solrolin.doctor.ui.loginmvp.view.activity.ResetPwdActivityMvpV2_;
import com.solrolin.doctor.ui.loginmvp.view.activity.StartPageActivity;
import com.solrolin.doctor.ui.loginmvp.view.activity.StartPageActivity_;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the splash with and without a stored user, and the login screen. */
public class StartLoginTest extends AccountTest {

    @Before
    public void signedOutOfIm() {
        // Begins each test signed out of IM, so the LOGINED status awaited later has to come from
        // this test's own login.
        ImStore.get().logout();
        // storage was granted before (the login screen asks for it to keep the server codes)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void withoutStoredUserTheSplashMovesOnToLogin() {
        StartPageActivity splash = Robolectric.buildActivity(StartPageActivity_.class).setup().get();
        // no video plays here: after a few ticks at position 0 the splash moves on
        Intent next = waitForStart(splash);
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withStoredUserTheSplashLogsInAndOpensTheMainScreen() throws Exception {
        // login stores the user locally so the splash tries an automatic login; removing loginTime
        // from the row lets the test see when that request arrives.
        login("10001");
        Map<String, Object> doctor = server.store().get("doctor", "10001");
        doctor.remove("loginTime");
        StartPageActivity splash = Robolectric.buildActivity(StartPageActivity_.class).setup().get();
        // the login answer is queued before the splash's own timer runs out
        long end = System.currentTimeMillis() + 10_000;
        // Polls in real time for up to 10 seconds, 20 ms apart, because the request is answered
        // off the main thread; the assert below fails if it never came.
        while (doctor.get("loginTime") == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(true, doctor.get("loginTime") != null);
        // The extra second gives the answer time to be posted to the main looper before
        // waitForStart looks for the started screen.
        Thread.sleep(1000);
        Intent next = waitForStart(splash);
        assertEquals(HomeActivityMvp_.class.getName(), next.getComponent().getClassName());
    }

    /** Logs in the stand-in doctor with this phone text and his password; the main screen opens. */
    private void logInAndOpenTheMainScreen(String phone) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_pwd, "123456");
        click(screen, R.id.btn_login);
        Intent next = waitForStart(screen);
        assertEquals(HomeActivityMvp_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginOpensTheMainScreenAndSignsIntoIm() {
        logInAndOpenTheMainScreen("13800000001");
        // The IM sign-in happens after the main screen is started, so it is awaited separately.
        waitUntil(() -> NIMClient.getStatus() == StatusCode.LOGINED);
    }

    @Test
    public void loginChecksThePhoneAndPasswordFirst() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // Each case breaks one rule: empty phone, ten-digit phone, empty password, five-character
        // password. toasts holds the expected message at the same index, so both arrays must stay
        // the same length and order; the first failing check wins, e.g. case 1 shows the
        // phone-format toast before its valid password is looked at.
        String[][] cases = {{"", "123456"}, {"1380000000", "123456"}, {"13800000001", ""}, {"13800000001", "12345"}};
        int[] toasts = {R.string.p_input_phone, R.string.p_input_right_phone, R.string.p_input_pwd, R.string.p_input_pwd_6_16};
        for (int i = 0; i < cases.length; i++) {
            type(screen, R.id.et_phone, cases[i][0]);
            type(screen, R.id.et_pwd, cases[i][1]);
            click(screen, R.id.btn_login);
            assertEquals(screen.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        // No loginTime on the doctor row means none of the four attempts reached the server.
        assertNull(server.store().get("doctor", "10001").get("loginTime"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        type(screen, R.id.et_phone, "13800000001");
        type(screen, R.id.et_pwd, "999999");
        click(screen, R.id.btn_login);
        // The toast shows the server's message text as it comes back.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Running the main looper first lets any start posted after the toast happen before
        // checking that none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theLoginScreensRegisterAndResetButtonsOpenTheirScreens() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        clickText(screen, screen.getString(R.string.account_register));
        // Each link is checked on its own started intent, first register, then reset.
        assertEquals(RegisterActivityMvpV2_.class.getName(), waitForStart(screen).getComponent().getClassName());
        clickText(screen, screen.getString(R.string.reset_pwd));
        assertEquals(ResetPwdActivityMvpV2_.class.getName(), waitForStart(screen).getComponent().getClassName());
    }

    @Test
    public void aPhoneTypedWithSpacesAroundItStillLogsIn() {
        // Spaces before and after the number must not stop it from matching the account.
        logInAndOpenTheMainScreen(" 13800000001 ");
    }

    @Test
    public void aSplashClosedEarlyOpensNothingLater() throws Exception {
        ActivityController<StartPageActivity_> splash =
                Robolectric.buildActivity(StartPageActivity_.class).setup();
        // Destroyed straight after setup, before its timer can move on.
        splash.pause().stop().destroy();
        // the progress ticks come every 100 ms; a few at position 0 would move on
        Thread.sleep(1000);
        // After a second of real time, idling runs anything the ticks posted; the destroyed splash
        // must not start a screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void aSplashSkippedBeforeTheLoginAnswerOpensNothingLater() throws Exception {
        login("10001");
        // not the first start, and the downloaded start video is there
        SPUtils.getIsFirstStart(RuntimeEnvironment.getApplication());
        // The recorded size of 16 matches the 16 bytes written, so the saved file and the stored
        // entry agree.
        Files.write(new File(ApiConstants.getSDFileDir("start.mp4")).toPath(), new byte[16]);
        Map<String, String> video = new HashMap<>();
        video.put("type_start", "start.mp4");
        video.put("type_startvideo_size", "16");
        SPUtils.saveDatas(RuntimeEnvironment.getApplication(), "other_file", 0, video);
        ActivityController<StartPageActivity_> splash = Robolectric.buildActivity(StartPageActivity_.class);
        // the server answers the automatic login only after the skip
        synchronized (server.store()) {
            splash.create();
            ((VideoView) splash.get().findViewById(R.id.vv_launch)).seekTo(1500);
            splash.start().resume().visible();
            waitUntil(() -> splash.get().findViewById(R.id.btn_jump).getVisibility() == View.VISIBLE);
            click(splash.get(), R.id.btn_jump);
            assertEquals(LoginActivity_.class.getName(), waitForStart(splash.get()).getComponent().getClassName());
            splash.pause().stop().destroy();
        }
        // Once the lock is released the delayed login answer arrives; the row's loginTime shows it
        // was handled.
        waitUntil(() -> server.store().get("doctor", "10001").get("loginTime") != null);
        Thread.sleep(500);
        // Eight seconds of looper time covers the splash's pending timers; the answer reaching a
        // destroyed splash must start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
