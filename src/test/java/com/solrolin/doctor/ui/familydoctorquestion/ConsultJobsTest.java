/*
 * Drives the doctor app's consultation screens under Robolectric, against a test server whose
 * store the tests seed, read and edit, and against an in-process IM store. Every test first saves
 * the store's doctor as the signed-in user, builds the screen under test, and lets the main looper
 * run until the data has loaded. It then taps views and checks the started intents, toasts,
 * dialogs or records in the server store. Screens that start another screen for a result are
 * chained by hand: the test builds the started activity from the captured intent and passes its
 * result code and intent back with receiveResult. The fq1 consult is shared by several helpers:
 * consultTeam makes an IM team for it, and consultChat points the stored consult at that team
 * before opening the chat.
 */
package com.solrolin.doctor.ui.familydoctorquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.solrolin.doctor.R;
import com.solrolin.doctor.testing.AppTest;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.docselector.view.activity.DocSelectorMainActivity_;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.ImStore;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorAddActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorInviteActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorAddDocActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorChangeNameActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorMainActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyProtocolActivity_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDocPatientActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorChangeLeaderActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorServiceActivityMvp_;
import com.solrolin.doctor.ui.familydoctor.view.activity.FamilyDoctorWebActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQAdviceOrderActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQAdviceRecodeActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQInviteDoctorActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQSendAppServiceActivity_;
import com.velnezo.doctor_im.im_helper.session.extension.AppServiceAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.DocAdviceAttachment;
import com.velnezo.doctor_im.uikit.activity.P2PMessageActivityV2;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.solrolin.doctor.ui.familydoctorquestion.fragment.FamilyDoctorListFragment;
import com.solrolin.doctor.ui.familydoctorquestion.fragment.FdqMsgFragment;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQDetailActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQDrugInfoActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQFinishActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQMainActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQMessageListActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQSeachDrugActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQSendDrugActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQTeamInfoActivity_;
import com.solrolin.doctor.ui.question_im.im.activity.QuestionIMMainActivity_;
import com.solrolin.doctor.ui.question_im.view.activity.QuestionMainActivity_;
import com.solrolin.doctor.ui.questionmvp.entity.ReplyEntity;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionDetailActivityMvp_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionHistoryActivityMvp;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionHistoryActivityMvp_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionMainActivityMvpV2_;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Reply;

/**
 * The consultation jobs, driven through their screens against the server stand-in, logged in as
 * its first doctor (two private questions, one public question, a paid and an unpaid
 * family-doctor consult, one advice, one drug order, a team the doctor is invited to and one the
 * doctor leads).
 */
public class ConsultJobsTest extends AppTest {

    /**
     * The Robolectric application, used for resource strings, for building explicit intents and
     * for resolving action intents through its package manager.
     */
    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Serializes the store's doctor record with Gson and saves it under SPUtils.USER_KEY in the
     * SPUtils.USER_FILE preferences, so the screens built afterwards run as that doctor. Every
     * test calls it before building its first activity.
     */
    private void signInStandInDoctor() {
        Map<String, String> user = new HashMap<>();
        user.put(SPUtils.USER_KEY, new Gson().toJson(server.store().doctor()));
        SPUtils.saveDatas(context(), SPUtils.USER_FILE, Context.MODE_PRIVATE, user);
    }

    private String text(int id) {
        return context().getString(id);
    }

    @Test
    public void aPrivateConsultOpensItsChatOnceImIsSignedIn() {
        signInStandInDoctor();
        Activity list = Robolectric.buildActivity(QuestionMainActivityMvpV2_.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        // The looper is advanced by 50 ms on each poll so that the list's load and layout can run.
        // The first row must be bound as a child view before its personal-consult area can be
        // tapped.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getAdapter() != null && rows.getChildCount() >= 1;
        });
        // The IM store is not yet logged in, so this tap only raises the chat-login failure toast;
        // no chat activity is started.
        tap(rows.getChildAt(0).findViewById(R.id.rl_personal));
        assertEquals(text(R.string.login_chat_server_failed), ShadowToast.getTextOfLatestToast());

