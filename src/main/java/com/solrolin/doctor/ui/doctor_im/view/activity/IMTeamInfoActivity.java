/*
 * Drives the settings screen of a case-discussion group. init reads the group ids and the pinned
 * and public flags from the intent, then loadTeam builds the screen from the IM team cache and
 * user profiles. Switches and buttons send requests through the two presenters, and the screen
 * changes only in their callbacks: member, handover and remove callbacks call loadTeam again, the
 * public and pinned callback flips the matching flag, and dissolve or leave posts a finish event
 * and closes. Muting goes straight to the IM team service.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv1.IMAI;
import com.rentaria.rxbus.RxBus;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.adapter.IMTeamUserAdapter;
import com.solrolin.doctor.ui.doctor_im.presenter.IMTeamInfoPresenter;
import com.solrolin.doctor.ui.doctor_im.presenter.TeamInfoIllnessPresenter;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMTeamInfoView;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.TeamInfoIllnessView;
import com.velnezo.doctor_im.entity.ActivityFinishEvent;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.androidannotations.annotations.EActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings of a case-discussion group ("intent_team_id", its record "intent_team_business_id", the
 * patient "intent_pat_name", "intent_team_public", "intent_team_msg_top"): members (the owner adds
 * and removes them), do-not-disturb, pinned and public switches, handing the group over, and leaving
 * or dissolving it.
 */
@EActivity
public class IMTeamInfoActivity extends BaseActivity implements TeamInfoIllnessView, IMTeamInfoView {

    /**
     * Request code that onActivityResult matches for the friends picked to join the group.
     */
    protected static final int REQ_ADD_MEMBER = 113;

    TextView tv_title;
    TextView tv_nop;
    TextView tv_show_all;
    TextView tv_2;
    TextView tv_pat_name;
    EditText et_team_name;
    RecyclerView rcv_content;
    ImageView iv_dos_not_disturb;
    ImageView iv_msg_top;
    ImageView iv_team_public;
    View rl_switch_btn_2;
    View rl_switch_btn_3;
    View rl_btn_4;
    View rl_patient;
    TextView btn_commit;

    /**
     * teamId is the IM team and is used for the cache lookup and muting. businessId is the group
     * record that every presenter request sends.
     */
    private String teamId;
    private String businessId;
    private Team team;
    private boolean isOwner;
    private boolean isPublic;
    private boolean isTop;
    /**
     * One FriendVo per IM member, rebuilt by each loadTeam; the handover dialog reads it.
     */
    private final List<FriendVo> members = new ArrayList<>();
    private TeamInfoIllnessPresenter presenter;
    private IMTeamInfoPresenter leaderPresenter;
    private IMTeamUserAdapter adapter;

    void init() {
        teamId = getIntent().getStringExtra("intent_team_id");
        businessId = getIntent().getStringExtra("intent_team_business_id");
        isPublic = getIntent().getBooleanExtra("intent_team_public", false);
        isTop = getIntent().getBooleanExtra("intent_team_msg_top", false);
        String patient = getIntent().getStringExtra("intent_pat_name");
        presenter = new TeamInfoIllnessPresenter(context, this);
        leaderPresenter = new IMTeamInfoPresenter(context, this);
        tv_title.setText(R.string.tv_team_info);
        tv_show_all.setVisibility(View.GONE);
        // TextUtils.isEmpty covers a missing extra too, so a group without a patient name hides
        // the patient row.
        rl_patient.setVisibility(TextUtils.isEmpty(patient) ? View.GONE : View.VISIBLE);
        tv_pat_name.setText(patient);
        iv_team_public.setSelected(isPublic);
        iv_msg_top.setSelected(isTop);
        // The name field only shows the team name; this screen offers no way to edit it.
        et_team_name.setEnabled(false);
        rcv_content.setLayoutManager(new GridLayoutManager(context, 5));
        // loadTeam may call finish() when the team is not cached. Because it is the last step, no
        // further setup runs on a screen that is closing.
        loadTeam();
    }

    private void loadTeam() {
        team = TeamDataCache.getInstance().getTeamById(teamId);
        if (team == null) {
            toast.shortToast(R.string.tv_team_not_found);
            finish();
            return;
        }
        // The owner is whoever created the team in IM. With no logged-in account this is false,
        // which hides the owner-only rows and gives the leave label instead of dissolve.
        isOwner = NimUIKit.getAccount() != null && NimUIKit.getAccount().equals(team.getCreator());
        et_team_name.setText(team.getName());
        iv_dos_not_disturb.setSelected(team.mute());
        btn_commit.setText(isOwner ? R.string.tv_dismiss_team : R.string.tv_exit_team);
        rl_btn_4.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        rl_switch_btn_3.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        // The list is cleared first, so a reload after adding, removing or a handover replaces the
        // members instead of appending to them.
        members.clear();
        for (TeamMember m : team.memberList()) {
            members.add(toFriend(m.getAccount()));
        }
        // The count reflects real members only. For example, 3 members viewed by the owner gives
        // "3", while the grid holds 5 tiles: the members plus the add and remove tiles.
        tv_nop.setText(String.valueOf(members.size()));
        List<FriendVo> shown = new ArrayList<>(members);
        if (isOwner) {
            shown.add(new FriendVo(IMTeamUserAdapter.TYPE_ADD_ID, "", getString(R.string.add), ""));
            shown.add(new FriendVo(IMTeamUserAdapter.TYPE_DELETE_ID, "", getString(R.string.remove), ""));
        }
        // A new adapter is built on every reload from this copy, so the extra tiles never enter
        // members.
        adapter = new IMTeamUserAdapter(context, shown, false, false, isOwner);
        rcv_content.setAdapter(adapter);
    }

