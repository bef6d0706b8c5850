/*
 * Checks the My tab's settings screens with doctor 10001 logged in before each test: version and
 * logout, the agreement page, clearing the cache, feedback, privacy switches, referral settings,
 * comments and invitations. Results are read back from the server's store tables or from the texts
 * the screens show. Screens opened for a result are chained by hand: the child is built from the
 * parent's request intent and its result code and intent are passed back with receiveResult.
 */
package com.solrolin.doctor.ui.mymvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.rentaria.util.sp.SPUtils;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.loginmvp.AccountTest;
import com.solrolin.doctor.ui.loginmvp.view.activity.LoginActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.CommentListActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.GoodAtOperationActivity;
import com.solrolin.doctor.ui.mymvp.view.activity.GoodAtOperationActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.InvitedDoctorActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.MyCenterComplainActivity;
import com.solrolin.doctor.ui.mymvp.view.activity.MyCenterComplainActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.MyVisitActivityMvp;
import com.solrolin.doctor.ui.mymvp.view.activity.MyVisitActivityMvp_;
import com.solrolin.doctor.ui.mymvp.view.activity.SecretSettingActivity;
import com.solrolin.doctor.ui.mymvp.view.activity.SecretSettingActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.SettingActivity;
import com.solrolin.doctor.ui.mymvp.view.activity.SettingActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.TransferSettingActivity;
import com.solrolin.doctor.ui.mymvp.view.activity.TransferSettingActivity_;
import com.solrolin.doctor.ui.mymvp.view.activity.TransferSettingSetRequireActivity_;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The My tab's settings screens: settings, feedback, privacy, referral, comments, invitations. */
public class SettingsTest extends AccountTest {

    @Before
    public void signIn() {
        login("10001");
    }

    @Test
    public void settingsShowTheLatestVersionAndLogoutGoesToLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        // The expected text is the version resource formatted with 2.1.0, the version the server
        // reports.
        String latest = settings.getString(R.string.tv_version_new, "2.1.0");
        waitUntil(() -> latest.equals(text(settings, R.id.tv_version_new)));

