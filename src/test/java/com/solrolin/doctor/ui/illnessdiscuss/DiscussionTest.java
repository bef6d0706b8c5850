/*
 * Exercises case discussions on top of the IM login from ImTest. It covers creating a discussion
 * in IMCreateIllnessTeamActivity, finding it in DiscussionListActivity, joining it as another
 * doctor, saving followed sections, and using the seeded group's info screen and patient history
 * from its chat. Results are read from three places: intents the screens start, the test server's
 * store, and TeamDataCache, the IM library's group cache. open() builds the creation screen with
 * doctors already chosen, and openSeededChat() builds the chat from the same extras a discussion
 * list row supplies.
 */
package com.solrolin.doctor.ui.illnessdiscuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.doctor_im.ImTest;
import com.rentaria.base.entityv1.DiscussListInfo;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMTeamInfoActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMTeamInfoActivity_;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.DiscussionListActivity;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.DiscussionListActivity_;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.IMCreateIllnessTeamActivity;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.IMCreateIllnessTeamActivity_;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.PatientDiagnosticHistoryActivity;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.PatientDiagnosticHistoryActivity_;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.SectionEditActivity;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.SectionEditActivity_;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.ChoosePatientActivity_;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Creating a case discussion: its checks, and the group with the patient and the chosen doctors. */
public class DiscussionTest extends ImTest {

    /**
     * The doctors already chosen go in under intent_select_friend. An empty list means no doctor
     * is chosen, which the first test relies on.
     */
    private IMCreateIllnessTeamActivity open(ArrayList<FriendVo> chosen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMCreateIllnessTeamActivity_.class)
                .putExtra("intent_select_friend", chosen);
        IMCreateIllnessTeamActivity screen = Robolectric.buildActivity(IMCreateIllnessTeamActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * One chosen doctor, 10002, carrying the IM account that account() gives for that user.
     */
    private ArrayList<FriendVo> liFang() {
        ArrayList<FriendVo> chosen = new ArrayList<>();
        chosen.add(new FriendVo("10002", account("10002"), "李芳", ""));
        return chosen;
    }

    @Test
    public void aDiscussionNeedsADoctorAndAName() {
        imLogin("10001");
        // The member check comes before the name check. A name alone still fails for lack of a
        // doctor, and the second screen, which has a doctor but no name, fails on the name.
        IMCreateIllnessTeamActivity screen = open(new ArrayList<>());
        type(screen, R.id.et_team_name, "疑难病例");
        click(screen, R.id.btn_commit);
        waitForToast(screen, R.string.p_select_create_team_need_add_user);

        screen = open(liFang());
        click(screen, R.id.btn_commit);
        waitForToast(screen, R.string.p_input_team_name);
    }

    @Test
    public void aDiscussionIsCreatedForThePatientAndItsChatOpens() {
        imLogin("10001");
        IMCreateIllnessTeamActivity screen = open(liFang());
        click(screen, R.id.rl_select_patient);
        // The patient picker is started for a result; that request is kept so it can be answered
        // below.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The plain started-activity queue is drained as well, so the next start read after the
        // commit is the chat screen.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // the patient picker, answered below
        }
        PatientV3 patient = new PatientV3();
        patient.setUserId("20001");
        patient.setRealName("赵强");
        // The result is delivered against the picker's own intent and carries the chosen patient
        // as a serialized PatientV3 under INTENT_RESULT_PATIENT.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_RESULT_PATIENT", patient));
        shadowOf(Looper.getMainLooper()).idle();

        type(screen, R.id.et_team_name, "赵强高血压讨论");
        click(screen, R.id.btn_commit);
        // Commit creates the group and then starts its chat. The chat's account extra is the new
        // group's id in TeamDataCache.
        Intent chat = waitForStart(screen);
        assertEquals(TeamMessageActivityV2.class.getName(), chat.getComponent().getClassName());
        IMIntentEntity entity = (IMIntentEntity) chat.getSerializableExtra("IMTEAM_INTENT_INFO");
        assertEquals(IMIntentEntity.TEAM_TYPE_DISCUSS, entity.getTeamType());
        assertEquals("20001", entity.getDi().getPatientId());
        Team team = TeamDataCache.getInstance().getTeamById(chat.getStringExtra("account"));
        assertNotNull(team);
        assertEquals("赵强高血压讨论", team.getName());
        // The group's server extension marks it as an illness discussion, and the chosen doctor
        // has been added as a member.
        assertTrue(team.getExtServer().contains("illness_discuss"));
        assertTrue(team.member(account("10002")) != null);
    }