    private FriendVo toFriend(String account) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        // The profile extension is parsed as IMAI JSON only when a cached profile exists and its
        // extension is non-empty; otherwise the FriendVo is built from the account itself, with
        // the IM name, or the account again when no profile is cached.
        IMAI imai = info == null || TextUtils.isEmpty(info.getExtension()) ? null : new Gson().fromJson(info.getExtension(), IMAI.class);
        FriendVo fv = imai == null ? new FriendVo(account, account, info == null ? account : info.getName(), "")
                : FriendVo.nimUserExtToFv(imai);
        // The account id is always reset to the IM account, whichever way the FriendVo was built,
        // so transfer and member filtering can compare against IM accounts.
        fv.setAccountId(account);
        return fv;
    }

    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    void showAllBtnClickable() {
        adapter.notifyDataSetChanged();
    }

    void changeMsgMuteStatus() {
        final boolean mute = !team.mute();
        // The requested state is the opposite of the cached team's mute flag: muting switches
        // notifications to Mute and unmuting to All. The icon changes only in onSuccess; failures
        // and exceptions just show a toast.
        NIMClient.getService(TeamService.class).muteTeam(teamId, mute ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        iv_dos_not_disturb.setSelected(mute);
                    }

                    @Override
                    public void onFailed(int code) {
                        toast.shortToast(R.string.tv_change_fail);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        toast.shortToast(R.string.tv_change_fail);
                    }
                });
    }

    void msgTopBtnClickable() {
        // Sends the opposite of isTop without changing it. illnessPublicOrTopTeam with false flips
        // isTop and the icon once the presenter reports success.
        presenter.illnessTopTeam(businessId, !isTop);
    }

    void teamPublicBtnClicbale() {
        // Taps from non-owners do nothing here, in addition to the switch row being hidden for
        // them.
        if (isOwner) {
            presenter.illnessPublicTeam(businessId, !isPublic);
        }
    }

    void transferTeamBtnClickable() {
        final List<FriendVo> others = new ArrayList<>();
        for (FriendVo fv : members) {
            // The current account is removed from the choices. When it is the only member the list
            // is empty and no dialog appears.
            if (!fv.getAccountId().equals(NimUIKit.getAccount())) {
                others.add(fv);
            }
        }
        if (others.isEmpty()) {
            return;
        }
        String[] names = new String[others.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = others.get(i).getName();
        }
        // The index the dialog reports maps straight into others, because names was filled in the
        // same order.
        new AlertDialog.Builder(this).setItems(names, (d, which) ->
                leaderPresenter.changeLeader(businessId, teamId, others.get(which).getUserId(), 2)).show();
    }

    void deleteAndExitBtnClickable() {
        // The owner dissolves the group and anyone else leaves it. Both requests carry only the
        // business record id.
        if (isOwner) {
            presenter.illnessDeleteTeam(businessId);
        } else {
            presenter.illnessOutTeam(businessId);
        }
    }

    /** Adds (remove false) or removes (remove true) the given members. */
    public void changeMembersFromNIM(List<FriendVo> list, boolean remove) {
        // An empty list sends nothing. This happens, for example, when every friend picked was
        // already a member.
        if (list == null || list.isEmpty()) {
            return;
        }
        // ids and accids are parallel: index i in both belongs to the i-th member of list.
        List<String> ids = new ArrayList<>();
        List<String> accids = new ArrayList<>();
        for (FriendVo fv : list) {
            ids.add(fv.getUserId());
            accids.add(fv.getAccountId());
        }
        if (remove) {
            presenter.illnessDeleteMember(businessId, ids, accids, list);
        } else {
            presenter.illnessAddMember(businessId, true, team, ids, accids);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ADD_MEMBER && resultCode == Activity.RESULT_OK && data != null) {
            @SuppressWarnings("unchecked")
            List<FriendVo> chosen = (List<FriendVo>) data.getSerializableExtra(IMAddOrSelectFriendMainActivity.RESULT_SELECT_FRIEND);
            List<FriendVo> added = new ArrayList<>();
            if (chosen != null) {
                for (FriendVo fv : chosen) {
                    // Only friends without a member entry in the cached team are added. If A and B
                    // are picked and B already belongs, only A is sent.
                    if (team.member(fv.getAccountId()) == null) {
                        added.add(fv);
                    }
                }
            }
            changeMembersFromNIM(added, false);
        }
    }

    /**
     * Member changes reported by either presenter end in loadTeam, which rereads the team from the
     * IM cache and rebuilds the list and the count.
     */
    @Override
    public void illnessDeleteMember(List<FriendVo> deleteList) {
        loadTeam();
    }

    @Override
    public void illnessAddMember() {
        loadTeam();
    }

    @Override
    public void illnessDeleteOrOutTeam(boolean isDisMiss) {
        // Dissolving and leaving end the same way: ActivityFinishEvent(true) goes on the bus
        // before this screen closes.
        RxBus.getDefault().post(new ActivityFinishEvent(true));
        appManager.finishActivity(this);
    }

    @Override
    public void illnessPublicOrTopTeam(boolean set) {
        // true answers the public switch and false the pinned switch. The local flag flips only
        // now, after the server accepted the change.
        if (set) {
            isPublic = !isPublic;
            iv_team_public.setSelected(isPublic);
        } else {
            isTop = !isTop;
            iv_msg_top.setSelected(isTop);
        }
    }

    @Override
    public void removeTeamMember(boolean isDeleteTeam, List<FriendVo> deleteList) {
        loadTeam();
    }

    @Override
    public void deleteTeam() {
        // A dissolve reported by the leader presenter closes the screen just like one from the
        // illness presenter.
        illnessDeleteOrOutTeam(true);
    }

    @Override
    public void addTeamMember() {
        loadTeam();
    }

    @Override
    public void changeLeader() {
        loadTeam();
    }
}
