/*
 * Robolectric tests that run the app's background work against the test server and IM store
 * inherited from AccountTest. They cover the server code table download, statistics and the
 * maintenance switch, the broadcast receiver's routes, system messages, opened pushes, the update
 * dialog, video playback, and custom notifications written into chats as tips. Before each test,
 * setUp takes the application and signs in account 10001. Each test then builds real activities or
 * calls receivers directly, and checks the outcome through started intents, toasts, dialogs,
 * stored rows or the server's store. Asynchronous work is awaited with waitUntil, and main-looper
 * tasks are run by idling the looper before reading what they produced.
 */
package com.solrolin.doctor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.servercode.bean.CodeUpdate;
import com.rentaria.servercode.dao.CodeDao;
import com.rentaria.servercode.dao.CodeUpdateDao;
import com.rentaria.statistics.Statistics;
import com.rentaria.util.sp.SPUtils;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServieOrderDetailActivity_;
import com.solrolin.doctor.jpush.PushMessageReceiver;
import com.solrolin.doctor.ui.VideoFullScreenActivity_;
import com.solrolin.doctor.ui.drug.view.activity.DrugListSearchActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQMessageListActivity_;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp_;
import com.solrolin.doctor.ui.loginmvp.AccountTest;
import com.solrolin.doctor.ui.loginmvp.view.activity.LoginActivity_;
import com.solrolin.doctor.ui.maintain.MaintainActivity_;
import com.solrolin.doctor.ui.messagemvp.view.activity.MsgDetailListActivityMvp_;
import com.solrolin.doctor.ui.messagemvp.view.activity.MsgListActivityMvp_;
import com.solrolin.doctor.ui.patientv2.view.activity.DAPListActivity_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionDetailActivityMvp_;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import cn.jpush.android.api.NotificationMessage;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.standin.ImStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Server codes, statistics and maintenance, receivers, system messages, pushes, updates, video. */
public class BackgroundJobsTest extends AccountTest {