    /** The seeded discussion about 赵强 that the doctor started (see seed-im.json). */
    private static final String SEEDED = "赵强高血压病例讨论";

    @Test
    public void theDiscussionListShowsMyDiscussionsAndOpensTheirChat() {
        imLogin("10001");
        DiscussionListActivity screen = Robolectric.buildActivity(DiscussionListActivity_.class).setup().get();
        // my discussions, all groups, then the followed section
        clickText(screen, SEEDED);
        // Clicking the seeded row starts that discussion's chat directly.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeamMessageActivityV2.class.getName(), chat.getComponent().getClassName());
        IMIntentEntity entity = (IMIntentEntity) chat.getSerializableExtra("IMTEAM_INTENT_INFO");
        assertEquals(IMIntentEntity.TEAM_TYPE_DISCUSS, entity.getTeamType());
        assertEquals(TeamDataCache.getInstance().getTeamById(chat.getStringExtra("account")).getName(), SEEDED);
        // A section name further down the list shows that the followed-sections part rendered.
        assertNotNull(findText(screen.getWindow().getDecorView(), "心内科"));
    }

    @Test
    public void anotherDoctorFindsThePublicDiscussionAndJoinsItByOpeningIt() {
        imLogin("10003");
        DiscussionListActivity screen = Robolectric.buildActivity(DiscussionListActivity_.class).setup().get();
        // not his: only under all groups
        clickText(screen, SEEDED);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // Only the chat's setup is needed here; the wait below catches the membership change that
        // opening it brings.
        Robolectric.buildActivity(TeamMessageActivityV2.class, intent).setup();
        Team team = TeamDataCache.getInstance().getTeamById(intent.getStringExtra("account"));
        waitUntil(() -> team.member(account("10003")) != null);
    }

    @Test
    public void followedSectionsAreChosenAndSaved() {
        imLogin("10001");
        SectionEditActivity screen = Robolectric.buildActivity(SectionEditActivity_.class).setup().get();
        // Tapping a section name chooses it, and tv_right saves the choice.
        clickText(screen, "消化内科");
        click(screen, R.id.tv_right);
        waitForToast(screen, R.string.tv_save_success);
        assertTrue(screen.isFinishing());
        List<Map<String, Object>> followed = server.store().where("im_follow_section", "userId", "10001");
        // The doctor already followed one section, so the saved list has two rows and the newly
        // chosen section comes second.
        assertEquals(2, followed.size());
        assertEquals("消化内科", followed.get(1).get("sectionName"));
    }

