/*
 * Robolectric UI tests for the work circle of the doctor app: work groups, friend requests, doctor
 * profiles and patient cards. Each test signs doctor 10001 in to the app and IM with imLogin,
 * builds a screen from an Intent that carries its extras, then drives it by clicks and typed text.
 * Results are checked in the server store's tables and in the IM services (TeamService,
 * FriendService, TeamDataCache). Screens a screen opens are caught as Intents on its shadow, and
 * the test builds the next screen from the caught Intent itself. The seeded data gives doctor
 * 10002 as a friend and member of the first team, and doctor 10003 as a pending requester.
 */
package com.solrolin.doctor.ui.doctor_im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.standin.ImStore;
import com.rentaria.base.entityv1.FriendVo;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddFriendActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddFriendActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddOrSelectFriendMainActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMAddOrSelectFriendMainActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMChangeTeamNameActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMChangeTeamNameActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMChoiceSharePatentActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMChoiceSharePatentActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMDoctorInfoActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMDoctorInfoActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMFriendActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMFriendActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMFriendWaitAgreeActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMFriendWaitAgreeActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMSendFriendCardActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMSendFriendCardActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMTeamCreateActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMMyTeamListActivity;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMMyTeamListActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMTeamCreateActivity_;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMTeamInfoActivityMvp;
import com.solrolin.doctor.ui.doctor_im.view.activity.IMTeamInfoActivityMvp_;
import com.solrolin.doctor.ui.doctor_im.view.activity.PatientAddActivityMvp;
import com.solrolin.doctor.ui.doctor_im.view.activity.PatientAddActivityMvp_;
import com.solrolin.doctor.ui.doctor_im.view.framgnet.SendIdCardFragmentV2;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp_;
import com.velnezo.doctor_im.im_helper.session.extension.IDCardAttachment;
import com.velnezo.doctor_im.im_helper.session.extension.PatientVoFromIM;
import com.velnezo.doctor_im.uikit.activity.P2PMessageActivityV2;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Work groups, friend requests and patient cards of the work circle. */
public class WorkCircleTest extends ImTest {