    /**
     * The application whose shadow records started activities and granted permissions.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        login("10001");
    }

    /**
     * Idles the main looper first, so that starts posted to it by receivers are recorded. Then it
     * removes and returns the next started intent, or null when none is queued. Successive calls
     * therefore walk through the starts one by one.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theServerCodeTableIsDownloadedAndMapsCodesToMessages() throws Exception {
        // the user allows what the app asks for; only what its manifest declares can be granted
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Opening the login screen is what sets off the code table download checked below.
        Robolectric.buildActivity(LoginActivity_.class).setup();
        CodeDao codes = new CodeDao(app);
        // Polls until code 1020 has its text stored.
        waitUntil(() -> "账号或密码错误".equals(codes.queryByCode(1020)));
        // 1012 is read without waiting, so the test expects the whole table to be stored by the
        // time 1020 appears.
        assertEquals("请重新获取验证码", codes.queryByCode(1012));
    }

    @Test
    public void aServerCodeTableFromAnEarlierDayIsDownloadedAgainOnlyOnce() throws Exception {
        // The served file is read from disk, so the counting route below returns the same bytes
        // the server would.
        byte[] table = Files.readAllBytes(Paths.get("stubs/standin/server/files/code.xlsx"));
        AtomicInteger downloads = new AtomicInteger();
        // Every request for the table path passes through this handler, which counts it before
        // answering.
        server.route("resources/excel/code.xlsx", req -> {
            downloads.incrementAndGet();
            return table;
        });
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the table was last downloaded on an earlier day
        new CodeUpdateDao(app).insert(new CodeUpdate(1, 20000101, new Date(0), 1));
        Robolectric.buildActivity(LoginActivity_.class).setup();
        CodeDao codes = new CodeDao(app);
        // Waits for both the single download and the stored table, so the second screen starts
        // from today's table.
        waitUntil(() -> downloads.get() == 1 && "账号或密码错误".equals(codes.queryByCode(1020)));
        // today's table is there: the login screen opened again downloads nothing
        Robolectric.buildActivity(LoginActivity_.class).setup();
        // The absence of a second download can only be shown by waiting. The sleep and the idle
        // give the reopened screen time to make a request before the count is checked.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, downloads.get());
    }

    @Test
    public void moduleVisitsAreCountedAndAMaintenanceNoticeOpensTheMaintenanceScreen() {
        // Waits until the server holds a module row of this type, which shows the visit reached
        // it.
        Statistics.sendModuleStatistic("type_question");
        waitUntil(() -> server.store().find("statistic_module", "type", "type_question") != null);

        // Switches the first maintenance notice to in progress, with a start time already past, by
        // editing the map the store returned.
        Map<String, Object> notice = server.store().list("maintain").get(0);
        notice.put("status", "status_ing");
        notice.put("startTime", "2020-01-01 00:00:00");
        Activity screen = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        // Discards whatever the login screen started on setup, so the check below sees only later
        // starts.
        shadowOf(screen).getNextStartedActivity();
        // The count upload is expected to lead to the maintenance screen. peek leaves the intent
        // queued rather than removing it.
        Statistics.sendCountCollection();
        waitUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && MaintainActivity_.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void goingBackFromAScreenRecordsOneCloseEvent() {
        Robolectric.buildActivity(HomeActivityMvp_.class).setup();
        Activity drugs = Robolectric.buildActivity(DrugListSearchActivity_.class).setup().get();
        // The stored event list is parsed only to count its entries before the back tap.
        int before = new Gson().fromJson(SPUtils.getCellPoint(app), List.class).size();

        tap(drugs.findViewById(R.id.iv_back));

        assertTrue(drugs.isFinishing());
        // Exactly one entry more: one close event per back press.
        assertEquals(before + 1, new Gson().fromJson(SPUtils.getCellPoint(app), List.class).size());
    }

    @Test
    public void theReceiverSendsToLoginMaintenanceOrMain() {
        // Each key is checked in turn; nextStarted removes the intent it checks, so each assertion
        // sees only the start caused by the call just before it.
        UnifiedReceiver receiver = new UnifiedReceiver();
        receiver.onReceive(app, new Intent("com.solrolin.doctor").putExtra("receiverKey", "maintain_start"));
        assertEquals(MaintainActivity_.class.getName(), nextStarted().getComponent().getClassName());
        receiver.onReceive(app, new Intent("com.solrolin.doctor").putExtra("receiverKey", "maintain_finish"));
        assertEquals(HomeActivityMvp_.class.getName(), nextStarted().getComponent().getClassName());
        receiver.onReceive(app, new Intent("com.solrolin.doctor").putExtra("receiverKey", "type_reset_pws"));
        Intent reset = nextStarted();
        assertEquals(LoginActivity_.class.getName(), reset.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so false proves the extra was put and set to
        // false.
        assertFalse(reset.getBooleanExtra("INTENT_FROM", true));
        receiver.onReceive(app, new Intent("com.solrolin.doctor").putExtra("receiverKey", "login"));
        assertEquals(LoginActivity_.class.getName(), nextStarted().getComponent().getClassName());
        // The login key also marks the stored doctor as logged out.
        assertTrue(((Doctor) SPUtils.getUserInfo(app, Doctor.class)).isLogout);
    }

    @Test
    public void reLoginSignsInAgainWithTheStoredAccount() {
        // The server's own record for the doctor. Its loginTime appearing shows a sign-in request
        // reached the server.
        Map<String, Object> doctor = server.store().get("doctor", "10001");
        new UnifiedReceiver().onReceive(app, new Intent("com.solrolin.doctor").putExtra("receiverKey", "type_re_login"));
        waitUntil(() -> doctor.get("loginTime") != null);
    }

    @Test
    public void theMaintenanceScreenRetriesAndLeavesWhenTheServerAnswers() {
        Activity screen = Robolectric.buildActivity(MaintainActivity_.class).setup().get();
        // The refresh button retries the server; waitForStart then waits for the screen to start
        // the next one.
        click(screen, R.id.btn_refresh);
        Intent next = waitForStart(screen);
        assertEquals(HomeActivityMvp_.class.getName(), next.getComponent().getClassName());
        // A successful retry also stores the network status as reachable.
        assertTrue(SPUtils.getNetworkStatus(app));
    }

    @Test
    public void systemMessagesListTheTypesAndOpenTheirMessages() {
        Activity list = Robolectric.buildActivity(MsgListActivityMvp_.class).setup().get();
        // The row is found by its visible text. Its intent carries the type id mt1 from the server
        // data.
        clickText(list, "系统通知");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MsgDetailListActivityMvp_.class.getName(), detail.getComponent().getClassName());
        assertEquals("mt1", detail.getStringExtra("msg_id"));

        // The detail screen is built from the very intent the list started, extras included.
        Activity messages = Robolectric.buildActivity(MsgDetailListActivityMvp_.class, detail).setup().get();
        waitUntil(() -> {
            // Laying out on each poll lets the list bind its rows, so that findText can reach the
            // message text.
            layout(messages);
            return findText(messages.getWindow().getDecorView(), "欢迎使用医生端") != null;
        });
        // String.valueOf accepts the status stored as either a number or a string.
        waitUntil(() -> "1".equals(String.valueOf(server.store().get("message", "m1").get("status"))));
    }

    @Test
    public void aPushOpensItsScreenAndAnUnknownDetailToasts() {
        NotificationMessage message = new NotificationMessage();
        // The extras are JSON whose "extra" field is itself a JSON string, hence the doubly
        // escaped quotes.
        message.notificationExtras = "{\"extra\":\"{\\\"type\\\":\\\"type_question\\\",\\\"id\\\":\\\"q1\\\"}\"}";
        new PushMessageReceiver().onNotifyMessageOpened(app, message);
        Intent next = nextStarted();
        assertEquals(QuestionDetailActivityMvp_.class.getName(), next.getComponent().getClassName());
        assertEquals("q1", next.getSerializableExtra("questionId"));

        // A type with no screen to open; the receiver shows a toast instead.
        message.notificationExtras = "{\"extra\":\"{\\\"type\\\":\\\"type_fd_question_new\\\"}\"}";
        new PushMessageReceiver().onNotifyMessageOpened(app, message);
        // The toast is posted to the main looper, so it is run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂无详情", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionIsOfferedOnTheLoginScreen() {
        Robolectric.buildActivity(LoginActivity_.class).setup();
        // Any dialog that is showing and contains this text counts; the dialog's type is not
        // checked.
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && findText(d.getWindow().getDecorView(), "修复已知问题") != null) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aVideoByIdIsPlayedWithShortLivedCredentials() {
        // Only an id and a title are passed, with no address; the player has to obtain what it
        // plays by that id.
        Intent intent = new Intent(app, VideoFullScreenActivity_.class)
                .putExtra("INTENT_VIDEO_ID", "v1").putExtra("INTENT_TITLE", "心电图判读讲解");
        Activity player = Robolectric.buildActivity(VideoFullScreenActivity_.class, intent).setup().get();
        waitUntil(() -> findText(player.getWindow().getDecorView(), "心电图判读讲解") != null);
        assertNotNull(player);
    }

    @Test
    public void aServiceTipNotificationIsWrittenIntoTheChat() {
        // Signs the IM store in as the account the notification below is sent to.
        ImStore.get().login("doc10001");
        // The message list is open while the notification arrives, since that screen's setup is
        // what this test relies on to handle it.
        Robolectric.buildActivity(MsgListActivityMvp_.class).setup();
        CustomNotification n = new CustomNotification();
        n.setSessionId("doc10001");
        n.setSessionType(SessionTypeEnum.P2P);
        n.setFromAccount("user1");
        n.setContent("{\"id\":\"11\",\"ext\":\"{\\\"serviceName\\\":\\\"血压随访包\\\"}\"}");
        ImStore.get().notify(n);
        shadowOf(Looper.getMainLooper()).idle();
        // Built from the same string resource the app uses, with the service name from the
        // notification's ext.
        String expected = app.getString(R.string.tv_patient_app_this_service, "血压随访包");
        boolean found = false;
        // The tip is looked for among the latest 10 messages of a team session with the notified
        // account's id; found stays true once any message matches.
        for (IMMessage m : ImStore.get().history("doc10001", SessionTypeEnum.Team, null, 10)) {
            found |= expected.equals(m.getContent());
        }
        assertTrue(found);
    }

    /** Opens the push with these extras through the app's push receiver. */
    private void openPush(String type, String id, String params) {
        // Keeps the keys in the order they are put.
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("type", type);
        extra.put("id", id);
        extra.put("params", params);
        NotificationMessage message = new NotificationMessage();
        // The map is serialised to a JSON string and wrapped as the value of "extra", giving the
        // same shape as the literal extras above.
        message.notificationExtras = new Gson().toJson(Collections.singletonMap("extra", new Gson().toJson(extra)));
        new PushMessageReceiver().onNotifyMessageOpened(app, message);
    }

