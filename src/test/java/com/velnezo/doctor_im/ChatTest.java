/*
 * Drives the doctor app's chat screens under Robolectric against the IM SDK's services and a
 * seeded test store and server. It checks the recent-session list, one-to-one and group chats,
 * question groups, and the pickers that send patient data, cases, cards and photos. Each test logs
 * in first and builds its activity from an intent carrying the "account" and "ACTION_TYPE" extras,
 * then idles the main looper and lays the views out again so posted work shows. Pickers are built
 * by the test from the intent the chat started, worked by hand, and their result is handed back to
 * the chat with receiveResult. Outcomes are read back through recent and recents, which query the
 * SDK's recent contacts.
 */
package com.velnezo.doctor_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.ImStore;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.solrolin.doctor.ui.doctor_im.ImTest;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp_;
import com.rentaria.base.entityv1.PatientV2;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfoList;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMSendFriendCardActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMSendFriendCardActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMSendPatientRelatedDataActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMSendPatientRelatedDataActivity_;
import com.solrolin.doctor.ui.doctor_im.view.framgnet.SendIdCardFragmentV2;
import com.velnezo.R;
import com.velnezo.doctor_im.im_helper.session.extension.IDCardAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.PatientCaseAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.PatientDataAttachment;
import com.velnezo.doctor_im.uikit.activity.P2PMessageActivityV2;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The work circle's chats: the recent sessions, a chat with a doctor, a work group's chat. */
public class ChatTest extends ImTest {