        // The IM store and the UI kit are both given the doctor's account before the same row is
        // tapped again.
        ImStore.get().login("doc10001");
        com.velnezo.doctor_im.uikit.NimUIKit.setAccount("doc10001");
        tap(rows.getChildAt(0).findViewById(R.id.rl_personal));
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(P2PMessageActivityV2.class.getName(), chat.getComponent().getClassName());
        // The chat is opened on the patient's IM account, taken from the first row of the seeded
        // private questions.
        assertEquals("acc_u1", chat.getStringExtra("account"));
        // titled with the patient's name
        P2PMessageActivityV2 opened = Robolectric.buildActivity(P2PMessageActivityV2.class, chat).setup().get();
        TextView title = opened.findViewById(R.id.tv_title);
        // The title is filled in after the chat has built, so the test waits for the name instead
        // of reading it once.
        waitUntil(() -> "李明".equals(title.getText().toString()));
    }

    @Test
    public void publicQuestionReplyNeedsTextThenIsSaved() {
        signInStandInDoctor();
        Intent intent = new Intent(context(), QuestionDetailActivityMvp_.class).putExtra("questionId", "q1");
        Activity detail = Robolectric.buildActivity(QuestionDetailActivityMvp_.class, intent).setup().get();
        // one doctor gave the one reply
        String count = detail.getString(R.string.tv_doctor_reply_number, "1", "1");
        waitUntil(() -> {
            // The decor view is laid out and the reply-count view is looked up again on each poll,
            // because the view may only exist or be filled once the question has loaded.
            lay(detail.getWindow().getDecorView());
            TextView answered = detail.findViewById(R.id.tv_doc_ans);
            return answered != null && count.equals(answered.getText().toString());
        });
        // With the input still empty, send only shows the enter-a-message toast. The check below
        // counts two answers, which shows that this tap saved nothing.
        tap(detail.findViewById(R.id.btn_send));
        assertEquals(text(R.string.input_msg_please), ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.et_content)).setText("多喝水，观察体温变化。");
        tap(detail.findViewById(R.id.btn_send));
        // The seeded reply plus this one makes two answers for q1. The one at index 1 is the new
        // one, so its content and its answering user are checked against the signed-in doctor.
        waitUntil(() -> server.store().where("cq_answer", "questionId", "q1").size() == 2);
        Map<String, Object> mine = server.store().where("cq_answer", "questionId", "q1").get(1);
        assertEquals("多喝水，观察体温变化。", mine.get("content"));
        assertEquals(server.store().doctor().get("userId"), mine.get("answerUserId"));
    }

    @Test
    public void patientQuestionHistoryPagesThroughTheQuestions() {
        signInStandInDoctor();
        Intent intent = new Intent(context(), QuestionHistoryActivityMvp_.class).putExtra("intent_patient_id", "u1");
        Activity history = Robolectric.buildActivity(QuestionHistoryActivityMvp_.class, intent).setup().get();
        TextView page = history.findViewById(R.id.tv_page);
        // The page counter reads "1/2" once the patient's questions have loaded, which means there
        // are two pages.
        waitUntil(() -> "1/2".equals(page.getText().toString()));
        // The history screen's currentFragment field is read directly, because the question list
        // lives in that fragment's view and not in the activity's own layout.
        RecyclerView texts = ((QuestionHistoryActivityMvp) history).currentFragment.getView().findViewById(R.id.rv_content);
        lay(texts.getRootView());
        View question = texts.getChildAt(0).findViewById(R.id.tv_patient_pqt);
        // Both isShown and a non-zero height are needed, since a row can be visible in name yet
        // laid out with no space.
        assertTrue(question.isShown() && question.getHeight() > 0);
        // The right arrow moves to the second page, and the counter follows to "2/2".
        tap(history.findViewById(R.id.iv_btn_right));
        waitUntil(() -> "2/2".equals(page.getText().toString()));
    }

    @Test
    public void anUnpaidConsultCannotBeAccepted() {
        signInStandInDoctor();
        Intent intent = new Intent(context(), FDQDetailActivity_.class).putExtra("questionId", "fq2");
        Activity detail = Robolectric.buildActivity(FDQDetailActivity_.class, intent).setup().get();
        // fq2 is the seeded consult that has not been paid. Accepting it brings up a ToastDialogV2
        // with the server's refusal, not a chat.
        tap(detail.findViewById(R.id.btn_answer));
        // A one-element array lets the polling lambda hand the found dialog back out; the last
        // showing ToastDialogV2 in the scan wins.
        Dialog[] failure = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ToastDialogV2 && d.isShowing()) failure[0] = d;
            }
            return failure[0] != null;
        });
        assertEquals("订单未支付不能接单", ((TextView) failure[0].findViewById(R.id.tv_content)).getText().toString());
        // The stored status of fq2 remains 2 after the refused accept.
        assertEquals(2L, ((Number) server.store().find("fdq_question", "questionId", "fq2").get("status")).longValue());
    }

    @Test
    public void consultOrdersListByTab() {
        signInStandInDoctor();
        FragmentActivity orders = Robolectric.buildActivity(FDQMainActivity_.class).setup().get();
        // The orders screen holds at least two fragments: the one at index 0 lists all consults
        // and the one at index 1 lists those still to accept. Each shows both seeded consults at
        // first.
        waitUntil(() -> orders.getSupportFragmentManager().getFragments().size() >= 2);
        Fragment all = orders.getSupportFragmentManager().getFragments().get(0);
        Fragment toAccept = orders.getSupportFragmentManager().getFragments().get(1);
        RecyclerView allRows = all.getView().findViewById(R.id.rv_content);
        RecyclerView toAcceptRows = toAccept.getView().findViewById(R.id.rv_content);
        waitUntil(() -> allRows.getAdapter() != null && allRows.getAdapter().getItemCount() == 2
                && toAcceptRows.getAdapter() != null && toAcceptRows.getAdapter().getItemCount() == 2);
        // Marking fq1 as status 5 and handled by this doctor takes it out of the to-accept tab.
        // filterByType("") makes that fragment load again, and the tab drops to a single row, fq2.
        server.store().find("fdq_question", "questionId", "fq1").put("status", 5L);
        server.store().find("fdq_question", "questionId", "fq1").put("handleDocId", server.store().doctor().get("userId"));
        ((FamilyDoctorListFragment) toAccept).filterByType("");
        waitUntil(() -> toAcceptRows.getAdapter().getItemCount() == 1);

        // The one remaining row must exist as a laid-out child before it can be tapped.
        laidOut(toAcceptRows, 1);
        tap(toAcceptRows.getChildAt(0));
        Intent[] detail = new Intent[1];
        // The detail intent is started asynchronously, so the poll stores it in the array as soon
        // as one appears.
        waitUntil(() -> (detail[0] = shadowOf(orders).getNextStartedActivity()) != null);
        assertEquals(FDQDetailActivity_.class.getName(), detail[0].getComponent().getClassName());
        assertEquals("fq2", detail[0].getStringExtra("questionId"));
    }

    @Test
    public void aNewFamilyDoctorTeamIsCreatedWithItsName() {
        signInStandInDoctor();
        Activity add = Robolectric.buildActivity(FamilyDoctorAddActivityMvp_.class).setup().get();
        // Tapping the team-name row opens the rename screen. Its result is faked below with
        // INTENT_TEAM_NAME, as the rename screen would return it.
        tap(add.findViewById(R.id.rl_team_name));
        Intent rename = shadowOf(add).getNextStartedActivity();
        assertEquals(FamilyDoctorChangeNameActivityMvp_.class.getName(), rename.getComponent().getClassName());
        shadowOf(add).receiveResult(rename, Activity.RESULT_OK, new Intent().putExtra("INTENT_TEAM_NAME", "社区家医二组"));
        // The right-hand title action saves the new team. The store then holds a team with that
        // name owned by the signed-in doctor, and the add screen finishes.
        tap(add.findViewById(R.id.tv_right));
        waitUntil(() -> server.store().find("fd_team", "teamName", "社区家医二组") != null);
        Map<String, Object> team = server.store().find("fd_team", "teamName", "社区家医二组");
        assertEquals(server.store().doctor().get("userId"), team.get("ownerId"));
        waitUntil(add::isFinishing);
    }

    @Test
    public void familyDoctorSwitchTurnsOffThenOnThroughTheProtocol() {
        signInStandInDoctor();
        Activity main = Robolectric.buildActivity(FamilyDoctorMainActivityMvp_.class).setup().get();
        View addTeam = main.findViewById(R.id.btn_add_team);
        RecyclerView teams = main.findViewById(R.id.rv_content);
        // The screen counts as loaded once the add-team button is clickable and the team list has
        // an adapter; the seeded data gives two teams.
        waitUntil(() -> addTeam.isClickable() && teams.getAdapter() != null);
        assertEquals(2, ((BaseRecyclerViewAdapter<?>) teams.getAdapter()).getList().size());

        // The first tap turns the family-doctor service off at once: add-team becomes unclickable
        // and the doctor's fd_open record gets status 0.
        tap(main.findViewById(R.id.iv_switch));
        waitUntil(() -> !addTeam.isClickable());
        assertEquals(0L, ((Number) server.store().find("fd_open", "docId", server.store().doctor().get("userId")).get("status")).longValue());
        // Turning the service back on does not change the store directly. It opens the protocol
        // screen with NEED_BTN set, and only the sure button there sets fd_open status to 1 and
        // closes the protocol.
        tap(main.findViewById(R.id.iv_switch));
        Intent protocol = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyProtocolActivity_.class.getName(), protocol.getComponent().getClassName());
        assertTrue(protocol.getBooleanExtra("NEED_BTN", false));
        Activity agree = Robolectric.buildActivity(FamilyProtocolActivity_.class, protocol).setup().get();
        tap(agree.findViewById(R.id.btn_sure));
        waitUntil(agree::isFinishing);
        assertEquals(1L, ((Number) server.store().find("fd_open", "docId", server.store().doctor().get("userId")).get("status")).longValue());
    }

    @Test
    public void addingTeamMembersNeedsADoctor() {
        signInStandInDoctor();
        Activity add = Robolectric.buildActivity(FamilyDoctorAddDocActivityMvp_.class).setup().get();
        // Commit with no doctor chosen only shows the choose-a-team-member toast.
        tap(add.findViewById(R.id.btn_commit));
        assertEquals(text(R.string.tv_please_choice_team_member), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adviceRecordsListAndHideADrugOrder() {
        signInStandInDoctor();
        Activity records = Robolectric.buildActivity(FDQAdviceRecodeActivity_.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.rv_content);
        // The seeded doctor has exactly one advice record row. The looper is advanced by 50 ms on
        // each poll until it is bound.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getAdapter() != null && rows.getChildCount() == 1;
        });
        // Deleting a record sets docHide on drug order do1 in the store. String.valueOf compares
        // it as text whatever number type the store keeps.
        tap(rows.getChildAt(0).findViewById(R.id.tv_delete));
        waitUntil(() -> "0".equals(String.valueOf(server.store().get("fdq_drug_order", "do1").get("docHide"))));
        // After the delete the adapter is empty and the no-data view shows in place of the list.
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(records.findViewById(R.id.rl_no_data).isShown());
    }

    /**
     * Polls with 50 ms looper steps until the adapter is set and exactly count rows are laid out
     * as children. More rows than count keep it waiting, so count must match the data.
     */
    private static void laidOut(RecyclerView rows, int count) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getAdapter() != null && rows.getChildCount() == count;
        });
    }

    /** The stand-in doctor signed in to IM, in a consult team with the patient of the seeded consult fq1. */
    private Team consultTeam() {
        // Logs the IM store in as the doctor before creating the team, so the team is made in that
        // doctor's session.
        ImStore.get().login("doc10001");
        // The team's extension JSON ties it to consult fq1, order FQ1001 and submitting user u1.
        // consultChat also links fq1 to this team in the server store.
        return ImStore.get().createTeam("doc10002", "李明的问诊", TeamTypeEnum.Advanced, Arrays.asList("doc10001", "im20001"),
                "{\"type\":\"type_hosp_question\",\"questionId\":\"fq1\",\"orderNo\":\"FQ1001\",\"submitUserId\":\"u1\",\"status\":5}");
    }

    @Test
    public void prescribingPicksDrugsAndReturnsTheSavedAdvice() {
        signInStandInDoctor();
        // With no drug chosen, the send-drug screen built on its own only shows the no-drug toast.
        Activity empty = Robolectric.buildActivity(FDQSendDrugActivity_.class).setup().get();
        tap(empty.findViewById(R.id.btn_send));
        assertEquals("您还未选择药品，请先选择药品", ShadowToast.getTextOfLatestToast());

        Team team = consultTeam();
        TeamMessageActivityV2 chat = consultChat(team);
        clickText(chat, chat.getString(R.string.doc_advice));
        // The advice entry starts an action intent for a result. It is resolved through the
        // package manager, restricted to this app's package, to show that it reaches the drug
        // search screen.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(FDQSeachDrugActivity_.class.getName(),
                context().getPackageManager().resolveActivity(new Intent(pick.intent).setPackage(context().getPackageName()), 0).activityInfo.name);
        Activity search = Robolectric.buildActivity(FDQSeachDrugActivity_.class, new Intent(pick.intent)).setup().get();
        RecyclerView drugs = search.findViewById(R.id.rv_content);
        // The search lists two drugs. Tapping the first row's item area opens its info screen,
        // whose drug name ends with the row's name.
        laidOut(drugs, 2);
        tap(drugs.getChildAt(0).findViewById(R.id.rl_item));
        Activity info = Robolectric.buildActivity(FDQDrugInfoActivity_.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) info.findViewById(R.id.tv_drug_name)).getText().toString().endsWith(
                ((TextView) drugs.getChildAt(0).findViewById(R.id.tv_drug_name)).getText().toString()));
        tap(info.findViewById(R.id.iv_back));
        assertTrue(info.isFinishing());
        ((android.widget.CheckBox) search.findViewById(R.id.cb_mt)).setChecked(true);
        assertEquals(text(R.string.tv_mente_will_free_for_drug), ShadowToast.getTextOfLatestToast());
        // Two taps on the first drug's plus button bring the selected count to 2. The same count
        // later appears as drugCount 2 in the sent advice.
        tap(drugs.getChildAt(0).findViewById(R.id.iv_add));
        tap(drugs.getChildAt(0).findViewById(R.id.iv_add));
        assertEquals("2", ((TextView) search.findViewById(R.id.tv_drug_num)).getText().toString());
        // Send on the search screen opens the send-drug screen with the selection. Its own send
        // saves the advice and makes the search screen finish with a result that carries the new
        // advice id.
        tap(search.findViewById(R.id.btn_send));
        Intent send = shadowOf(search).getNextStartedActivity();
        assertEquals(FDQSendDrugActivity_.class.getName(), send.getComponent().getClassName());

        Activity confirm = Robolectric.buildActivity(FDQSendDrugActivity_.class, send).setup().get();
        tap(confirm.findViewById(R.id.btn_send));
        waitUntil(() -> shadowOf(search).getResultIntent() != null);
        // The returned id names an fdq_advice record. It is tied to patient u1, consult fq1 and
        // this IM team, which shows that consultChat's link reached the saving request.
        Map<String, Object> advice = server.store().get("fdq_advice", shadowOf(search).getResultIntent().getStringExtra("DOC_ADVICE_DRUG_ID"));
        assertEquals("u1", advice.get("userId"));
        assertEquals("fq1", advice.get("questionId"));
        assertEquals(team.getId(), advice.get("tid"));
        assertEquals("1", String.valueOf(advice.get("mente")));
        // orderAmount is stored in the same units as the drug prices the server holds; the check
        // allows a rounding tolerance of 0.001.
        assertEquals(3100.0, ((Number) advice.get("orderAmount")).doubleValue(), 0.001);
        assertEquals(1, shadowOf(search).getResultIntent().getIntExtra("DOC_ADVICE_MENTE", 0));
        assertTrue(search.isFinishing() && confirm.isFinishing());

        // Passing the search screen's result to the chat sends a DocAdviceAttachment message into
        // the team. It is read back as the newest entry of the team's history of up to 10
        // messages.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<IMMessage> sent = ImStore.get().history(team.getId(), SessionTypeEnum.Team, null, 10);
        DocAdviceAttachment docAdvice = (DocAdviceAttachment) sent.get(sent.size() - 1).getAttachment();
        assertEquals(shadowOf(search).getResultIntent().getStringExtra("DOC_ADVICE_DRUG_ID"), docAdvice.getDrugsId());
        assertEquals(1, docAdvice.getSpecitalPatient());
        assertEquals(2, docAdvice.getDrugs().get(0).getDrugCount());
    }

    @Test
    public void theAdviceCardInTheConsultChatOpensTheAdvice() {
        signInStandInDoctor();
        TeamMessageActivityV2 chat = consultChat(consultTeam());
        // Opening the drug search only creates the pending request. The result below is injected
        // without building the search screen.
        clickText(chat, chat.getString(R.string.doc_advice));
        // the seeded advice ad1 handed back as the drug search hands back a saved advice
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("DOC_ADVICE_DRUG_ID", "ad1").putExtra("DOC_ADVICE_QUESTIONID",
                        "[{\"drugName\":\"复方氨酚烷胺片\",\"drugSpecification\":\"12片\",\"drugCount\":1,\"drugPrice\":1200}]"));
        // The card is the ll_content view of the last laid-out message row. The poll lays out the
        // window each time until that row and view exist.
        RecyclerView messages = chat.findViewById(R.id.nim_message_list);
        View[] card = new View[1];
        waitUntil(() -> {
            lay(chat.getWindow().getDecorView());
            View last = messages.getChildAt(messages.getChildCount() - 1);
            return last != null && (card[0] = last.findViewById(R.id.ll_content)) != null;
        });
        tap(card[0]);
        // Tapping the card starts an action intent for the advice order screen, carrying the
        // advice id as ORDER_ID and PAGE_TYPE 103.
        Intent order = shadowOf(chat).getNextStartedActivity();
        assertEquals("ui.familydoctorquestion.view.activity.fdqadviceorderactivity", order.getAction());
        assertEquals("ad1", order.getStringExtra("ORDER_ID"));
        assertEquals(103, order.getIntExtra("PAGE_TYPE", 0));
        Intent resolved = new Intent(order).setPackage(context().getPackageName());
        assertEquals(FDQAdviceOrderActivity_.class.getName(), context().getPackageManager().resolveActivity(resolved, 0).activityInfo.name);
        // The order screen is built from the resolved copy, so it gets the explicit component as
        // well as the extras.
        Activity advice = Robolectric.buildActivity(FDQAdviceOrderActivity_.class, resolved).setup().get();
        RecyclerView drugs = advice.findViewById(R.id.rvs_content);
        waitUntil(() -> drugs.getAdapter() != null && drugs.getAdapter().getItemCount() == 1);
        // The order for ad1 lists one drug, its total shows as ¥12.0, and the doctor-info block is
        // hidden on this page type.
        assertEquals("¥12.0", ((TextView) advice.findViewById(R.id.tv_total_price)).getText().toString());
        assertTrue(!advice.findViewById(R.id.rl_doc_info).isShown());
    }

    @Test
    public void anInvitationToATeamIsShownThenAccepted() {
        signInStandInDoctor();
        Activity main = Robolectric.buildActivity(FamilyDoctorMainActivityMvp_.class).setup().get();
        RecyclerView teams = main.findViewById(R.id.rv_content);
        // The list must hold both team rows as children before rowNamed can find the team whose
        // waiting-service label matches.
        laidOut(teams, 2);
        // Tapping the row's waiting area opens the invitation screen for team t1.
        tap(rowNamed(teams, R.id.tv_wait_service, "社区家医一组").findViewById(R.id.rl_wait));
        Activity invite = Robolectric.buildActivity(FamilyDoctorInviteActivityMvp_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView team = invite.findViewById(R.id.tv_team_name);
        waitUntil(() -> "社区家医一组".equals(team.getText().toString()));
        assertEquals("李芳", ((TextView) invite.findViewById(R.id.tv_doc_name)).getText().toString());
        // The invitation shows the team name, the inviting doctor's name and the accept and refuse
        // buttons while it is still open.
        assertTrue(invite.findViewById(R.id.line_btn).isShown());
        tap(invite.findViewById(R.id.btn_accept));
        waitUntil(invite::isFinishing);
        // After accepting, the signed-in doctor's entry in t1's stored teamMembers has
        // memberStatus 2.
        for (Object m : (java.util.List<?>) server.store().get("fd_team", "t1").get("teamMembers")) {
            if (server.store().doctor().get("userId").equals(((Map<?, ?>) m).get("userId"))) {
                assertEquals(2L, ((Number) ((Map<?, ?>) m).get("memberStatus")).longValue());
            }
        }
    }

    @Test
    public void consultTeamInfoListsTheMembersAndMutesTheTeam() {
        signInStandInDoctor();
        Team team = consultTeam();
        // The team info screen is opened on the team made by consultTeam.
        Intent intent = new Intent(context(), FDQTeamInfoActivity_.class).putExtra("intent_team_id", team.getId());
        Activity info = Robolectric.buildActivity(FDQTeamInfoActivity_.class, intent).setup().get();
        TextView count = info.findViewById(R.id.tv_nop);
        // The member count is the tv_chat_member format filled with 3.
        waitUntil(() -> String.format(text(R.string.tv_chat_member), 3).equals(count.getText().toString()));
        // Each tap on the do-not-disturb switch flips the notify type of the same Team object:
        // first Mute, then back to All.
        tap(info.findViewById(R.id.iv_dos_not_disturb));
        assertEquals(TeamMessageNotifyTypeEnum.Mute, team.getMessageNotifyType());
        tap(info.findViewById(R.id.iv_dos_not_disturb));
        assertEquals(TeamMessageNotifyTypeEnum.All, team.getMessageNotifyType());
    }

    @Test
    public void consultChatListShowsOnlyConsultTeamsAndMarksThemRead() {
        signInStandInDoctor();
        Team team = consultTeam();
        // Two texts from the patient's account leave two unread messages in the consult team.
        ImStore.get().sendFrom("im20001", team.getId(), SessionTypeEnum.Team, MsgTypeEnum.text, "医生，药什么时候吃？", null);
        ImStore.get().sendFrom("im20001", team.getId(), SessionTypeEnum.Team, MsgTypeEnum.text, "饭前还是饭后？", null);
        FragmentActivity chats = Robolectric.buildActivity(FDQMessageListActivity_.class).setup().get();
        TextView title = chats.findViewById(R.id.tv_title);
        RecyclerView rows = chats.findViewById(R.id.rv_content);
        // The title is tv_fdq_question_count formatted with the unread total, 2 here, and the list
        // holds one row for the consult team.
        waitUntil(() -> rows.getAdapter() != null && String.format(text(R.string.tv_fdq_question_count), 2).equals(title.getText().toString()));
        assertEquals(1, rows.getAdapter().getItemCount());
        // The right-hand action marks the chats as read, so the title drops to the count formatted
        // with 0.
        tap(chats.findViewById(R.id.tv_right));
        waitUntil(() -> String.format(text(R.string.tv_fdq_question_count), 0).equals(title.getText().toString()));
        lay(rows.getRootView());
        // The row opens the team chat, with the team id passed as the account extra.
        tap(rows.getChildAt(0).findViewById(R.id.rl_item));
        assertEquals(team.getId(), shadowOf(chats).getNextStartedActivity().getStringExtra("account"));
    }

    @Test
    public void theFinishedScreenClosesByItself() {
        signInStandInDoctor();
        // The finished screen is reached by its action name within this package; the check
        // confirms that this resolves to FDQFinishActivity_.
        Intent action = new Intent("ui.familydoctorquestion.view.activity.fdqfinishactivity");
        action.setPackage(context().getPackageName());
        assertEquals(FDQFinishActivity_.class.getName(),
                context().getPackageManager().resolveActivity(action, 0).activityInfo.name);
        Activity finished = Robolectric.buildActivity(FDQFinishActivity_.class, action).setup().get();
        assertEquals(text(R.string.tv_fdq_finish), ((TextView) finished.findViewById(R.id.tv_title)).getText().toString());
        // Nothing is tapped: the screen finishes itself after it has shown its title.
        waitUntil(finished::isFinishing);
    }

    /** The confirm dialog now showing, once it shows. */
    private static ToastDialogV2 shownDialog() {
        // Every shown dialog is scanned on each poll, and the last ToastDialogV2 that is still
        // showing is kept. Polling stops once one has been found.
        ToastDialogV2[] shown = new ToastDialogV2[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ToastDialogV2 && d.isShowing()) shown[0] = (ToastDialogV2) d;
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    private static View rowNamed(RecyclerView rows, int nameId, String name) {
        // Only rows laid out as children are searched, so callers lay the list out first. The
        // row's nameId view must be a TextView whose text equals name exactly.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(nameId)).getText().toString())) return rows.getChildAt(i);
        }
        // No matching row fails the test with the name it looked for.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void aPaidConsultIsAcceptedAndItsChatOpens() {
        signInStandInDoctor();
        // The IM store must be logged in as the doctor so that the consult's existing team can be
        // looked up by its id.
        ImStore.get().login("doc10001");
        // the consult's team, made when the patient paid
        Team team = ImStore.get().team(String.valueOf(server.store().find("fdq_question", "questionId", "fq1").get("tid")));
        Intent intent = new Intent(context(), FDQDetailActivity_.class).putExtra("questionId", "fq1");
        Activity detail = Robolectric.buildActivity(FDQDetailActivity_.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        // The title holds the pending-state text once fq1's detail has loaded; accepting before
        // that would act on an empty screen.
        waitUntil(() -> title.getText().toString().contains("待处理"));
        // Accepting the paid consult opens its team chat, with the team id as the account extra.
        // The stored status becomes 5.
        tap(detail.findViewById(R.id.btn_answer));
        Intent[] chat = new Intent[1];
        waitUntil(() -> (chat[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(TeamMessageActivityV2.class.getName(), chat[0].getComponent().getClassName());
        assertEquals(team.getId(), chat[0].getStringExtra("account"));
        assertEquals(5L, ((Number) server.store().find("fdq_question", "questionId", "fq1").get("status")).longValue());
        // Accepting also marks the doctor's team-member extension with isFirstRepay "1".
        assertEquals("1", team.member("doc10001").getExtension().get("isFirstRepay"));
        // the chat stays open on the team and offers prescribing
        TeamMessageActivityV2 opened = Robolectric.buildActivity(TeamMessageActivityV2.class, chat[0]).setup().get();
        clickText(opened, opened.getString(R.string.doc_advice));
        // Starting the drug search for a result leaves the chat open behind it.
        assertFalse(opened.isFinishing());
        assertEquals(FDQSeachDrugActivity_.class.getName(), context().getPackageManager().resolveActivity(
                new Intent(shadowOf(opened).getNextStartedActivityForResult().intent).setPackage(context().getPackageName()), 0).activityInfo.name);
    }

    @Test
    public void aColleagueIsInvitedFromTheConsultChat() {
        signInStandInDoctor();
        ImStore.get().login("doc10001");
        // The team is created by the patient's account with only the doctor as a listed member, so
        // the colleague is not yet in the team.
        Team team = ImStore.get().createTeam("im20001", "李明的问诊", TeamTypeEnum.Advanced, Arrays.asList("doc10001"),
                "{\"type\":\"type_hosp_question\",\"questionId\":\"fq1\"}");
        TeamMessageActivityV2 chat = consultChat(team);
        clickText(chat, chat.getString(R.string.invite_doc));
        // The invite entry starts an action intent for a result, which resolves to the doctor
        // invite screen.
        Intent action = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(FDQInviteDoctorActivity_.class.getName(),
                context().getPackageManager().resolveActivity(new Intent(action).setPackage(context().getPackageName()), 0).activityInfo.name);
        Activity invite = Robolectric.buildActivity(FDQInviteDoctorActivity_.class, action).setup().get();
        RecyclerView doctors = invite.findViewById(R.id.rv_content);
        laidOut(doctors, 1);
        View colleague = rowNamed(doctors, R.id.tv_doc_name, "李芳");
        // The colleague's row shows the job title, and the hospital and department joined by a
        // tab.
        assertEquals("主任医师", ((TextView) colleague.findViewById(R.id.tv_doc_job)).getText().toString());
        assertEquals("第一人民医院\t消化内科", ((TextView) colleague.findViewById(R.id.tv_hosp)).getText().toString());
        // The add button asks for confirmation; the main button of the shown dialog sends the
        // invitation.
        tap(rowNamed(doctors, R.id.tv_doc_name, "李芳").findViewById(R.id.iv_add));
        tap(shownDialog().findViewById(R.id.btn_main));
        // The invitation adds doc10002 to the IM team and records id 10002 in fq1's inviteDocIds
        // on the server.
        waitUntil(() -> team.member("doc10002") != null);
        assertTrue(String.valueOf(server.store().find("fdq_question", "questionId", "fq1").get("inviteDocIds")).contains("10002"));
        // the list is reloaded with the team's members: the colleague now shows as invited
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return doctors.getChildCount() == 1
                    && rowNamed(doctors, R.id.tv_doc_name, "李芳").findViewById(R.id.iv_add).getVisibility() == View.GONE;
        });
    }

    /** The chat of the seeded consult fq1, taken by the stand-in doctor, in this IM team. */
    private TeamMessageActivityV2 consultChat(Team team) {
        // The seeded fq1 is rewired to this team, set to status 5 and given this doctor as
        // handler, so the chat loads it as a consult this doctor has taken.
        Map<String, Object> consult = server.store().find("fdq_question", "questionId", "fq1");
        consult.put("tid", team.getId());
        consult.put("status", 5L);
        consult.put("handleDocId", server.store().doctor().get("userId"));
        // account picks the IM team. ACTION_TYPE and the IMIntentEntity mark the chat as a
        // question team for consult fq1 and patient u1.
        Intent intent = new Intent(context(), TeamMessageActivityV2.class).putExtra("account", team.getId())
                .putExtra("ACTION_TYPE", "TEAM_TYPE_QUESTION").putExtra("IMTEAM_INTENT_INFO", new IMIntentEntity("TEAM_TYPE_QUESTION", "fq1", "u1"));
        return Robolectric.buildActivity(TeamMessageActivityV2.class, intent).setup().get();
    }

    @Test
    public void aHospitalServiceIsOfferedInTheConsultChat() {
        signInStandInDoctor();
        Team team = consultTeam();
        TeamMessageActivityV2 chat = consultChat(team);
        // The app-service entry starts an action intent for a result, which resolves to the
        // service picker.
        clickText(chat, chat.getString(R.string.tv_app_service));
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(FDQSendAppServiceActivity_.class.getName(),
                context().getPackageManager().resolveActivity(new Intent(pick.intent).setPackage(context().getPackageName()), 0).activityInfo.name);

        Activity offer = Robolectric.buildActivity(FDQSendAppServiceActivity_.class, new Intent(pick.intent)).setup().get();
        RecyclerView types = offer.findViewById(R.id.rv_type);
        RecyclerView services = offer.findViewById(R.id.rv_content);
        // The picker has loaded once it has two type rows and one laid-out service row.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return types.getAdapter() != null && types.getAdapter().getItemCount() == 2 && services.getChildCount() == 1;
        });
        tap(services.getChildAt(0).findViewById(R.id.iv_add));
        // Adding the service asks for confirmation, and the picker finishes after the dialog's
        // main button is tapped.
        tap(shownDialog().findViewById(R.id.btn_main));
        waitUntil(offer::isFinishing);
        // The picker's result is passed back to the chat, which sends an app-service message to
        // the team.
        shadowOf(chat).receiveResult(pick.intent, shadowOf(offer).getResultCode(), shadowOf(offer).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        AppServiceAttachment sent = null;
        // The message is read from the team's recent contact. The last match wins, and sent stays
        // null if the team has no recent contact.
        for (RecentContact recent : ImStore.get().recentContacts()) {
            if (recent.getContactId().equals(team.getId())) sent = (AppServiceAttachment) recent.getAttachment();
        }
        assertEquals("sv1", sent.getServiceId());
        // The attachment names service sv1 with a price of 50.
        assertEquals(50.0, sent.getServciePrice(), 0.001);
    }

    /** Waits until the text shows, then taps it (or the nearest parent that takes taps). */
    private static void clickText(Activity activity, String text) {
        // Breadth-first search from the decor view. Views that are not VISIBLE are skipped along
        // with all their children, and a TextView matches only on exactly equal text.
        View[] found = new View[1];
        waitUntil(() -> {
            View root = activity.getWindow().getDecorView();
            // Laying out the window on each poll gives views added since the last layout a place
            // in the tree before the search.
            lay(root);
            java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>(Arrays.asList(root));
            while (!views.isEmpty() && found[0] == null) {
                View v = views.poll();
                if (v.getVisibility() != View.VISIBLE) continue;
                if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) found[0] = v;
                for (int k = 0; v instanceof android.view.ViewGroup && k < ((android.view.ViewGroup) v).getChildCount(); k++) views.add(((android.view.ViewGroup) v).getChildAt(k));
            }
            return found[0] != null;
        });
        View view = found[0];
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        tap(view);
        // Idling the looper lets work posted by the click, such as starting an activity, run
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAdviceRecordOpensItsOrder() {
        signInStandInDoctor();
        Activity records = Robolectric.buildActivity(FDQAdviceRecodeActivity_.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.rv_content);
        // The single advice record row opens its order screen.
        laidOut(rows, 1);
        tap(rows.getChildAt(0));
        Intent order = shadowOf(records).getNextStartedActivity();
        assertEquals(FDQAdviceOrderActivity_.class.getName(), order.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(FDQAdviceOrderActivity_.class, order).setup().get();
        TextView patient = detail.findViewById(R.id.tv_user_info);
        // The patient line joins name, sex and age with tabs. The order total for this record
        // shows as ¥31.0.
        waitUntil(() -> "李明\t男\t56岁".equals(patient.getText().toString()));
        assertEquals("¥31.0", ((TextView) detail.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void signedPatientsListAndSearch() {
        signInStandInDoctor();
        Activity signed = Robolectric.buildActivity(FamilyDocPatientActivityMvp_.class).setup().get();
        TextView patients = signed.findViewById(R.id.tv_sign_left);
        TextView teams = signed.findViewById(R.id.tv_sign_right);
        // The right counter shows 2 teams. The left counter is parsed with "0" put in front, so an
        // empty text reads as 0 and "3" reads as 03, that is 3; more than one patient is required.
        waitUntil(() -> "2".equals(teams.getText().toString()) && Integer.parseInt("0" + patients.getText()) > 1);
        assertTrue(signed.findViewById(R.id.ll_list_info).isShown());
        ((EditText) signed.findViewById(R.id.et_search_content)).setText("赵强");
        tap(signed.findViewById(R.id.tv_right));
        waitUntil(() -> "1".equals(patients.getText().toString()));
    }

    @Test
    public void aSavedTeamIsRenamedAndHandedToAnotherLeader() {
        signInStandInDoctor();
        Activity main = Robolectric.buildActivity(FamilyDoctorMainActivityMvp_.class).setup().get();
        RecyclerView teams = main.findViewById(R.id.rv_content);
        laidOut(teams, 2);
        // The t2 row opens the team edit screen, which is filled in with that team's name.
        tap(rowNamed(teams, R.id.tv_group_name, "社区家医三组").findViewById(R.id.rl_item));
        Activity team = Robolectric.buildActivity(FamilyDoctorAddActivityMvp_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView name = team.findViewById(R.id.et_family_team_name);
        waitUntil(() -> "社区家医三组".equals(name.getText().toString()));

        tap(team.findViewById(R.id.rl_team_name));
        // Renaming saves t2 at once, while the edit screen stays open, and leaves its single
        // service item in place.
        Activity rename = Robolectric.buildActivity(FamilyDoctorChangeNameActivityMvp_.class, shadowOf(team).getNextStartedActivity()).setup().get();
        ((EditText) rename.findViewById(R.id.et_single)).setText("社区家医四组");
        tap(rename.findViewById(R.id.tv_right));
        waitUntil(rename::isFinishing);
        assertEquals("社区家医四组", server.store().get("fd_team", "t2").get("teamName"));
        assertEquals(1, ((java.util.List<?>) server.store().get("fd_team", "t2").get("serviceItems")).size());

        // The leader change lists one member besides the leader. Picking that member and
        // confirming makes 10002 the owner of t2.
        tap(team.findViewById(R.id.rl_change_group_leader));
        Intent change = shadowOf(team).getNextStartedActivity();
        assertEquals(FamilyDoctorChangeLeaderActivityMvp_.class.getName(), change.getComponent().getClassName());
        Activity leader = Robolectric.buildActivity(FamilyDoctorChangeLeaderActivityMvp_.class, change).setup().get();
        RecyclerView members = leader.findViewById(R.id.rv_content);
        laidOut(members, 1);
        tap(members.getChildAt(0).findViewById(R.id.line_item));
        tap(shownDialog().findViewById(R.id.btn_main));
        waitUntil(leader::isFinishing);
        assertEquals("10002", server.store().get("fd_team", "t2").get("ownerId"));
    }

    @Test
    public void aTeamServiceIsAgreedToThenSaved() {
        signInStandInDoctor();
        Intent intent = new Intent(context(), FamilyDoctorAddActivityMvp_.class).putExtra("FAMILY_DOCTOR_TEAM_ID", "t2");
        Activity team = Robolectric.buildActivity(FamilyDoctorAddActivityMvp_.class, intent).setup().get();
        View addService = team.findViewById(R.id.iv_add_servie);
        // the team's own services are handed to the picker once the team has loaded
        waitUntil(() -> ((TextView) team.findViewById(R.id.tv_leader)).length() > 0 && addService.isShown());
        // The add-service icon opens the service picker, which lists two services with the team's
        // one service already counted as selected.
        tap(addService);
        Intent pick = shadowOf(team).getNextStartedActivity();
        Activity services = Robolectric.buildActivity(FamilyDoctorServiceActivityMvp_.class, pick).setup().get();
        RecyclerView rows = services.findViewById(R.id.rv_content);
        laidOut(rows, 2);
        assertEquals("1", ((TextView) services.findViewById(R.id.tv_select_num)).getText().toString());
        // Tapping a service row opens its web page. The page's add button returns a result that
        // the picker takes as one more selection, so the count goes to 2.
        tap(rowNamed(rows, R.id.tv_service_name, "糖尿病管理").findViewById(R.id.rl_item));
        Intent page = shadowOf(services).getNextStartedActivity();
        assertEquals(FamilyDoctorWebActivity_.class.getName(), page.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(FamilyDoctorWebActivity_.class, page).setup().get();
        tap(web.findViewById(R.id.btn_add));
        shadowOf(services).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        laidOut(rows, 2);
        assertEquals("2", ((TextView) services.findViewById(R.id.tv_select_num)).getText().toString());
        // Sure returns the chosen services to the team screen, and saving the team stores both
        // service items on t2.
        tap(services.findViewById(R.id.btn_sure));
        shadowOf(team).receiveResult(pick, shadowOf(services).getResultCode(), shadowOf(services).getResultIntent());
        tap(team.findViewById(R.id.tv_right));
        waitUntil(team::isFinishing);
        assertEquals(2, ((java.util.List<?>) server.store().get("fd_team", "t2").get("serviceItems")).size());
    }

    @Test
    public void aTeamMemberIsPickedThroughTheDoctorPicker() {
        signInStandInDoctor();
        Activity add = Robolectric.buildActivity(FamilyDoctorAddActivityMvp_.class).setup().get();
        // The add-doctor icon opens the doctor selector, which filters by the typed name in
        // whichever of its fragments is visible.
        tap(add.findViewById(R.id.iv_add_doctor));
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(DocSelectorMainActivity_.class.getName(), pick.getComponent().getClassName());
        FragmentActivity picker = Robolectric.buildActivity(DocSelectorMainActivity_.class, pick).setup().get();
        ((EditText) picker.findViewById(R.id.et_search)).setText("张伟");
        RecyclerView[] found = new RecyclerView[1];
        // The list of the visible fragment is taken on each poll, since the selector may change
        // fragments as the search runs.
        waitUntil(() -> {
            lay(picker.getWindow().getDecorView());
            for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) found[0] = f.getView().findViewById(R.id.rv_content);
            }
            return found[0] != null && found[0].getChildCount() > 0;
        });
        tap(rowNamed(found[0], R.id.tv_name, "张伟").findViewById(R.id.cb_selected));
        tap(picker.findViewById(R.id.btn_commit));
        // Committing the pick opens a confirm screen. Its commit finishes with a result, which the
        // test passes back to the selector and then, from the selector, to the add screen.
        Intent confirm = shadowOf(picker).getNextStartedActivity();
        Activity chosen = Robolectric.buildActivity(FamilyDoctorAddDocActivityMvp_.class, confirm).setup().get();
        tap(chosen.findViewById(R.id.btn_commit));
        waitUntil(chosen::isFinishing);
        shadowOf(picker).receiveResult(confirm, shadowOf(chosen).getResultCode(), shadowOf(chosen).getResultIntent());
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // After one doctor has been picked, the add screen's member count reads 2.
        assertEquals("2", ((TextView) add.findViewById(R.id.tv_team_member)).getText().toString());
    }

    @Test
    public void theDrugCartListsTheChosenDrugAndLowersItsCount() {
        signInStandInDoctor();
        TeamMessageActivityV2 chat = consultChat(consultTeam());
        clickText(chat, chat.getString(R.string.doc_advice));
        Activity search = Robolectric.buildActivity(FDQSeachDrugActivity_.class,
                new Intent(shadowOf(chat).getNextStartedActivityForResult().intent)).setup().get();
        RecyclerView drugs = search.findViewById(R.id.rv_content);
        laidOut(drugs, 2);
        // Two taps on the first drug's plus button put it in the cart with a count of 2. The
        // header opens the cart list, which holds one row for that drug.
        tap(drugs.getChildAt(0).findViewById(R.id.iv_add));
        tap(drugs.getChildAt(0).findViewById(R.id.iv_add));
        tap(search.findViewById(R.id.iv_header));
        RecyclerView cart = search.findViewById(R.id.rv_drug);
        laidOut(cart, 1);
        assertEquals("阿司匹林肠溶片", ((TextView) cart.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The cart's minus button lowers the same count shown on the search screen, from 2 to 1.
        tap(cart.getChildAt(0).findViewById(R.id.iv_reduce));
        assertEquals("1", ((TextView) search.findViewById(R.id.tv_drug_num)).getText().toString());
    }

    @Test
    public void backAfterAClearedDoctorSearchLeavesThePicker() {
        signInStandInDoctor();
        Activity add = Robolectric.buildActivity(FamilyDoctorAddActivityMvp_.class).setup().get();
        tap(add.findViewById(R.id.iv_add_doctor));
        FragmentActivity picker = Robolectric.buildActivity(DocSelectorMainActivity_.class, shadowOf(add).getNextStartedActivity()).setup().get();
        EditText search = picker.findViewById(R.id.et_search);
        // The looper is idled after each text change so that the search the change triggers runs
        // before the next step.
        search.setText("张伟");
        shadowOf(Looper.getMainLooper()).idle();
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        // the emptied search is left for the menu it was typed over, the first screen: back leaves the picker
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void consultChatListKeepsOneListWhenTheScreenIsRecreated() {
        signInStandInDoctor();
        // Recreating the screen restores its fragments. Exactly one FdqMsgFragment must remain
        // after the restore, not a restored one plus a new one.
        ActivityController<FDQMessageListActivity_> controller = Robolectric.buildActivity(FDQMessageListActivity_.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int lists = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FdqMsgFragment) {
                lists++;
            }
        }
        assertEquals(1, lists);
    }

    @Test
    public void consultOrdersAreFilteredByTypeWhenTheScreenIsRecreated() {
        signInStandInDoctor();
        ActivityController<FDQMainActivity_> controller = Robolectric.buildActivity(FDQMainActivity_.class).setup();
        controller.recreate();
        FragmentActivity orders = controller.get();
        // After recreate, the activity from controller.get() is the new instance, and its first
        // fragment must load both seeded consults again.
        waitUntil(() -> orders.getSupportFragmentManager().getFragments().size() >= 1);
        RecyclerView allRows = orders.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content);
        waitUntil(() -> allRows.getAdapter() != null && allRows.getAdapter().getItemCount() == 2);
        // The right-hand filter opens an AlertDialog. tapItem picks the item at index 1, which
        // narrows the list from 2 consults to 1.
        tap(orders.findViewById(R.id.rl_right));
        // the hospital's consults: fq1 only
        tapItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        waitUntil(() -> allRows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aConsultWhoseTeamIsMadeOnAcceptingReopensItsChat() {
        signInStandInDoctor();
        ImStore.get().login("doc10001");
        Map<String, Object> consult = server.store().find("fdq_question", "questionId", "fq1");
        // fq1's tid is taken out before the detail loads, so the screen sees the consult without a
        // team. It is put back before the accept, as the server would hold it once the team has
        // been made.
        Object tid = consult.remove("tid");
        Intent intent = new Intent(context(), FDQDetailActivity_.class).putExtra("questionId", "fq1");
        Activity detail = Robolectric.buildActivity(FDQDetailActivity_.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        waitUntil(() -> title.getText().toString().contains("待处理"));
        consult.put("tid", tid);
        // The first accept starts a chat. The wait drains that intent so the next check sees only
        // the intent from the second tap.
        tap(detail.findViewById(R.id.btn_answer));
        waitUntil(() -> shadowOf(detail).getNextStartedActivity() != null);

        // A second accept on the same screen goes straight to the team chat, with the restored tid
        // as the account.
        tap(detail.findViewById(R.id.btn_answer));
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(TeamMessageActivityV2.class.getName(), again.getComponent().getClassName());
        assertEquals(tid, again.getStringExtra("account"));
    }

    @Test
    public void typingInTheQuestionListsSearchBoxLoadsItAgainWithTheTerm() {
        signInStandInDoctor();
        List<String> searched = new CopyOnWriteArrayList<>();
        // The route records the searchText parameter of each list request, with "" when it is
        // absent, and answers with an empty page built for that request.
        server.route("system/question/list", req -> {
            searched.add(req.param("searchText", ""));
            return Reply.page(new ArrayList<>(), req);
        });
        Activity list = Robolectric.buildActivity(QuestionMainActivity_.class).setup().get();
        // The first load makes one request. Typing a term must cause a further request that
        // carries it; no search button is tapped.
        waitUntil(() -> searched.size() == 1);

        ((EditText) list.findViewById(R.id.et_search_content)).setText("发热");

        waitUntil(() -> searched.contains("发热"));
    }

    @Test
    public void theQuestionListsRecordLinkOpensThePrivateQuestionRecords() {
        signInStandInDoctor();
        Activity list = Robolectric.buildActivity(QuestionMainActivity_.class).setup().get();

        // The record link opens the private-question IM screen.
        tap(list.findViewById(R.id.tv_record));

        assertEquals(QuestionIMMainActivity_.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Scrolls the list to its end and runs the looper until the shown rows pass this count. */
    private void scrollToEndUntil(RecyclerView rows, int count) {
        // Scrolls to the last item so that the list asks for its next page. It polls in 100 ms
        // looper steps and counts the adapter's list, not the laid-out children, until at least
        // count entries are held.
        lay(rows.getRootView());
        rows.smoothScrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            lay(rows.getRootView());
            return ((BaseRecyclerViewAdapter<?>) rows.getAdapter()).getList().size() >= count;
        });
    }

    @Test
    public void aReplySentAfterTheSecondPageShowsOnceWithNoRepeatedReplies() {
        signInStandInDoctor();
        // 11 replies: page 2 holds the last one
        for (int i = 2; i <= 11; i++) {
            Map<String, Object> answer = new HashMap<>(server.store().get("cq_answer", "a1"));
            answer.put("id", "a" + i);
            answer.put("content", "回复" + i);
            server.store().put("cq_answer", answer);
        }
        Intent intent = new Intent(context(), QuestionDetailActivityMvp_.class).putExtra("questionId", "q1");
        Activity detail = Robolectric.buildActivity(QuestionDetailActivityMvp_.class, intent).setup().get();
        RecyclerView rows = detail.findViewById(R.id.rvs_reply);
        waitUntil(() -> rows.getAdapter() != null);
        // The question row plus 11 replies makes 12 list entries once both pages have loaded.
        scrollToEndUntil(rows, 12);
        RecyclerView.Adapter<?> before = rows.getAdapter();
        List<?> shown = ((BaseRecyclerViewAdapter<?>) before).getList();

        ((EditText) detail.findViewById(R.id.et_content)).setText("多喝水，观察体温变化。");
        tap(detail.findViewById(R.id.btn_send));
        // Sending may either replace the adapter or grow the current list past 12, so either
        // change ends the wait.
        waitUntil(() -> rows.getAdapter() != before || shown.size() > 12);
        scrollToEndUntil(rows, 13);
        List<?> now = ((BaseRecyclerViewAdapter<?>) rows.getAdapter()).getList();
        // the question and its 12 replies, the new one last
        assertEquals(13, now.size());
        assertEquals("多喝水，观察体温变化。", ((ReplyEntity) now.get(12)).getContent());
    }

    @Test
    public void privateQuestionsAreListedOnceAfterReturningFromTheSecondPage() {
        signInStandInDoctor();
        // 12 private questions: page 2 holds two
        for (int i = 3; i <= 12; i++) {
            Map<String, Object> question = new HashMap<>(server.store().find("cq_private", "questionId", "pq1"));
            question.remove("id");
            question.put("questionId", "pq" + i);
            question.put("msgTimeStamp", 1765000000000L - i);
            server.store().put("cq_private", question);
        }
        ActivityController<QuestionMainActivityMvpV2_> controller = Robolectric.buildActivity(QuestionMainActivityMvpV2_.class).setup();
        RecyclerView rows = controller.get().findViewById(R.id.rv_content);
        waitUntil(() -> rows.getAdapter() != null);
        // Scrolling to the end loads the second page, bringing the list to 12 entries.
        scrollToEndUntil(rows, 12);
        RecyclerView.Adapter<?> before = rows.getAdapter();
        List<?> shown = ((BaseRecyclerViewAdapter<?>) before).getList();

        // Leaving and returning to the screen reloads it from the first page. The list must then
        // hold exactly 10 entries, with the second page's rows not kept and nothing repeated.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> rows.getAdapter() != before || shown.size() > 12);
        assertEquals(10, ((BaseRecyclerViewAdapter<?>) rows.getAdapter()).getList().size());
    }

    /** Adds a second answer to the patient's question pq1 and opens his question history, laid out with both rows. */
    private RecyclerView questionHistoryWithASecondAnswer(int msgType, String msgBody) {
        // The second answer a2 is a copy of a1 moved to question pq1, with the given msgType and
        // msgBody. It makes the history's first page show two rows.
        Map<String, Object> answer = new HashMap<>(server.store().get("cq_answer", "a1"));
        answer.put("id", "a2");
        answer.put("questionId", "pq1");
        answer.put("msgType", msgType);
        answer.put("msgBody", msgBody);
        server.store().put("cq_answer", answer);
        Intent intent = new Intent(context(), QuestionHistoryActivityMvp_.class).putExtra("intent_patient_id", "u1");
        Activity history = Robolectric.buildActivity(QuestionHistoryActivityMvp_.class, intent).setup().get();
        // currentFragment and its view are set only after the screen has built its pages, so both
        // are polled before the list is read.
        waitUntil(() -> ((QuestionHistoryActivityMvp) history).currentFragment != null
                && ((QuestionHistoryActivityMvp) history).currentFragment.getView() != null);
        RecyclerView texts = ((QuestionHistoryActivityMvp) history).currentFragment.getView().findViewById(R.id.rv_content);
        waitUntil(() -> texts.getAdapter() != null && texts.getAdapter().getItemCount() == 2);
        lay(texts.getRootView());
        return texts;
    }

    @Test
    public void aDrugAdviceInThePatientsQuestionHistoryShowsThreeDrugsThenAnEllipsisRow() {
        signInStandInDoctor();
        List<Map<String, Object>> drugs = new ArrayList<>();
        // Five drugs are put into the advice's drugsList as a JSON string inside the body's data,
        // together with drugsId o1.
        for (int i = 1; i <= 5; i++) {
            Map<String, Object> drug = new HashMap<>();
            drug.put("drugName", "阿莫西林胶囊" + i);
            drug.put("drugSpecification", "0.25g*24粒");
            drug.put("drugCount", 1);
            drug.put("drugPrice", 1500);
            drugs.add(drug);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("drugsList", new Gson().toJson(drugs));
        data.put("drugsId", "o1");
        Map<String, Object> body = new HashMap<>();
        body.put("type", 10);
        body.put("data", data);
        // msgType 100 with a body of type 10 is how this answer is stored; the history renders it
        // in its own nested drug list.
        RecyclerView texts = questionHistoryWithASecondAnswer(100, new Gson().toJson(body));
        RecyclerView drugRows = texts.getChildAt(1).findViewById(R.id.rv_content);
        lay(texts.getRootView());
        // Of the five drugs, three rows are shown and a fourth row at index 3 holds the ellipsis.
        assertEquals(4, drugRows.getChildCount());
        assertEquals("······", ((TextView) drugRows.getChildAt(3).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aVoiceAnswerInThePatientsQuestionHistoryPlaysFromItsSavedFile() throws Exception {
        signInStandInDoctor();
        // downloaded before, but not a clip the player can read, so playing it ends at once
        try (FileOutputStream out = new FileOutputStream(ApiConstants.getSDFileDir("a2.aac"))) {
            out.write("not a clip".getBytes());
        }
        RecyclerView texts = questionHistoryWithASecondAnswer(2, "{\"url\":\"resources/voice/a2.aac\",\"dur\":3000}");
        tap(texts.getChildAt(1).findViewById(R.id.rl_record));
        AnimationDrawable animation = (AnimationDrawable) ((ImageView) texts.getChildAt(1).findViewById(R.id.iv_record)).getDrawable();
        // Playback of the unreadable file ends at once, leaving the animation stopped on its frame
        // at index 2.
        assertFalse(animation.isRunning());
        assertEquals(animation.getFrame(2), animation.getCurrent());
    }
}