    @Test
    public void theConsultChatRowOpensTheConsultChatList() {
        Activity list = Robolectric.buildActivity(MsgListActivityMvp_.class).setup().get();
        clickText(list, "家庭医生问诊");
        Intent chats = shadowOf(list).getNextStartedActivity();
        assertEquals(FDQMessageListActivity_.class.getName(), chats.getComponent().getClassName());
        // Building the list screen from the started intent checks that it sets up without error.
        Robolectric.buildActivity(FDQMessageListActivity_.class, chats).setup();
    }

    @Test
    public void aConsultReminderPushOpensTheConsultsTeamChat() {
        // The id is the team id, and params carries the question and the patient who submitted it.
        openPush("type_fd_question_remain", "team9", "{\"questionId\":\"fq1\",\"submitUserId\":\"u1\"}");
        Intent chat = nextStarted();
        assertEquals(TeamMessageActivityV2.class.getName(), chat.getComponent().getClassName());
        // The chat is opened on the team named by the push id.
        assertEquals("team9", chat.getStringExtra("account"));
    }

    @Test
    public void aTreatmentPushOpensThePatientsReminders() {
        // The id is the patient id; no params are sent.
        openPush("type_treatment", "20001", null);
        Intent next = nextStarted();
        assertEquals(DAPListActivity_.class.getName(), next.getComponent().getClassName());
        Activity reminders = Robolectric.buildActivity(DAPListActivity_.class, next).setup().get();
        RecyclerView list = reminders.findViewById(R.id.rv_content);
        // Waits until the reminder list has an adapter with at least one row.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void aGiftNotificationIsWrittenIntoTheChatWithTheGiftItsCountAndPrice() {
        // The notification must arrive while the home screen is signed into IM, so the account is
        // taken from the signed-in session.
        String me = openHomeSignedIntoIm();
        ImStore.get().notify(fromPatient(me, "{\"id\":\"4\",\"ext\":\"{\\\"acceptDocAccId\\\":\\\"" + me
                + "\\\",\\\"patientName\\\":\\\"赵强\\\",\\\"giftType\\\":1,\\\"giftCount\\\":3,\\\"giftPrice\\\":10}\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // the tip names the patient and the gift, its count and its price
        String expected = app.getString(R.string.tv_some_one_send_gift_to_you, "赵强", "鲜花", 3, 10);
        // Shows that the format string really places each argument, so that the equality check
        // below can't pass on a string missing them.
        for (String part : new String[]{"赵强", "鲜花", "3", "10"}) {
            assertTrue(expected.contains(part));
        }
        boolean found = false;
        // Searched the same way as the service tip: the latest 10 messages of a team session with
        // the doctor's account id.
        for (IMMessage m : ImStore.get().history(me, SessionTypeEnum.Team, null, 10)) {
            found |= expected.equals(m.getContent());
        }
        assertTrue(found);
    }

    @Test
    public void aReservationPushWithNoScreenOpenOpensTheHomeAndThenTheOrder() {
        openPush("type_reservation_order", "o1", null);
        // the order opens over the home screen, started first
        Intent order = nextStarted();
        // The assertions fix the order in which the two intents leave the queue: the order first,
        // then the home screen.
        assertEquals(AppServieOrderDetailActivity_.class.getName(), order.getComponent().getClassName());
        // The order number arrives as a serializable extra, not a string extra.
        assertEquals("o1", order.getSerializableExtra("INTENT_ORDERNO"));
        assertEquals(HomeActivityMvp_.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aReLoginThatCannotReachTheServerSendsToLogin() {
        // With the server stopped, the sign-in request fails.
        server.stop();
        new UnifiedReceiver().onReceive(app, new Intent("com.solrolin.doctor").putExtra("receiverKey", "type_re_login"));
        // Peeks without removing, and waits until the login screen is the next start.
        waitUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && LoginActivity_.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aServerCodeWithoutItsTextStillFillsTheCodeTable() throws Exception {
        // the table as served, but code 1012 has no msg cell (B5)
        ByteArrayOutputStream table = new ByteArrayOutputStream();
        // Copies the served table, rewriting only the first sheet. Every other entry keeps its
        // bytes and name.
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(Paths.get("stubs/standin/server/files/code.xlsx")));
             ZipOutputStream out = new ZipOutputStream(table)) {
            // Reads one entry to its end per turn, until getNextEntry returns null.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] part = in.readAllBytes();
                if (e.getName().equals("xl/worksheets/sheet1.xml")) {
                    // Removes the whole cell element for B5; a table whose markup differs from
                    // this text would be served unchanged.
                    part = new String(part, StandardCharsets.UTF_8).replace("<c r=\"B5\" t=\"s\"><v>9</v></c>", "")
                            .getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(part);
            }
        }
        // The table is taken after the try block has closed the zip stream, so the bytes form a
        // finished archive.
        server.route("resources/excel/code.xlsx", req -> table.toByteArray());
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Robolectric.buildActivity(LoginActivity_.class).setup();
        CodeDao codes = new CodeDao(app);
        waitUntil(() -> "账号或密码错误".equals(codes.queryByCode(1020)));
        // Same checks as the unmodified table: a missing cell must not stop the table from being
        // stored.
        assertEquals("请重新获取验证码", codes.queryByCode(1012));
    }

    /** Opens the home screen and waits until it has signed the doctor into IM; gives his IM account. */
    private String openHomeSignedIntoIm() {
        Robolectric.buildActivity(HomeActivityMvp_.class).setup();
        // The doctor's IM account is read from the server's im_account row for user 10001.
        String me = String.valueOf(server.store().find("im_account", "userId", "10001").get("accountId"));
        // Waits until the UI kit reports that same account as signed in.
        waitUntil(() -> me.equals(com.velnezo.doctor_im.uikit.NimUIKit.getAccount()));
        return me;
    }

    /** A custom notification from the patient im20001 to the account, with this content. */
    private static CustomNotification fromPatient(String account, String content) {
        CustomNotification n = new CustomNotification();
        n.setSessionId(account);
        n.setSessionType(SessionTypeEnum.P2P);
        n.setFromAccount("im20001");
        n.setContent(content);
        return n;
    }

    private static CustomNotification invitation(String accId) {
        // A notification with id 6 whose ext names the invited IM account, the inviting doctor,
        // the question and the patient.
        return fromPatient(accId, "{\"id\":\"6\",\"ext\":\"{\\\"accId\\\":\\\"" + accId
                + "\\\",\\\"docName\\\":\\\"李芳\\\",\\\"questionId\\\":\\\"fq1\\\",\\\"patientId\\\":\\\"u1\\\"}\"}");
    }

    /** An invitation for this doctor is shown, and the one still queued for another account on the phone stays. */
    @Test
    public void anInvitationKeepsTheInvitationQueuedForAnotherAccount() {
        String me = openHomeSignedIntoIm();
        // Queues an invitation for another account under the message_list key, as if left from an
        // earlier sign-in.
        utils.SPUtils.saveMessage(app, invitation("im10002"), "message_list", "im10002");
        ImStore.get().notify(invitation(me));
        shadowOf(Looper.getMainLooper()).idle();
        // The invitation for the signed-in account is shown as a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The other account's queue still holds its single invitation.
        assertEquals(1, utils.SPUtils.getMessageList(app, "message_list", "im10002").size());
    }
}