    /**
     * Collects the recent contacts through the SDK callback. The list is returned as soon as
     * setCallback returns and nothing here waits, so callers only see contacts the callback
     * delivered before that point. A new list is built on every call, so each read reflects the
     * store at that moment.
     */
    private static List<RecentContact> recents() {
        List<RecentContact> out = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                out.addAll(result);
            }
        });
        return out;
    }

    /**
     * Linear search of a new recents() snapshot by contact id. It gives the first match when ids
     * repeat and null when no session has that id, which the delete check relies on.
     */
    private static RecentContact recent(String id) {
        for (RecentContact r : recents()) {
            if (r.getContactId().equals(id)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Reads the session title a recent-list row shows; the row must contain the nim_recent_name
     * view, or the cast and getText fail.
     */
    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.nim_recent_name)).getText().toString();
    }

    /**
     * Scans only the children the RecyclerView currently has attached. A session scrolled off
     * screen or not yet laid out is not found and yields null, just like a missing one; the first
     * row whose title matches wins.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(name(list.getChildAt(i)))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Taps, then runs everything queued on the main looper and lays the activity out again, so
     * rows reordered or removed by the tap are re-bound before the caller inspects them. Without
     * the idle and the layout, getChildAt could still return the old rows.
     */
    private static void tap(Activity activity, View view) {
        tap(view);
        shadowOf(Looper.getMainLooper()).idle();
        layout(activity);
    }

    /**
     * Takes the first team of the blocking team query as the work group, so the tests depend on
     * the seeded store listing that group first. An empty team list throws instead of returning
     * null.
     */
    private Team workGroup() {
        return NIMClient.getService(TeamService.class).queryTeamListBlock().get(0);
    }

    /**
     * Opens the home screen, switches the bottom bar to the chat tab and works the row actions of
     * the three seeded sessions. Pinning moves a row to the top, muting turns off message
     * notification for that friend, and deleting removes the session from both the store and the
     * list. Tapping a row opens the one-to-one chat.
     */
    @Test
    public void theRecentChatsOpenPinMuteAndDelete() {
        imLogin("10001");
        HomeActivityMvp home = Robolectric.buildActivity(HomeActivityMvp_.class).setup().get();
        // The idle lets the home screen's posted start-up work run before the tab switch.
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(com.solrolin.doctor.R.id.bnv_home)).setSelectedItemId(com.solrolin.doctor.R.id.item_health);
        shadowOf(Looper.getMainLooper()).idle();
        // the seeded sessions: 李芳 and 赵强 wrote to the doctor, 李芳 also to the work group
        waitUntil(() -> {
            layout(home);
            RecyclerView l = home.findViewById(R.id.nim_recent_list);
            // Polls with a fresh layout each time because the sessions arrive asynchronously;
            // three rows means every seeded session is bound.
            return l != null && l.getChildCount() == 3;
        });
        RecyclerView list = home.findViewById(R.id.nim_recent_list);
        // the title counts their 3 unread messages
        View tab = home.getCurrentFragment().getView();
        // The expected title is built from the same format resource filled with "3", so the check
        // follows whatever wording the resource holds.
        assertEquals(home.getString(com.solrolin.doctor.R.string.tv_work_circle, "3"),
                ((TextView) tab.findViewById(com.solrolin.doctor.R.id.tv_title)).getText().toString());
        assertNotNull(row(list, "李芳"));
        assertNotNull(row(list, "心内科工作群"));

        tap(home, row(list, "赵强").findViewById(R.id.nim_recent_top));
        assertEquals("赵强", name(list.getChildAt(0)));
        // Pinning is also checked on the SDK record, not only by the order: the lowest bit of the
        // patient session's tag must be set after the pin tap.
        assertEquals(1, recent("im20001").getTag() & 1);

        tap(home, row(list, "李芳").findViewById(R.id.nim_recent_disturb));
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify(account("10002")));

        // The team id is read before the delete, because afterwards the session can no longer be
        // found by its row.
        String tid = workGroup().getId();
        tap(home, row(list, "心内科工作群").findViewById(R.id.nim_recent_delete));
        assertNull(recent(tid));
        assertNull(row(list, "心内科工作群"));

        // Drains every start the home screen queued on its own, so the next getNextStartedActivity
        // returns exactly the chat the row tap launches.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the main screen opened by itself
        }
        tap(home, row(list, "李芳"));
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(P2PMessageActivityV2.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the peer's IM account, passed in the "account" extra.
        assertEquals(account("10002"), chat.getStringExtra("account"));
    }

    /**
     * Starts a doctor-to-doctor chat. setup takes the activity through create, start and resume,
     * and the idle lets the work it posts run before the caller looks at the views.
     */
    private P2PMessageActivityV2 openChat(String account) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivityV2.class)
                .putExtra("account", account).putExtra("ACTION_TYPE", "P2P_TYPE_DOCTOR");
        P2PMessageActivityV2 chat = Robolectric.buildActivity(P2PMessageActivityV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /**
     * Checks that the history loads, and that a sent text is shown, clears the input and becomes
     * the session's last content. It also checks that a message arriving while the chat is open is
     * shown without raising the unread count.
     */
    @Test
    public void aChatWithADoctorShowsTheHistorySendsAndReceives() {
        imLogin("10001");
        String peer = account("10002");
        P2PMessageActivityV2 chat = openChat(peer);
        assertEquals("李芳", text(chat, R.id.tv_title));
        waitUntil(() -> {
            layout(chat);
            return findText(chat.getWindow().getDecorView(), "王医生，明天的病例讨论改到下午三点。") != null;
        });

        type(chat, R.id.nim_input_text, "好的，下午见");
        click(chat, R.id.nim_send_button);
        layout(chat);
        assertNotNull(findText(chat.getWindow().getDecorView(), "好的，下午见"));
        // Sending must leave the input empty rather than still holding the sent text.
        assertEquals("", text(chat, R.id.nim_input_text));
        assertEquals("好的，下午见", recent(peer).getContent());

        // 李芳 answers while the chat is open: it is shown and not counted as unread
        ImStore.get().sendFrom(peer, account("10001"), SessionTypeEnum.P2P, MsgTypeEnum.text, "收到", null);
        // The idle delivers the incoming message to the open chat before the view and the unread
        // count are checked.
        shadowOf(Looper.getMainLooper()).idle();
        layout(chat);
        assertNotNull(findText(chat.getWindow().getDecorView(), "收到"));
        assertEquals(0, recent(peer).getUnreadCount());
    }

    /**
     * Opens a chat with a patient account, whose header fills in asynchronously. Expanding the
     * header with iv_zk makes rl_blxq tappable, and tapping it starts the diagnostic history by
     * action. The patient id extra is 20001 for the account im20001, and the doctor id is that of
     * the logged-in doctor.
     */
    @Test
    public void aChatWithAPatientShowsHimAndOpensHisHistory() {
        imLogin("10001");
        P2PMessageActivityV2 chat = openChat("im20001");
        waitUntil(() -> "赵强".equals(text(chat, R.id.tv_p_name_info)));
        tap(chat.findViewById(R.id.iv_zk));
        tap(chat.findViewById(R.id.rl_blxq));
        Intent history = shadowOf(chat).getNextStartedActivity();
        assertEquals(".ui.illnessdiscuss.patientdiagnostichistoryactivity", history.getAction());
        assertEquals("20001", history.getStringExtra("intent_patient_id"));
        assertEquals("10001", history.getStringExtra("intent_doctor_id"));
    }

    /**
     * Logs in with an account that has no profile in the seeded data. Opening a chat then shows a
     * dialog whose main button starts the login screen by action and finishes the chat.
     */
    @Test
    public void withoutItsOwnProfileTheChatSendsTheDoctorBackToLogin() {
        imLogin("someone-unknown", "token");
        P2PMessageActivityV2 chat = openChat("doc10002");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        tap(dialog.findViewById(com.rentaria.R.id.btn_main));
        assertEquals(".ui.loginmvp.view.activity.loginactivity", shadowOf(chat).getNextStartedActivity().getAction());
        assertTrue(chat.isFinishing());
    }

    /**
     * Starts a normal team chat. The team type is given both as the ACTION_TYPE extra and inside
     * the IMIntentEntity under IMTEAM_INTENT_INFO, and the tid travels in the "account" extra as
     * it does for one-to-one chats.
     */
    private TeamMessageActivityV2 openTeam(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamMessageActivityV2.class)
                .putExtra("account", tid).putExtra("ACTION_TYPE", IMIntentEntity.TEAM_TYPE_NORMAL)
                .putExtra("IMTEAM_INTENT_INFO", new IMIntentEntity(IMIntentEntity.TEAM_TYPE_NORMAL));
        TeamMessageActivityV2 chat = Robolectric.buildActivity(TeamMessageActivityV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /**
     * Checks the work group's title, and that the invalid-team notice stays hidden for a team the
     * doctor belongs to. The seeded history must load, and a sent text must show and become the
     * team session's last content.
     */
    @Test
    public void aWorkGroupChatShowsTheTeamAndSendsToIt() {
        imLogin("10001");
        Team team = workGroup();
        TeamMessageActivityV2 chat = openTeam(team.getId());
        assertEquals("心内科工作群", text(chat, R.id.tv_title));
        assertFalse(chat.findViewById(R.id.invalid_team_text).isShown());
        waitUntil(() -> {
            layout(chat);
            return findText(chat.getWindow().getDecorView(), "本周值班表已更新。") != null;
        });
        type(chat, R.id.nim_input_text, "我今晚值班");
        click(chat, R.id.nim_send_button);
        layout(chat);
        assertNotNull(findText(chat.getWindow().getDecorView(), "我今晚值班"));
        assertEquals("我今晚值班", recent(team.getId()).getContent());
    }

    /**
     * 424242 is an id no seeded team has, so the team lookup fails. The chat must toast the
     * failure and finish itself during setup, with no waiting needed.
     */
    @Test
    public void aTeamThatCannotBeFetchedShowsTheErrorAndCloses() {
        imLogin("10001");
        TeamMessageActivityV2 chat = openTeam("424242");
        assertEquals("获取群组信息失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
    }

    /**
     * Sets the question's status in the test server's store before the screen starts, so whatever
     * the screen reads during setup sees the new status. This only takes effect if find hands back
     * the stored record itself. The entity carries the question id and the patient id.
     */
    private TeamMessageActivityV2 openQuestion(String tid, int status) {
        server.store().find("fdq_question", "questionId", "fq1").put("status", status);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamMessageActivityV2.class)
                .putExtra("account", tid).putExtra("ACTION_TYPE", IMIntentEntity.TEAM_TYPE_QUESTION)
                .putExtra("IMTEAM_INTENT_INFO", new IMIntentEntity(IMIntentEntity.TEAM_TYPE_QUESTION, "fq1", "20001"));
        TeamMessageActivityV2 chat = Robolectric.buildActivity(TeamMessageActivityV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    /**
     * Uses a question team created with the hospital-question type in its extension JSON. With
     * status 5 the input bar appears. With status 8 a dialog appears, the input stays hidden and
     * the dialog's main button finishes the screen. Both statuses are written to the same record
     * in turn, so the second screen sees only 8.
     */
    @Test
    public void aQuestionsTeamTakesInputWhileTheQuestionIsOpenAndClosesOnceItIsFinished() {
        imLogin("10001");
        Team team = ImStore.get().createTeam(account("10001"), "赵强的咨询", TeamTypeEnum.Advanced, Arrays.asList("im20001"),
                "{\"type\":\"type_hosp_question\"}");
        TeamMessageActivityV2 open = openQuestion(team.getId(), 5);
        waitUntil(() -> open.findViewById(R.id.nim_input_text).isShown());

        TeamMessageActivityV2 finished = openQuestion(team.getId(), 8);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(finished.findViewById(R.id.nim_input_text).isShown());
        tap(ShadowDialog.getLatestDialog().findViewById(com.rentaria.R.id.btn_main));
        assertTrue(finished.isFinishing());
    }

    /**
     * Follows the patient-data action end to end. The chat's action opens the picker by action,
     * the picker is built as its generated subclass from a copy of that intent, and a patient is
     * returned to it as a result. One data row is sent, and the picker's result code and intent
     * are fed back to the chat, which then sends a patient-data attachment.
     */
    @Test
    public void thePatientDataActionSendsTheChosenDataAsACard() {
        imLogin("10001");
        String peer = account("10002");
        P2PMessageActivityV2 chat = openChat(peer);
        clickText(chat, chat.getString(R.string.im_select_patient_data));
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(".ui.doctor_im.imsendpatientrelateddataactivity", picker.intent.getAction());

        // Copying the captured intent and setting the class keeps its action and extras while
        // making Robolectric start the generated subclass.
        IMSendPatientRelatedDataActivity screen = Robolectric.buildActivity(IMSendPatientRelatedDataActivity_.class,
                new Intent(picker.intent).setClass(chat, IMSendPatientRelatedDataActivity_.class)).setup().get();
        click(screen, R.id.rl_select_patient);
        ShadowActivity.IntentForResult patients = shadowOf(screen).getNextStartedActivityForResult();
        PatientV2 patient = new PatientV2("20001", "赵强", "", "高血压", "男", 66);
        // receiveResult matches the result to its request by the intent captured at start, so that
        // same intent object is passed back.
        shadowOf(screen).receiveResult(patients.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATIENT_INFO", patient));
        // the patient's latest data, one row each
        waitUntil(() -> {
            layout(screen);
            RecyclerView rows = screen.findViewById(R.id.rcv_content);
            return rows.getChildCount() == 1;
        });
        tap(((RecyclerView) screen.findViewById(R.id.rcv_content)).getChildAt(0).findViewById(R.id.btn_send));
        assertTrue(screen.isFinishing());
        // The picker's own result code and intent are forwarded, because nothing delivers them to
        // the chat on its own here; the chat sends only after receiving them.
        shadowOf(chat).receiveResult(picker.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        layout(chat);

        // The sent message is read back as the session's last attachment, so the cast fails if
        // anything else was sent last.
        PatientDataAttachment sent = (PatientDataAttachment) recent(peer).getAttachment();
        assertEquals("赵强", sent.getPatientName());
        assertEquals("血压", sent.getQuotaName());
        assertNotNull(findText(chat.getWindow().getDecorView(), chat.getString(R.string.patient_data_from, "赵强", "血压")));
    }

    /**
     * Checks the order the picker enforces. With no patient chosen, both asking for related
     * history and sending only toast the resources the test names, and with a patient but no case
     * sending still toasts. Asking for history then opens the case picker for that patient's id,
     * and once a case comes back, sending finishes the screen.
     */
    @Test
    public void thePatientCaseActionNeedsAPatientAndACaseThenSendsTheCase() {
        imLogin("10001");
        String peer = account("10002");
        P2PMessageActivityV2 chat = openChat(peer);
        clickText(chat, chat.getString(R.string.patient_case));
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        IMSendPatientRelatedDataActivity screen = Robolectric.buildActivity(IMSendPatientRelatedDataActivity_.class,
                new Intent(picker.intent).setClass(chat, IMSendPatientRelatedDataActivity_.class)).setup().get();
        click(screen, R.id.rl_related_history);
        waitForToast(screen, R.string.p_input_select_im_select_patient);
        click(screen, R.id.tv_send_data);
        waitForToast(screen, R.string.p_input_select_send_data);

        click(screen, R.id.rl_select_patient);
        ShadowActivity.IntentForResult patients = shadowOf(screen).getNextStartedActivityForResult();
        PatientV2 patient = new PatientV2("20001", "赵强", "", "高血压", "男", 66);
        shadowOf(screen).receiveResult(patients.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_PATIENT_INFO", patient));
        click(screen, R.id.tv_send_data);
        waitForToast(screen, R.string.p_input_select_send_data);
        click(screen, R.id.rl_related_history);
        ShadowActivity.IntentForResult cases = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("20001", cases.intent.getStringExtra("intent_user_id"));
        // The case is built from JSON with Gson, so only the fields given here are set.
        CaseInfoList chosen = new Gson().fromJson("{\"causeId\":\"cl1\",\"timeStamp\":1765000000000,\"committerType\":\"type_doc\",\"committerName\":\"王明\",\"list\":[]}", CaseInfoList.class);
        shadowOf(screen).receiveResult(cases.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_CASE_ITEM", chosen));
        click(screen, R.id.tv_send_data);
        assertTrue(screen.isFinishing());

        shadowOf(chat).receiveResult(picker.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The case attachment carries the returned case's causeId as its case id, together with
        // the chosen patient's name.
        PatientCaseAttachment sent = (PatientCaseAttachment) recent(peer).getAttachment();
        assertEquals("cl1", sent.getCaseId());
        assertEquals("赵强", sent.getPatientName());
    }

    /**
     * Checks that sending with no patient ticked only toasts, and that ticking a patient sends the
     * card without any result being handed back to the chat. The card's account is the logged-in
     * doctor's own.
     */
    @Test
    public void aPatientCardNeedsAChosenPatientAndIsSentToTheChat() {
        imLogin("10001");
        String peer = account("10002");
        P2PMessageActivityV2 chat = openChat(peer);
        clickText(chat, chat.getString(R.string.card));
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        IMSendFriendCardActivity screen = Robolectric.buildActivity(IMSendFriendCardActivity_.class,
                new Intent(picker.intent).setClass(chat, IMSendFriendCardActivity_.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View patients = patientCards(screen);
        tap(patients.findViewById(R.id.btn_send));
        waitForToast(screen, R.string.tv_please_choice_the_patients);

        waitUntil(() -> {
            layout(screen);
            return findText(screen.getWindow().getDecorView(), "赵强") != null;
        });
        // The checkbox is found through the parent of the view showing the patient's name, so this
        // relies on the name and the checkbox sharing a direct parent in the row.
        tap(((View) findText(screen.getWindow().getDecorView(), "赵强").getParent()).findViewById(R.id.cb_choose));
        tap(patients.findViewById(R.id.btn_send));
        waitUntil(screen::isFinishing);
        // the server sent the card as the doctor: his open chat shows it at once
        waitUntil(() -> {
            layout(chat);
            return findText(chat.getWindow().getDecorView(), "赵强") != null;
        });
        IDCardAttachment card = (IDCardAttachment) recent(peer).getAttachment();
        assertEquals(account("10001"), card.getAccount());
        assertEquals("赵强", card.getPatientInfo().getPatientNames());
    }

    /** The patient tab of the card screen. */
    private static View patientCards(IMSendFriendCardActivity screen) {
        // Walks every attached fragment and keeps the view of the last SendIdCardFragmentV2 whose
        // INTENT_TYPE argument is the patient-card type. It returns null when no such fragment
        // exists, and the caller's findViewById then throws.
        View patients = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SendIdCardFragmentV2 && f.getArguments().getInt(SendIdCardFragmentV2.INTENT_TYPE) == SendIdCardFragmentV2.SEND_PATIENT_CARD) {
                patients = f.getView();
            }
        }
        return patients;
    }

    /** Opens the card screen from a chat, waits for the patient named, taps select-all and gives the count shown. */
    private String countAfterSelectAll(String shownName) {
        // Opens the chat with the peer account, so the caller must have logged in first. Waiting
        // for shownName makes sure the patient list has loaded before select-all is tapped, so the
        // count reflects the loaded rows.
        P2PMessageActivityV2 chat = openChat(account("10002"));
        clickText(chat, chat.getString(R.string.card));
        IMSendFriendCardActivity screen = Robolectric.buildActivity(IMSendFriendCardActivity_.class,
                new Intent(shadowOf(chat).getNextStartedActivityForResult().intent).setClass(chat, IMSendFriendCardActivity_.class)).setup().get();
        waitUntil(() -> {
            layout(screen);
            return findText(screen.getWindow().getDecorView(), shownName) != null;
        });
        View patients = patientCards(screen);
        tap(patients.findViewById(R.id.tv_select_all));
        layout(screen);
        // Returns the count as displayed text, so callers compare it with the
        // tv_have_choice_preson format filled with the expected number.
        return ((TextView) patients.findViewById(R.id.tv_select_count)).getText().toString();
    }

    /**
     * Routes the patient list to the first two seeded patients, served by Reply.page with the
     * requested page and 1 as the last argument, so by the test's name each page holds one
     * patient. Waiting for the second patient's name means both are loaded, and select-all must
     * then report 2.
     */
    @Test
    public void selectAllTakesThePatientsOfEveryLoadedPage() {
        imLogin("10001");
        List<Map<String, Object>> two = server.store().list("patient").subList(0, 2);
        // The page falls back to 1 when the request carries no page parameter.
        server.route("medcare/doc/patient/list", req -> standin.server.Reply.page(two, req.intParam("page", 1), 1));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tv_have_choice_preson, "2"),
                countAfterSelectAll(String.valueOf(two.get(1).get("realName"))));
    }

    /**
     * Thirty patients in one reply are more than fit on the screen, so most rows are never laid
     * out. Select-all must still report 30, counting the data rather than the visible rows.
     */
    @Test
    public void selectAllTakesThePatientsBelowTheScreenToo() {
        imLogin("10001");
        List<Map<String, Object>> many = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // Each record is copied into a HashMap because Map.of returns an immutable map.
            many.add(new java.util.HashMap<>(Map.of("userId", "p" + i, "realName", "患者" + i)));
        }
        server.route("medcare/doc/patient/list", req -> standin.server.Reply.page(many, 1, 30));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tv_have_choice_preson, "30"), countAfterSelectAll("患者0"));
    }

    /**
     * The photo action must ask for content with ACTION_GET_CONTENT. A three-byte file in the
     * cache directory is returned as a file Uri, after which the session's last message must be an
     * image.
     */
    @Test
    public void aPickedPhotoIsSentToTheDoctor() throws Exception {
        imLogin("10001");
        String peer = account("10002");
        P2PMessageActivityV2 chat = openChat(peer);
        clickText(chat, chat.getString(R.string.input_panel_photo));
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File photo = new File(chat.getCacheDir(), "ecg.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MsgTypeEnum.image, recent(peer).getMsgType());
    }

    /**
     * Sends a friend's card to the work group. The friend row's send button finishes the picker at
     * once, its result is forwarded to the team chat, and the sent card names the friend's
     * account.
     */
    @Test
    public void aFriendsCardIsChosenAndSentToTheWorkGroup() {
        imLogin("10001");
        Team team = workGroup();
        TeamMessageActivityV2 chat = openTeam(team.getId());
        clickText(chat, chat.getString(R.string.card));
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        IMSendFriendCardActivity screen = Robolectric.buildActivity(IMSendFriendCardActivity_.class,
                new Intent(picker.intent).setClass(chat, IMSendFriendCardActivity_.class)).setup().get();
        waitUntil(() -> {
            layout(screen);
            return findText(screen.getWindow().getDecorView(), "李芳") != null;
        });
        tap(((View) findText(screen.getWindow().getDecorView(), "李芳").getParent()).findViewById(R.id.btn_send));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());

        shadowOf(chat).receiveResult(picker.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        IDCardAttachment card = (IDCardAttachment) recent(team.getId()).getAttachment();
        assertEquals(account("10002"), card.getAccount());
    }

    /** A card the server relayed: sent as a peer, so the doctor gets it packed and parsed again. */
    private P2PMessageActivityV2 receiveCard(String data) {
        // Logs in and opens the chat before the peer sends, so the open chat receives the message.
        // The attachment is built by parsing the given JSON with the store, and the message text
        // is null.
        imLogin("10001");
        String peer = account("10002");
        P2PMessageActivityV2 chat = openChat(peer);
        ImStore.get().sendFrom(peer, account("10001"), SessionTypeEnum.P2P, MsgTypeEnum.custom, null,
                ImStore.get().parse(data));
        return chat;
    }

    /**
     * A card with type 13 must show the submitter's name in the chat.
     */
    @Test
    public void aRelayedConsultationCardNamesThePatientWhoAsked() {
        P2PMessageActivityV2 chat = receiveCard("{\"type\":13,\"data\":{\"questionId\":\"fq1\",\"content\":\"胸闷气短两天，夜间加重。\","
                + "\"submitUserInfo\":{\"submitUserName\":\"赵强\",\"submitUserHeadImg\":\"\"}}}");
        waitUntil(() -> {
            layout(chat);
            return findText(chat.getWindow().getDecorView(), "赵强") != null;
        });
    }

    /**
     * A notice whose keywords field is itself a JSON array string, holding a keyword and then a
     * number. The shown text is the format resource filled with the content before the keyword and
     * the keyword itself. Clicking it must start ACTION_CALL to a tel: Uri of that number.
     */
    @Test
    public void aRelayedPrescriptionNoticeShowsItsKeywordAndDialsItsNumber() {
        P2PMessageActivityV2 chat = receiveCard("{\"type\":12,\"data\":{\"msgType\":\"FD_QUESTION_NEED_HAS_RECIPE\","
                + "\"content\":\"请补开处方\",\"keywords\":\"[\\\"处方\\\",\\\"4008001234\\\"]\"}}");
        String notice = chat.getString(R.string.im_sys_msg_keywords, "请补开", "处方");
        // The permissions are granted before the click so the call can start directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        clickText(chat, notice);
        Intent call = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    /**
     * A notice with another msgType must show its plain content.
     */
    @Test
    public void aRelayedNoticeOfAnotherKindShowsItsText() {
        P2PMessageActivityV2 chat = receiveCard("{\"type\":12,\"data\":{\"msgType\":\"FD_QUESTION_NOTICE\",\"content\":\"患者已补充病历\"}}");
        waitUntil(() -> {
            layout(chat);
            return findText(chat.getWindow().getDecorView(), "患者已补充病历") != null;
        });
    }

    /**
     * Renames the seeded question so the lookup for fq1 fails. The screen must then toast once and
     * keep the input hidden. Restoring the id and pausing and resuming the same controller must
     * make the screen ask again and show the input.
     */
    @Test
    public void aQuestionsTeamWhoseQuestionCouldNotBeReadAsksAgainOnReturn() {
        imLogin("10001");
        Team team = ImStore.get().createTeam(account("10001"), "赵强的咨询", TeamTypeEnum.Advanced, Arrays.asList("im20001"),
                "{\"type\":\"type_hosp_question\"}");
        Map<String, Object> question = server.store().find("fdq_question", "questionId", "fq1");
        question.put("status", 5);
        question.put("questionId", "fq1-unread");
        // Toasts already shown are counted first, so only a new toast satisfies the wait.
        int toasts = ShadowToast.shownToastCount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamMessageActivityV2.class)
                .putExtra("account", team.getId()).putExtra("ACTION_TYPE", IMIntentEntity.TEAM_TYPE_QUESTION)
                .putExtra("IMTEAM_INTENT_INFO", new IMIntentEntity(IMIntentEntity.TEAM_TYPE_QUESTION, "fq1", "20001"));
        ActivityController<TeamMessageActivityV2> screen = Robolectric.buildActivity(TeamMessageActivityV2.class, intent).setup();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(screen.get().findViewById(R.id.nim_input_text).isShown());

        question.put("questionId", "fq1");
        // Pausing and resuming reruns the resume path on the same activity instead of building a
        // new one.
        screen.pause().resume();
        waitUntil(() -> screen.get().findViewById(R.id.nim_input_text).isShown());
    }
}