    /** The seeded discussion's chat, as its row in the discussion list opens it. */
    private TeamMessageActivityV2 openSeededChat() {
        // The group's row id and tid are read from the store and passed through String.valueOf,
        // because stored values need not be strings.
        Map<String, Object> g = server.store().find("im_discuss", "groupName", SEEDED);
        DiscussListInfo info = new DiscussListInfo(String.valueOf(g.get("id")), SEEDED, String.valueOf(g.get("groupTid")), 1,
                account("10001"), "10001", "20001");
        // account carries the tid the chat opens. ACTION_TYPE and the IMIntentEntity both mark the
        // team as a discussion.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamMessageActivityV2.class)
                .putExtra("account", info.getGroupTid()).putExtra("ACTION_TYPE", IMIntentEntity.TEAM_TYPE_DISCUSS)
                .putExtra("IMTEAM_INTENT_INFO", new IMIntentEntity(info, IMIntentEntity.TEAM_TYPE_DISCUSS));
        TeamMessageActivityV2 chat = Robolectric.buildActivity(TeamMessageActivityV2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    @Test
    public void aDiscussionsInfoMakesItPrivateAndItsOwnerDismissesIt() {
        imLogin("10001");
        TeamMessageActivityV2 chat = openSeededChat();
        click(chat, R.id.iv_right);
        Intent info = shadowOf(chat).getNextStartedActivity();
        // The info screen is requested by action rather than by class.
        assertEquals(".ui.doctor_im.imteaminfoactivity", info.getAction());
        // A copy of that intent, pointed at the generated class, is launched, so the info screen
        // gets the same extras.
        IMTeamInfoActivity screen = Robolectric.buildActivity(IMTeamInfoActivity_.class,
                new Intent(info).setClass(chat, IMTeamInfoActivity_.class)).setup().get();
        assertEquals(SEEDED, text(screen, R.id.et_team_name));
        // tv_nop shows the member count, 2 here; a selected iv_team_public means the discussion is
        // public.
        assertEquals("2", text(screen, R.id.tv_nop));
        assertTrue(screen.findViewById(R.id.iv_team_public).isSelected());

        // Tapping the toggle makes the discussion private: the icon is cleared and the stored
        // openType becomes 2.
        click(screen, R.id.iv_team_public);
        waitUntil(() -> !screen.findViewById(R.id.iv_team_public).isSelected());
        assertEquals("2", String.valueOf(server.store().find("im_discuss", "groupName", SEEDED).get("openType")));

        // btn_commit on the owner's info screen dismisses the group: the screen finishes and the
        // im_discuss row is removed.
        click(screen, R.id.btn_commit);
        waitUntil(screen::isFinishing);
        assertNull(server.store().find("im_discuss", "groupName", SEEDED));
    }

    @Test
    public void aDiscussionsChatOpensThePatientsHistory() {
        imLogin("10001");
        TeamMessageActivityV2 chat = openSeededChat();
        // iv_zk must be shown before it is clicked, and it is clicked before btn_blxq, the button
        // that starts the history screen.
        waitUntil(() -> chat.findViewById(R.id.iv_zk).isShown());
        click(chat, R.id.iv_zk);
        click(chat, R.id.btn_blxq);
        Intent history = shadowOf(chat).getNextStartedActivity();
        assertEquals(".ui.illnessdiscuss.patientdiagnostichistoryactivity", history.getAction());

        // As with the info screen, the action intent is copied and pointed at the generated class.
        PatientDiagnosticHistoryActivity screen = Robolectric.buildActivity(PatientDiagnosticHistoryActivity_.class,
                new Intent(history).setClass(RuntimeEnvironment.getApplication(), PatientDiagnosticHistoryActivity_.class)).setup().get();
        // Each poll lays the screen out so its list creates rows. It then looks for the seeded
        // record's line of doctor and hospital, which are joined by two tabs, and for its note.
        waitUntil(() -> {
            layout(screen);
            return findText(screen.getWindow().getDecorView(), "王明\t\t第一人民医院") != null
                    && findText(screen.getWindow().getDecorView(), "血压控制良好") != null;
        });
    }

    @Test
    public void aDiscussionWithoutAPatientAsksForOne() {
        imLogin("10001");
        IMCreateIllnessTeamActivity screen = open(liFang());
        type(screen, R.id.et_team_name, "疑难病例");
        click(screen, R.id.btn_commit);
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // With a doctor and a name but no patient, commit starts ChoosePatientActivity_ for a
        // result with request code 3 instead of creating the group.
        assertEquals(3, picker.requestCode);
        assertEquals(ChoosePatientActivity_.class.getName(), picker.intent.getComponent().getClassName());
    }
}
