package com.solrolin.doctor.ui.familydoctorquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.solrolin.doctor.R;
import com.solrolin.doctor.testing.AppTest;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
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
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQAdviceRecodeActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.fragment.FamilyDoctorListFragment;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQDetailActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQDrugInfoActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQFinishActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQMainActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQMessageListActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQSeachDrugActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQSendDrugActivity_;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQTeamInfoActivity_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionDetailActivityMvp_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionHistoryActivityMvp_;
import com.solrolin.doctor.ui.questionmvp.view.activity.QuestionMainActivityMvpV2_;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The consultation jobs, driven through their screens against the server stand-in, logged in as
 * its first doctor (two private questions, one public question, a paid and an unpaid
 * family-doctor consult, one drug order).
 */
public class ConsultJobsTest extends AppTest {

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private void signInStandInDoctor() {
        Map<String, String> user = new HashMap<>();
        user.put(SPUtils.USER_KEY, new Gson().toJson(server.store().doctor()));
        SPUtils.saveDatas(context(), SPUtils.USER_FILE, Context.MODE_PRIVATE, user);
    }

    private String text(int id) {
        return context().getString(id);
    }

    @Test
    public void privateConsultsListAndTheChatNeedsTheImLogin() {
        signInStandInDoctor();
        Activity list = Robolectric.buildActivity(QuestionMainActivityMvpV2_.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getAdapter() != null && rows.getChildCount() >= 1;
        });
        rows.getChildAt(0).findViewById(R.id.rl_personal).performClick();
        assertEquals(text(R.string.login_chat_server_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publicQuestionReplyNeedsTextThenIsSaved() {
        signInStandInDoctor();
        Intent intent = new Intent(context(), QuestionDetailActivityMvp_.class).putExtra("questionId", "q1");
        Activity detail = Robolectric.buildActivity(QuestionDetailActivityMvp_.class, intent).setup().get();
        detail.findViewById(R.id.btn_send).performClick();
        assertEquals(text(R.string.input_msg_please), ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.et_content)).setText("多喝水，观察体温变化。");
        detail.findViewById(R.id.btn_send).performClick();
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
        waitUntil(() -> "1/2".equals(page.getText().toString()));
        history.findViewById(R.id.iv_btn_right).performClick();
        waitUntil(() -> "2/2".equals(page.getText().toString()));
    }

    @Test
    public void anUnpaidConsultCannotBeAccepted() {
        signInStandInDoctor();
        Intent intent = new Intent(context(), FDQDetailActivity_.class).putExtra("questionId", "fq2");
        Activity detail = Robolectric.buildActivity(FDQDetailActivity_.class, intent).setup().get();
        detail.findViewById(R.id.btn_answer).performClick();
        Dialog[] failure = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ToastDialogV2 && d.isShowing()) failure[0] = d;
            }
            return failure[0] != null;
        });
        assertEquals("订单未支付不能接单", ((TextView) failure[0].findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2L, ((Number) server.store().find("fdq_question", "questionId", "fq2").get("status")).longValue());
    }

    @Test
    public void consultOrdersListByTab() {
        signInStandInDoctor();
        FragmentActivity orders = Robolectric.buildActivity(FDQMainActivity_.class).setup().get();
        waitUntil(() -> orders.getSupportFragmentManager().getFragments().size() >= 2);
        Fragment all = orders.getSupportFragmentManager().getFragments().get(0);
        Fragment toAccept = orders.getSupportFragmentManager().getFragments().get(1);
        RecyclerView allRows = all.getView().findViewById(R.id.rv_content);
        RecyclerView toAcceptRows = toAccept.getView().findViewById(R.id.rv_content);
        waitUntil(() -> allRows.getAdapter() != null && allRows.getAdapter().getItemCount() == 2
                && toAcceptRows.getAdapter() != null && toAcceptRows.getAdapter().getItemCount() == 2);
        server.store().find("fdq_question", "questionId", "fq1").put("status", 5L);
        server.store().find("fdq_question", "questionId", "fq1").put("handleDocId", server.store().doctor().get("userId"));
        ((FamilyDoctorListFragment) toAccept).filterByType("");
        waitUntil(() -> toAcceptRows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aNewFamilyDoctorTeamIsCreatedWithItsName() {
        signInStandInDoctor();
        Activity add = Robolectric.buildActivity(FamilyDoctorAddActivityMvp_.class).setup().get();
        add.findViewById(R.id.rl_team_name).performClick();
        Intent rename = shadowOf(add).getNextStartedActivity();
        assertEquals(FamilyDoctorChangeNameActivityMvp_.class.getName(), rename.getComponent().getClassName());
        shadowOf(add).receiveResult(rename, Activity.RESULT_OK, new Intent().putExtra("INTENT_TEAM_NAME", "社区家医二组"));
        add.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> server.store().find("fd_team", "teamName", "社区家医二组") != null);
        Map<String, Object> team = server.store().find("fd_team", "teamName", "社区家医二组");
        assertEquals(server.store().doctor().get("userId"), team.get("ownerId"));
        waitUntil(add::isFinishing);
    }

    @Test
    public void familyDoctorSwitchTurnsOffThenLeadsToTheProtocol() {
        signInStandInDoctor();
        Activity main = Robolectric.buildActivity(FamilyDoctorMainActivityMvp_.class).setup().get();
        View addTeam = main.findViewById(R.id.btn_add_team);
        RecyclerView teams = main.findViewById(R.id.rv_content);
        waitUntil(() -> addTeam.isClickable() && teams.getAdapter() != null);
        assertEquals(1, ((BaseRecyclerViewAdapter<?>) teams.getAdapter()).getList().size());

        main.findViewById(R.id.iv_switch).performClick();
        waitUntil(() -> !addTeam.isClickable());
        assertEquals(0L, ((Number) server.store().find("fd_open", "docId", server.store().doctor().get("userId")).get("status")).longValue());
        main.findViewById(R.id.iv_switch).performClick();
        Intent protocol = shadowOf(main).getNextStartedActivity();
        assertEquals(FamilyProtocolActivity_.class.getName(), protocol.getComponent().getClassName());
        assertTrue(protocol.getBooleanExtra("NEED_BTN", false));
    }

    @Test
    public void addingTeamMembersNeedsADoctor() {
        signInStandInDoctor();
        Activity add = Robolectric.buildActivity(FamilyDoctorAddDocActivityMvp_.class).setup().get();
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals(text(R.string.tv_please_choice_team_member), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adviceRecordsListAndHideADrugOrder() {
        signInStandInDoctor();
        Activity records = Robolectric.buildActivity(FDQAdviceRecodeActivity_.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.rv_content);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getAdapter() != null && rows.getChildCount() == 1;
        });
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> "0".equals(String.valueOf(server.store().get("fdq_drug_order", "do1").get("docHide"))));
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(records.findViewById(R.id.rl_no_data).isShown());
    }

    private static void laidOut(RecyclerView rows, int count) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows.getAdapter() != null && rows.getChildCount() == count;
        });
    }

    /** The stand-in doctor signed in to IM, in a consult team with the patient of the seeded consult fq1. */
    private Team consultTeam() {
        ImStore.get().login("doc10001");
        return ImStore.get().createTeam("doc10002", "李明的问诊", TeamTypeEnum.Advanced, Arrays.asList("doc10001", "im20001"),
                "{\"type\":\"type_hosp_question\",\"questionId\":\"fq1\",\"orderNo\":\"FQ1001\",\"submitUserId\":\"u1\",\"status\":5}");
    }

    @Test
    public void prescribingPicksDrugsAndReturnsTheSavedAdvice() {
        signInStandInDoctor();
        Activity empty = Robolectric.buildActivity(FDQSendDrugActivity_.class).setup().get();
        empty.findViewById(R.id.btn_send).performClick();
        assertEquals("您还未选择药品，请先选择药品", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent(context(), FDQSeachDrugActivity_.class).putExtra("DOC_ADVICE_TID", "team_fq1")
                .putExtra("DOC_ADVICE_QUESTIONID", "fq1").putExtra("DOC_ADVICE_USERID", "u1");
        Activity search = Robolectric.buildActivity(FDQSeachDrugActivity_.class, intent).setup().get();
        RecyclerView drugs = search.findViewById(R.id.rv_content);
        laidOut(drugs, 2);
        drugs.getChildAt(0).findViewById(R.id.rl_item).performClick();
        assertEquals(FDQDrugInfoActivity_.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        ((android.widget.CheckBox) search.findViewById(R.id.cb_mt)).setChecked(true);
        assertEquals(text(R.string.tv_mente_will_free_for_drug), ShadowToast.getTextOfLatestToast());
        drugs.getChildAt(0).findViewById(R.id.iv_add).performClick();
        drugs.getChildAt(0).findViewById(R.id.iv_add).performClick();
        assertEquals("2", ((TextView) search.findViewById(R.id.tv_drug_num)).getText().toString());
        search.findViewById(R.id.btn_send).performClick();
        Intent send = shadowOf(search).getNextStartedActivity();
        assertEquals(FDQSendDrugActivity_.class.getName(), send.getComponent().getClassName());

        Activity confirm = Robolectric.buildActivity(FDQSendDrugActivity_.class, send).setup().get();
        confirm.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> shadowOf(search).getResultIntent() != null);
        Map<String, Object> advice = server.store().get("fdq_advice", shadowOf(search).getResultIntent().getStringExtra("DOC_ADVICE_DRUG_ID"));
        assertEquals("u1", advice.get("userId"));
        assertEquals("fq1", advice.get("questionId"));
        assertEquals("1", String.valueOf(advice.get("mente")));
        assertEquals(31.0, ((Number) advice.get("orderAmount")).doubleValue(), 0.001);
        assertEquals(1, shadowOf(search).getResultIntent().getIntExtra("DOC_ADVICE_MENTE", 0));
        assertTrue(search.isFinishing() && confirm.isFinishing());
    }

    @Test
    public void anInvitationToATeamIsShownThenAccepted() {
        signInStandInDoctor();
        Intent intent = new Intent(context(), FamilyDoctorInviteActivityMvp_.class).putExtra("FAMILY_DOCTOR_ID", "t1");
        Activity invite = Robolectric.buildActivity(FamilyDoctorInviteActivityMvp_.class, intent).setup().get();
        TextView team = invite.findViewById(R.id.tv_team_name);
        waitUntil(() -> "社区家医一组".equals(team.getText().toString()));
        assertEquals("李芳", ((TextView) invite.findViewById(R.id.tv_doc_name)).getText().toString());
        assertTrue(invite.findViewById(R.id.line_btn).isShown());
        invite.findViewById(R.id.btn_accept).performClick();
        waitUntil(invite::isFinishing);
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
        Intent intent = new Intent(context(), FDQTeamInfoActivity_.class).putExtra("intent_team_id", team.getId());
        Activity info = Robolectric.buildActivity(FDQTeamInfoActivity_.class, intent).setup().get();
        TextView count = info.findViewById(R.id.tv_nop);
        waitUntil(() -> String.format(text(R.string.tv_chat_member), 3).equals(count.getText().toString()));
        info.findViewById(R.id.iv_dos_not_disturb).performClick();
        assertEquals(TeamMessageNotifyTypeEnum.Mute, team.getMessageNotifyType());
        info.findViewById(R.id.iv_dos_not_disturb).performClick();
        assertEquals(TeamMessageNotifyTypeEnum.All, team.getMessageNotifyType());
    }

    @Test
    public void consultChatListShowsOnlyConsultTeamsAndMarksThemRead() {
        signInStandInDoctor();
        Team team = consultTeam();
        ImStore.get().sendFrom("im20001", team.getId(), SessionTypeEnum.Team, MsgTypeEnum.text, "医生，药什么时候吃？", null);
        ImStore.get().sendFrom("im20001", team.getId(), SessionTypeEnum.Team, MsgTypeEnum.text, "饭前还是饭后？", null);
        FragmentActivity chats = Robolectric.buildActivity(FDQMessageListActivity_.class).setup().get();
        TextView title = chats.findViewById(R.id.tv_title);
        RecyclerView rows = chats.findViewById(R.id.rv_content);
        waitUntil(() -> rows.getAdapter() != null && String.format(text(R.string.tv_fdq_question_count), 2).equals(title.getText().toString()));
        assertEquals(1, rows.getAdapter().getItemCount());
        chats.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> String.format(text(R.string.tv_fdq_question_count), 0).equals(title.getText().toString()));
    }

    @Test
    public void theFinishedScreenClosesByItself() {
        signInStandInDoctor();
        Intent action = new Intent("ui.familydoctorquestion.view.activity.fdqfinishactivity");
        action.setPackage(context().getPackageName());
        assertEquals(FDQFinishActivity_.class.getName(),
                context().getPackageManager().resolveActivity(action, 0).activityInfo.name);
        Activity finished = Robolectric.buildActivity(FDQFinishActivity_.class, action).setup().get();
        assertEquals(text(R.string.tv_fdq_finish), ((TextView) finished.findViewById(R.id.tv_title)).getText().toString());
        waitUntil(finished::isFinishing);
    }
}