        // Signing into IM here lets the test see that logout also ends the IM session.
        NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "token-10001"));
        click(settings, R.id.btn_logout);
        Intent next = waitForStart(settings);
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        // Logout clears the locally stored user.
        assertNull(SPUtils.getUserInfo(settings));
        assertNotEquals(StatusCode.LOGINED, NIMClient.getStatus());
    }

    @Test
    public void userAgreementOpensTheTermsPage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        click(settings, R.id.rl_treaty);
        Intent page = waitForStart(settings);
        // Only the path end is compared, so the host part of the URL can change.
        assertTrue(page.getStringExtra("web_url").endsWith("medcare/view/client/terms.html"));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        File cached = new File(settings.getCacheDir(), "image.tmp");
        assertTrue(cached.createNewFile());
        click(settings, R.id.rl_clear_cache);
        // The cache is cleared only after the confirm button of the dialog is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitUntil(() -> !cached.exists());
        // Clearing the cache leaves the stored user in place, so it does not log out.
        assertTrue(SPUtils.getUserInfo(settings) != null);
    }

    @Test
    public void feedbackIsCutTo200CharactersAndSent() {
        MyCenterComplainActivity feedback = Robolectric.buildActivity(MyCenterComplainActivity_.class).setup().get();
        StringBuilder text = new StringBuilder();
        // 250 digits repeating 0 to 9; only the first 200 reach the server, so digits 200 to 249
        // are dropped.
        for (int i = 0; i < 250; i++) {
            text.append(i % 10);
        }
        type(feedback, R.id.et_content, text.toString());
        click(feedback, R.id.tv_right);

        waitUntil(feedback::isFinishing);
        Map<String, Object> saved = server.store().list("feedback").get(0);
        assertEquals(text.substring(0, 200), saved.get("content"));
        assertEquals("10001", saved.get("userId"));
    }

    @Test
    public void privacySwitchesAreSavedAndReadBack() {
        SecretSettingActivity secret = Robolectric.buildActivity(SecretSettingActivity_.class).setup().get();
        click(secret, R.id.iv_doc);
        // The first switch creates the secret row; waiting for it before the second click makes
        // the second update that row, and the size check below shows no second row was added.
        waitUntil(() -> server.store().find("secret", "docId", "10001") != null);
        click(secret, R.id.iv_ques);
        // getOrDefault is needed because the field may be absent until that switch is saved.
        waitUntil(() -> ((Number) server.store().find("secret", "docId", "10001")
                .getOrDefault("isOpenAskQuestion", 0)).intValue() == 1);

        Map<String, Object> row = server.store().find("secret", "docId", "10001");
        assertEquals(1, ((Number) row.get("isOpenAddDoc")).intValue());
        // The untouched appointment switch stays 0.
        assertEquals(0, ((Number) row.get("isOpenAppointment")).intValue());
        assertEquals(1, server.store().list("secret").size());
    }

    @Test
    public void referralSwitchOperationsAndRequirementAreSaved() {
        TransferSettingActivity transfer = Robolectric.buildActivity(TransferSettingActivity_.class).setup().get();
        // Waiting for the department text makes sure the settings have loaded before anything is
        // clicked.
        waitUntil(() -> "心内科".equals(text(transfer, R.id.tv_department_content)));
        click(transfer, R.id.iv_transfer_status);
        waitUntil(() -> server.store().find("transfer", "docId", "10001") != null);
        // One click on the switch saves isOpen as 1.
        assertEquals(1, ((Number) server.store().find("transfer", "docId", "10001").get("isOpen")).intValue());

        click(transfer, R.id.rl_operation);
        ShadowActivity.IntentForResult request = shadowOf(transfer).getNextStartedActivityForResult();
        GoodAtOperationActivity operations = Robolectric.buildActivity(GoodAtOperationActivity_.class, request.intent).setup().get();
        clickText(operations, "冠状动脉支架植入术");
        click(operations, R.id.btn_save);
        waitUntil(operations::isFinishing);
        shadowOf(transfer).receiveResult(request.intent, shadowOf(operations).getResultCode(), shadowOf(operations).getResultIntent());

        // Each picked operation is stored with a trailing semicolon, and the screen shows the same
        // text.
        assertEquals("冠状动脉支架植入术;", server.store().find("transfer", "docId", "10001").get("expertOpera"));
        assertEquals("冠状动脉支架植入术;", text(transfer, R.id.tv_operation_content));

        click(transfer, R.id.rl_require);
        ShadowActivity.IntentForResult requireRequest = shadowOf(transfer).getNextStartedActivityForResult();
        Activity require = Robolectric.buildActivity(TransferSettingSetRequireActivity_.class, requireRequest.intent).setup().get();
        type(require, R.id.et_require_content, "请携带近期检查报告");
        click(require, R.id.btn_save);
        waitUntil(require::isFinishing);
        shadowOf(transfer).receiveResult(requireRequest.intent, shadowOf(require).getResultCode(), shadowOf(require).getResultIntent());

        Map<String, Object> saved = server.store().find("transfer", "docId", "10001");
        // Saving the requirement keeps the operations saved earlier in the same row.
        assertEquals("请携带近期检查报告", saved.get("recieveRequire"));
        assertEquals("冠状动脉支架植入术;", saved.get("expertOpera"));
        assertEquals("请携带近期检查报告", text(transfer, R.id.et_require_content));
    }

    @Test
    public void commentsOfThisDoctorAreListed() {
        Activity comments = Robolectric.buildActivity(CommentListActivity_.class).setup().get();
        waitUntil(() -> {
            layout(comments);
            return findText(comments.getWindow().getDecorView(), "医生很耐心，解释得很清楚。") != null;
        });
        // Both texts must come from comments of this doctor; the one asserted absent must not be
        // listed.
        assertTrue(findText(comments.getWindow().getDecorView(), "回复及时") != null);
        assertNull(findText(comments.getWindow().getDecorView(), "很专业"));
    }

    @Test
    public void invitationCountsLeadToTheInvitedDoctors() {
        MyVisitActivityMvp invite = Robolectric.buildActivity(MyVisitActivityMvp_.class).setup().get();
        // Counts are shown with a leading plus, and the invite code contains the doctor's id after
        // a D.
        waitUntil(() -> "+10".equals(text(invite, R.id.tv_doc_dia)));
        assertEquals("+2", text(invite, R.id.tv_user_dia));
        assertTrue(text(invite, R.id.tv_visit_code).contains("D10001"));
        click(invite, R.id.btn_share);

        click(invite, R.id.rl_visit_doc);
        Intent next = waitForStart(invite);
        assertEquals(InvitedDoctorActivity_.class.getName(), next.getComponent().getClassName());
        Activity invited = Robolectric.buildActivity(InvitedDoctorActivity_.class, next).setup().get();
        waitUntil(() -> {
            layout(invited);
            return findText(invited.getWindow().getDecorView(), "李芳") != null;
        });
        // Only invited doctors are listed; the other name must not appear.
        assertFalse(findText(invited.getWindow().getDecorView(), "周先生") != null);
    }

    @Test
    public void savingOperationsWhileNoneCanBeListedKeepsTheStoredOnes() {
        // A transfer row with one operation is seeded and the operation table emptied, so the
        // picker has nothing to list; saving with nothing checked must keep the stored value.
        Map<String, Object> row = new java.util.HashMap<>();
        row.put("docId", "10001");
        row.put("expertOpera", "冠状动脉支架植入术;");
        server.store().put("transfer", row);
        server.store().list("operation").clear();
        TransferSettingActivity transfer = Robolectric.buildActivity(TransferSettingActivity_.class).setup().get();
        waitUntil(() -> "冠状动脉支架植入术;".equals(text(transfer, R.id.tv_operation_content)));

        click(transfer, R.id.rl_operation);
        ShadowActivity.IntentForResult request = shadowOf(transfer).getNextStartedActivityForResult();
        GoodAtOperationActivity operations = Robolectric.buildActivity(GoodAtOperationActivity_.class, request.intent).setup().get();
        click(operations, R.id.btn_save);
        waitUntil(operations::isFinishing);
        assertEquals("冠状动脉支架植入术;", server.store().find("transfer", "docId", "10001").get("expertOpera"));
    }
}