    /**
     * Builds the team-creation screen with the chosen doctors under INTENT_SELECT_FRIEND, then
     * idles the main looper so work posted during setup has run before the test reads any view.
     */
    private IMTeamCreateActivity openCreate(ArrayList<FriendVo> chosen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMTeamCreateActivity_.class)
                .putExtra(IMTeamCreateActivity.INTENT_SELECT_FRIEND, chosen);
        // setup() takes the activity through create, start and resume, so its views exist and its
        // listeners are bound when this returns.
        IMTeamCreateActivity screen = Robolectric.buildActivity(IMTeamCreateActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aWorkGroupIsCreatedWithTheChosenDoctorsAndItsChatOpens() {
        // Commit is pressed before any name is typed, so the first toast checks that the name is
        // tested before anything else happens.
        imLogin("10001");
        ArrayList<FriendVo> chosen = new ArrayList<>();
        chosen.add(new FriendVo("10002", account("10002"), "李芳", ""));
        IMTeamCreateActivity screen = openCreate(chosen);

        click(screen, R.id.btn_commit);
        waitForToast(screen, R.string.tv_please_input_team_name_new);

        // all the doctor's patients are shared with the group
        click(screen, R.id.rl_choice_parent);
        // Opening the patient choice starts a screen for a result; the Intent is kept so that it
        // can be built and its result sent back below.
        ShadowActivity.IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
        // The same launch is also queued as a plain start and is popped here, so the next started
        // Intent read after the final commit is the chat and not this choice screen.
        shadowOf(screen).getNextStartedActivity();
        // The choice screen is built from the caught Intent, so it gets exactly the extras the
        // creation screen sent.
        IMChoiceSharePatentActivity choice = Robolectric.buildActivity(IMChoiceSharePatentActivity_.class, share.intent).setup().get();
        click(choice, R.id.iv_switch_all_parent);
        click(choice, R.id.iv_back);
        // Back finishes the choice screen, and receiveResult passes its result code and Intent to
        // the creation screen as the system would on return; without it the switch-all choice
        // would never reach the group.
        assertTrue(choice.isFinishing());
        shadowOf(screen).receiveResult(share.intent, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());

        type(screen, R.id.et_validate_msg, "高血压随访组");
        click(screen, R.id.btn_commit);
        Intent chat = waitForStart(screen);
        // shareType "type_all" in the stored group shows that the switch-all choice travelled
        // through the result into the create request.
        assertEquals("type_all", server.store().find("im_group", "name", "高血压随访组").get("shareType"));
        assertEquals(TeamMessageActivityV2.class.getName(), chat.getComponent().getClassName());
        // The chat Intent's "account" extra holds the new team's id, so querying it proves the
        // team exists in IM with the typed name, this doctor as owner and doctor 10002 as a
        // member.
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(chat.getStringExtra("account"));
        assertEquals("高血压随访组", team.getName());
        assertTrue(team.isMyTeam());
        assertTrue(team.member(account("10002")) != null);
    }

    @Test
    public void aWorkGroupNeedsAtLeastOneChosenDoctor() {
        imLogin("10001");
        // The team count is taken before the screen opens and compared after the refused commit,
        // proving that an empty choice creates nothing even with a name typed.
        int teams = NIMClient.getService(TeamService.class).queryTeamListBlock().size();
        IMTeamCreateActivity screen = openCreate(new ArrayList<>());
        type(screen, R.id.et_validate_msg, "空群");
        click(screen, R.id.btn_commit);
        waitForToast(screen, R.string.tv_please_choice_work_group_member);
        assertEquals(teams, NIMClient.getService(TeamService.class).queryTeamListBlock().size());
    }

    /**
     * Builds the rename screen for one team id and idles the looper so its setup work has
     * finished.
     */
    private IMChangeTeamNameActivity openRename(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMChangeTeamNameActivity_.class)
                .putExtra(IMChangeTeamNameActivity.INTENT_TEAM_ID, tid);
        IMChangeTeamNameActivity screen = Robolectric.buildActivity(IMChangeTeamNameActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aWorkGroupIsRenamedAndABlankNameIsRefused() {
        imLogin("10001");
        // The first team in the seeded list is the one later asserted to carry the seeded name.
        Team team = NIMClient.getService(TeamService.class).queryTeamListBlock().get(0);
        IMChangeTeamNameActivity screen = openRename(team.getId());
        // Three spaces are typed, so the check must trim the input: a name of only whitespace is
        // refused with the same toast as an empty one.
        type(screen, R.id.et_single, "   ");
        click(screen, R.id.tv_finish);
        waitForToast(screen, R.string.tv_please_input_team_name_new);
        // The Team object fetched before the screen opened still holds the old name, so the
        // refused rename changed nothing in IM.
        assertEquals("心内科工作群", team.getName());

        type(screen, R.id.et_single, "心内科值班群");
        click(screen, R.id.tv_finish);
        // After a valid rename the name is read through TeamDataCache, and the screen finishing
        // shows that the save path ended the screen.
        assertEquals("心内科值班群", TeamDataCache.getInstance().getTeamById(team.getId()).getName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFriendRequestIsAcceptedAndTheDoctorsBecomeFriends() {
        imLogin("10001");
        String other = account("10003");
        // Doctor 10003 starts as a non-friend with a request waiting, so the agree tap is what
        // makes the friendship.
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend(other));
        IMFriendWaitAgreeActivity screen = Robolectric.buildActivity(IMFriendWaitAgreeActivity_.class).setup().get();
        clickText(screen, screen.getString(R.string.agree));
        // The row changes only after the agree call returns, so each pass lays the screen out
        // again and looks for the already-added text until it shows.
        waitUntil(() -> {
            layout(screen);
            return findText(screen.getWindow().getDecorView(), screen.getString(R.string.already_add)) != null;
        });
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(other));
    }

    @Test
    public void theNextPageOfFriendRequestsIsAddedBelowWithoutTheListJumpingBack() {
        imLogin("10001");
        // 11 more requests: 12 in all, page 2 holds the last two
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> request = new LinkedHashMap<>(server.store().list("im_friend_request").get(0));
            request.remove("id");
            request.put("remark", "请求" + i);
            server.store().put("im_friend_request", request);
        }
        IMFriendWaitAgreeActivity screen = Robolectric.buildActivity(IMFriendWaitAgreeActivity_.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rcv_content);
        // The first page is complete when the adapter holds 10 rows; scrolling before that could
        // load page two early.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        lay(rows.getRootView());
        // Scrolling to row 9, the last of page one, is what asks for the next page.
        rows.smoothScrollToPosition(9);
        waitUntil(() -> {
            // Each pass moves the clock 100 ms so the smooth scroll and the page load can go on,
            // then lays out again, until the adapter holds all 12 rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            lay(rows.getRootView());
            return rows.getAdapter().getItemCount() == 12;
        });
        lay(rows.getRootView());
        // A first visible row above 0 shows the two new rows were appended below and the list did
        // not jump back to the top.
        assertTrue(((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }

    @Test
    public void aPatientCardWithOnlyTheDoctorsOwnPatientsHasNothingToAdd() {
        imLogin("10001");
        // The card's one patient, 20001, is one this doctor already has, so adding from the card
        // finds no one new.
        Map<String, Object> patient = new LinkedHashMap<>();
        patient.put("userId", "20001");
        patient.put("name", "赵强");
        Map<String, Object> share = new LinkedHashMap<>();
        share.put("patients", new ArrayList<>(Arrays.asList(patient)));
        // put returns the stored map, whose id is the one the card below refers to.
        share = server.store().put("im_share", share);
        // 李芳 sends the card to the doctor's chat, where he opens it
        PatientVoFromIM card = new PatientVoFromIM();
        card.setId(String.valueOf(share.get("id")));
        card.setPatientNames("赵强");
        // A custom P2P message with an IDCardAttachment is placed as sent by doctor 10002 to this
        // doctor, so the chat opened below has the card to show.
        ImStore.get().sendFrom(account("10002"), account("10001"), SessionTypeEnum.P2P, MsgTypeEnum.custom, "",
                new IDCardAttachment(account("10002"), card));
        Intent chatIntent = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivityV2.class)
                .putExtra("account", account("10002")).putExtra("ACTION_TYPE", "P2P_TYPE_DOCTOR");
        P2PMessageActivityV2 chat = Robolectric.buildActivity(P2PMessageActivityV2.class, chatIntent).setup().get();
        clickText(chat, chat.getString(R.string.patient_card));
        // Tapping the card launches the add screen; the caught Intent is reset to
        // PatientAddActivityMvp_ so the built screen keeps the card's extras.
        Intent opened = shadowOf(chat).getNextStartedActivity();
        PatientAddActivityMvp screen = Robolectric.buildActivity(PatientAddActivityMvp_.class,
                new Intent(opened).setClass(chat, PatientAddActivityMvp_.class)).setup().get();
        // The patient list loads after setup, so the wait re-lays the screen until the patient's
        // name appears before add is pressed.
        waitUntil(() -> {
            layout(screen);
            return findText(screen.getWindow().getDecorView(), "赵强") != null;
        });
        click(screen, R.id.btn_add);
        waitForToast(screen, R.string.tv_there_are_no_patients_that_your_can_add);
        // No im_join row for doctor 10001 shows that the refused add sent nothing to the server.
        assertTrue(server.store().where("im_join", "docId", "10001").isEmpty());
    }

    /**
     * Opens a doctor profile as reached from the friend list, which selects the friend view of the
     * screen, and idles the looper so its loading has run.
     */
    private IMDoctorInfoActivity openProfile(String account) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMDoctorInfoActivity_.class)
                .putExtra(IMDoctorInfoActivity.INTENT_IM_ACCOUNT, account)
                .putExtra(IMDoctorInfoActivity.INTENT_FROM_TYPE, IMDoctorInfoActivity.INTENT_TYPE_FROM_FRIEND);
        IMDoctorInfoActivity screen = Robolectric.buildActivity(IMDoctorInfoActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aFriendsProfileShowsTheDoctorAndOpensTheChat() {
        imLogin("10001");
        IMDoctorInfoActivity screen = openProfile(account("10002"));
        // The name shown comes from the profile load for doctor 10002's IM account.
        assertEquals("李芳", text(screen, R.id.tv_doc_name));
        click(screen, R.id.btn_send_msg);
        // Send message starts the P2P chat, whose "account" extra must be that same IM account.
        Intent chat = waitForStart(screen);
        assertEquals(P2PMessageActivityV2.class.getName(), chat.getComponent().getClassName());
        assertEquals(account("10002"), chat.getStringExtra("account"));
    }

    @Test
    public void aDoctorsProfileListsHisLearningAndSeeAllListsTheRest() {
        imLogin("10001");
        // a fourth, older article of 李芳's: the profile lists the three latest
        Map<String, Object> older = new LinkedHashMap<>(server.store().get("learning_article", "a1"));
        older.put("id", "a9");
        older.put("articleId", "a9");
        older.put("releaseTime", "2025-11-01 10:00:00");
        server.store().put("learning_article", older);
        IMDoctorInfoActivity screen = openProfile(account("10002"));
        RecyclerView rows = screen.findViewById(R.id.rvs_content);
        // Articles arrive after setup, so the wait re-lays the screen until a known title appears;
        // the profile then holds 3 rows, and see all grows the same list to 4.
        waitUntil(() -> {
            layout(screen);
            return findText(rows, "心血管学术年会") != null;
        });
        assertEquals(3, rows.getAdapter().getItemCount());
        click(screen, R.id.tv_see_all);
        waitUntil(() -> rows.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aRequestingDoctorIsAcceptedOnHisProfileAndThenMuted() {
        imLogin("10001");
        String other = account("10003");
        // INTENT_TYPE_FROM_BE_ADDED opens the profile of a doctor who sent a request, so the add
        // button here accepts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMDoctorInfoActivity_.class)
                .putExtra(IMDoctorInfoActivity.INTENT_IM_ACCOUNT, other)
                .putExtra(IMDoctorInfoActivity.INTENT_FROM_TYPE, IMDoctorInfoActivity.INTENT_TYPE_FROM_BE_ADDED);
        IMDoctorInfoActivity screen = Robolectric.buildActivity(IMDoctorInfoActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The friendship is checked right after the click, with no wait, and the friend button
        // group becomes visible in its place.
        click(screen, R.id.btn_add);
        assertTrue(NIMClient.getService(FriendService.class).isMyFriend(other));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_has_friend_btn_g).getVisibility());

        // The do-not-disturb icon turns message notification off for this friend in FriendService.
        click(screen, R.id.iv_dos_not_disturb);
        assertFalse(NIMClient.getService(FriendService.class).isNeedMessageNotify(other));
    }

    @Test
    public void anUnknownAccountHasNoProfile() {
        imLogin("10001");
        // An IM account absent from the seeded data makes the profile show the not-found toast
        // instead of a doctor.
        IMDoctorInfoActivity screen = openProfile("nobody-here");
        waitForToast(screen, R.string.account_nof_found);
    }

    @Test
    public void theContactsListTheFriendsAndOpenAProfile() {
        imLogin("10001");
        // the work circle tab's friend icon opens the contacts
        HomeActivityMvp home = Robolectric.buildActivity(HomeActivityMvp_.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bnv_home)).setSelectedItemId(R.id.item_health);
        shadowOf(Looper.getMainLooper()).idle();
        // Each call pops one caught launch, so the loop empties the queue and the next started
        // Intent read is the one the friend icon makes.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the main screen opened by itself
        }
        click(home, R.id.iv_friend);
        IMFriendActivity screen = Robolectric.buildActivity(IMFriendActivity_.class,
                new Intent(shadowOf(home).getNextStartedActivity()).setClass(home, IMFriendActivity_.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        layout(screen);
        ListView list = screen.findViewById(com.velnezo.R.id.nim_contact_list);
        // "my teams" and "new friends", then the one friend
        assertEquals(3, list.getAdapter().getCount());
        // the count of the one request waiting for this doctor
        String newFriends = screen.getString(R.string.tv_new_friend, 1);
        assertTrue(newFriends.contains("1"));
        // The request count comes in after the list, so the wait polls row 1 until the formatted
        // text is there.
        waitUntil(() -> findText(list.getChildAt(1), newFriends) != null);
        View friend = list.getChildAt(2);
        assertTrue(findText(friend, "李芳") != null);
        // Tapping row 2, the only friend, opens the profile with that friend's IM account under
        // the intent_im_account key.
        tapItem(list, 2);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(IMDoctorInfoActivity_.class.getName(), profile.getComponent().getClassName());
        assertEquals(account("10002"), profile.getStringExtra("intent_im_account"));
    }

    @Test
    public void myTeamsListTheWorkGroupsAndOpenTheirChat() {
        imLogin("10001");
        IMMyTeamListActivity screen = Robolectric.buildActivity(IMMyTeamListActivity_.class).setup().get();
        // Tapping the team's name starts its team chat, whose "account" extra is the id of the
        // first team in TeamService.
        clickText(screen, "心内科工作群");
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeamMessageActivityV2.class.getName(), chat.getComponent().getClassName());
        assertEquals(NIMClient.getService(TeamService.class).queryTeamListBlock().get(0).getId(), chat.getStringExtra("account"));
    }

    @Test
    public void aWorkGroupsInfoShowsItMutesItOpensTheRenameAndItsOwnerDismissesIt() {
        imLogin("10001");
        // The first seeded team is owned by this doctor, which the dismiss step below needs.
        Team team = NIMClient.getService(TeamService.class).queryTeamListBlock().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMTeamInfoActivityMvp_.class)
                .putExtra("intent_team_id", team.getId());
        IMTeamInfoActivityMvp screen = Robolectric.buildActivity(IMTeamInfoActivityMvp_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("心内科工作群", text(screen, R.id.tv_team_name));
        // tv_nop shows the member count: this doctor and doctor 10002 make 2.
        assertEquals("2", text(screen, R.id.tv_nop));

        click(screen, R.id.iv_dos_not_disturb);
        // The Team fetched before the screen opened is asserted on, so the mute must reach that
        // same object, and the icon shows it as selected.
        assertTrue(team.mute());
        assertTrue(screen.findViewById(R.id.iv_dos_not_disturb).isSelected());

        click(screen, R.id.rl_team_name);
        // The team name row only starts the rename screen here, with the team id under
        // INTENT_TEAM_ID; it is not built.
        Intent rename = shadowOf(screen).getNextStartedActivity();
        assertEquals(IMChangeTeamNameActivity_.class.getName(), rename.getComponent().getClassName());
        assertEquals(team.getId(), rename.getStringExtra(IMChangeTeamNameActivity.INTENT_TEAM_ID));

        // Commit dismisses the team when pressed by its owner; the screen finishes and doctor
        // 10002 is no longer a member.
        click(screen, R.id.btn_commit);
        waitUntil(screen::isFinishing);
        assertTrue(team.member(account("10002")) == null);
    }

    @Test
    public void theOwnerRemovesAMemberFromTheWorkGroupsInfo() {
        imLogin("10001");
        Team team = NIMClient.getService(TeamService.class).queryTeamListBlock().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMTeamInfoActivityMvp_.class)
                .putExtra("intent_team_id", team.getId());
        IMTeamInfoActivityMvp screen = Robolectric.buildActivity(IMTeamInfoActivityMvp_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Layout is needed before children can be read; tiles are owner at 0, doctor 10002 at 1,
        // the add tile at 2 and the remove tile at 3.
        layout(screen);
        // the owner, 李芳, then the add and remove tiles
        RecyclerView members = screen.findViewById(R.id.rcv_content);
        // Tapping the remove tile puts the member tiles into delete mode, and the new layout shows
        // a delete icon on each.
        tap(members.getChildAt(3));
        layout(screen);
        tap(members.getChildAt(1).findViewById(R.id.iv_delete));
        // The removal answers later, so the wait polls until the member count falls from 2 to 1.
        waitUntil(() -> "1".equals(text(screen, R.id.tv_nop)));
        assertTrue(team.member(account("10002")) == null);
    }

    @Test
    public void aFriendRequestNeedsARemarkAndThenWaitsForTheOtherDoctor() {
        imLogin("10001");
        ArrayList<FriendVo> chosen = new ArrayList<>();
        // Doctor 10003 is chosen for the friend request, as the search screens would pass.
        chosen.add(new FriendVo("10003", account("10003"), "张伟", ""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMAddFriendActivity_.class)
                .putExtra(IMAddFriendActivity.INTENT_SELECT_FRIEND, chosen);
        IMAddFriendActivity screen = Robolectric.buildActivity(IMAddFriendActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Commit with no remark is refused by toast before any request is sent.
        click(screen, R.id.btn_commit);
        waitForToast(screen, R.string.tv_please_input_the_remark);

        type(screen, R.id.et_validate_msg, "我是心内科王明");
        click(screen, R.id.btn_commit);
        // After the remark the screen finishes once the request goes out; the stored request
        // targets doctor 10003 by tarId, and the two are still not friends, as the other doctor
        // must agree first.
        waitUntil(screen::isFinishing);
        Map<String, Object> request = server.store().find("im_friend_request", "remark", "我是心内科王明");
        assertEquals("10003", String.valueOf(request.get("tarId")));
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend(account("10003")));
    }

    @Test
    public void aFriendIsDeletedFromHisProfileAfterTheConfirm() {
        imLogin("10001");
        IMDoctorInfoActivity screen = openProfile(account("10002"));
        // Deleting asks for a confirm first; tapping btn_main in the latest dialog confirms, the
        // screen finishes and the friendship is gone.
        click(screen, R.id.btn_delete_friend);
        tap(ShadowDialog.getLatestDialog().findViewById(com.rentaria.R.id.btn_main));
        waitUntil(screen::isFinishing);
        assertFalse(NIMClient.getService(FriendService.class).isMyFriend(account("10002")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void findingDoctorsOffersTheRecommendedOnesAndTheDoctorsOfMyPatients() {
        imLogin("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMAddOrSelectFriendMainActivity_.class)
                .putExtra(IMAddOrSelectFriendMainActivity.INTENT_SELECT_TYPE, IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND);
        IMAddOrSelectFriendMainActivity screen = Robolectric.buildActivity(IMAddOrSelectFriendMainActivity_.class, intent).setup().get();
        // 张伟 is the one doctor who is not yet a friend
        waitUntil(() -> {
            layout(screen);
            return findText(screen.findViewById(R.id.rcv_recommend_friend), "张伟") != null;
        });
        // The row's add button starts the add-friend screen with a FriendVo list whose first entry
        // is doctor 10003.
        tap(((RecyclerView) screen.findViewById(R.id.rcv_recommend_friend)).getChildAt(0).findViewById(R.id.btn_add));
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(IMAddFriendActivity_.class.getName(), add.getComponent().getClassName());
        assertEquals("10003", ((List<FriendVo>) add.getSerializableExtra(IMAddFriendActivity.INTENT_SELECT_FRIEND)).get(0).getUserId());

        // 张伟 also looks after 钱红, one of my patients
        clickText(screen, screen.getString(R.string.tv_tghztj));
        clickText(screen, "我的患者");
        RecyclerView patients = screen.findViewById(R.id.fl_content).findViewById(R.id.rcv_level);
        waitUntil(() -> {
            layout(screen);
            return patients.getChildCount() == 3;
        });
        View qianHong = patients.getChildAt(1);
        // Row 1 is the patient whose text starts with a name and a space; tapping it lists the
        // doctors of that patient, which must include doctor 10003.
        assertTrue(((TextView) qianHong.findViewById(R.id.tv_level_text)).getText().toString().startsWith("钱红 "));
        tap(qianHong.findViewById(R.id.rl_content));
        waitUntil(() -> {
            layout(screen);
            return findText(screen.findViewById(R.id.fl_content), "张伟") != null;
        });
    }

    @Test
    public void aWorkGroupStartsFromTheChosenFriends() {
        imLogin("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMAddOrSelectFriendMainActivity_.class)
                .putExtra(IMAddOrSelectFriendMainActivity.INTENT_SELECT_TYPE, IMAddOrSelectFriendMainActivity.TYPE_CREATE_TEAM);
        IMAddOrSelectFriendMainActivity screen = Robolectric.buildActivity(IMAddOrSelectFriendMainActivity_.class, intent).setup().get();
        waitUntil(() -> {
            layout(screen);
            return findText(screen.findViewById(R.id.rl_frame), "李芳") != null;
        });
        // The checkbox sits in the same row as the name, so it is found through the name view's
        // parent.
        tap(((View) findText(screen.findViewById(R.id.rl_frame), "李芳").getParent()).findViewById(R.id.cb_selected));
        click(screen, R.id.btn_add_friend);
        // The add button starts team creation with the chosen friends under INTENT_SELECT_FRIEND,
        // and the first is doctor 10002.
        Intent create = shadowOf(screen).getNextStartedActivity();
        assertEquals(IMTeamCreateActivity_.class.getName(), create.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<FriendVo> chosen = (List<FriendVo>) create.getSerializableExtra(IMTeamCreateActivity.INTENT_SELECT_FRIEND);
        assertEquals("10002", chosen.get(0).getUserId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDoctorFoundByNameIsHandedToTheAddFriendScreen() {
        imLogin("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMAddOrSelectFriendMainActivity_.class)
                .putExtra(IMAddOrSelectFriendMainActivity.INTENT_SELECT_TYPE, IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND);
        IMAddOrSelectFriendMainActivity screen = Robolectric.buildActivity(IMAddOrSelectFriendMainActivity_.class, intent).setup().get();
        // The tab named by tv_btys shows the name search in fl_content; setting the search text
        // runs the search, and the wait polls until doctor 10003 is listed.
        clickText(screen, screen.getString(R.string.tv_byts));
        View found = screen.findViewById(R.id.fl_content);
        ((EditText) found.findViewById(R.id.et_search)).setText("张伟");
        waitUntil(() -> {
            layout(screen);
            return findText(found.findViewById(R.id.rcv_content), "张伟") != null;
        });
        // Checking that row and pressing add starts the add-friend screen with doctor 10003 as the
        // first chosen doctor.
        tap(((View) findText(found, "张伟").getParent()).findViewById(R.id.cb_selected));
        tap(found.findViewById(R.id.btn_add_friend));
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(IMAddFriendActivity_.class.getName(), add.getComponent().getClassName());
        assertEquals("10003", ((List<FriendVo>) add.getSerializableExtra(IMAddFriendActivity.INTENT_SELECT_FRIEND)).get(0).getUserId());
    }

    @Test
    public void theWorkCircleMenuStartsAWorkGroup() {
        imLogin("10001");
        HomeActivityMvp home = Robolectric.buildActivity(HomeActivityMvp_.class).setup().get();
        // The looper is idled before the tab switch so the main screen's own start-up work is done
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        ((BottomNavigationView) home.findViewById(R.id.bnv_home)).setSelectedItemId(R.id.item_health);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the main screen opened by itself
        }
        // The add icon of the current fragment opens a popup menu; its list must be laid out
        // before a view holder can be found.
        tap(home.getCurrentFragment().getView().findViewById(R.id.iv_add));
        RecyclerView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_pupwindow);
        lay(menu.getRootView());
        // Menu entry 0 starts the friend-picking screen in team-creation mode.
        tap(menu.findViewHolderForAdapterPosition(0).itemView);
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(IMAddOrSelectFriendMainActivity_.class.getName(), create.getComponent().getClassName());
        assertEquals(IMAddOrSelectFriendMainActivity.TYPE_CREATE_TEAM,
                create.getIntExtra(IMAddOrSelectFriendMainActivity.INTENT_SELECT_TYPE, 0));
    }

    @Test
    public void theAddButtonDoesNothingBeforeADoctorIsChosen() {
        imLogin("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMAddOrSelectFriendMainActivity_.class)
                .putExtra(IMAddOrSelectFriendMainActivity.INTENT_SELECT_TYPE, IMAddOrSelectFriendMainActivity.TYPE_ADD_FRIEND);
        IMAddOrSelectFriendMainActivity screen = Robolectric.buildActivity(IMAddOrSelectFriendMainActivity_.class, intent).setup().get();
        clickText(screen, screen.getString(R.string.tv_byts));
        // The loop pops every launch made so far, so a launch after the tap would be the only one
        // left in the queue.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens opened before the tap
        }
        tap(screen.findViewById(R.id.fl_content).findViewById(R.id.btn_add_friend));
        // With no doctor checked the add button starts nothing.
        assertTrue(shadowOf(screen).getNextStartedActivity() == null);
    }

    @Test
    public void eighteenChosenDoctorsOfferShowAllForTheTilesPastTheTwentieth() {
        imLogin("10001");
        ArrayList<FriendVo> chosen = new ArrayList<>();
        // Ids are "3000" followed by the index, so index 0 gives "30000" and index 10 gives
        // "300010".
        for (int i = 0; i < 18; i++) {
            chosen.add(new FriendVo("3000" + i, "im3000" + i, "医生" + i, ""));
        }
        // Tiles are this doctor, 18 chosen doctors, then the add and remove tiles: 1 + 18 + 2 =
        // 21, past the limit of 20 tiles shown, so show all appears.
        IMTeamCreateActivity screen = openCreate(chosen);
        // the doctor, 18 chosen doctors, then the add and remove tiles: 21 tiles, 20 shown
        assertEquals(20, ((RecyclerView) screen.findViewById(R.id.rcv_content)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_show_all).getVisibility());
    }

    @Test
    public void aPatientCardSearchWithoutAMatchListsNoPatient() {
        imLogin("10001");
        // The card goes to doctor 10002 in a P2P session, given by TO_ACCID and MES_TYPE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMSendFriendCardActivity_.class)
                .putExtra("TO_ACCID", account("10002")).putExtra("MES_TYPE", SessionTypeEnum.P2P);
        IMSendFriendCardActivity screen = Robolectric.buildActivity(IMSendFriendCardActivity_.class, intent).setup().get();
        // Menu entry 1 of im_send_card_menu opens the patient card tab.
        clickText(screen, screen.getResources().getStringArray(R.array.im_send_card_menu)[1]);
        SendIdCardFragmentV2 patients = null;
        // The patient tab is the SendIdCardFragmentV2 whose INTENT_TYPE argument is
        // SEND_PATIENT_CARD; if several match, the last one found is used.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SendIdCardFragmentV2
                    && f.getArguments().getInt(SendIdCardFragmentV2.INTENT_TYPE) == SendIdCardFragmentV2.SEND_PATIENT_CARD) {
                patients = (SendIdCardFragmentV2) f;
            }
        }
        RecyclerView rows = patients.getView().findViewById(R.id.rv_content);
        // Rows must first load so the test proves a search with no match empties a list that was
        // filled.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        ((EditText) patients.getView().findViewById(R.id.et_search)).setText("无此患者");
        // A search with no match leaves the list with no adapter at all, rather than an adapter of
        // zero rows.
        waitUntil(() -> rows.getAdapter() == null);
    }
}
