/*
 * Drives the settings screen of a work group identified by "intent_team_id". loadTeam fills the
 * name, member grid, count and mute icon from the IM team cache and user profiles. Button handlers
 * either open other screens (share a patient, rename), call the IM team service (mute), or send
 * requests through IMTeamInfoPresenter. The presenter's callbacks then reload the team, or close
 * this screen and the chat when the group is dissolved or the user has left. A bus subscription
 * keeps the shown name in step with renames made elsewhere.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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
import com.solrolin.doctor.ui.doctor_im.entity.UpDataTeamInfoEvent;
import com.solrolin.doctor.ui.doctor_im.presenter.IMTeamInfoPresenter;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMTeamInfoView;
import com.velnezo.doctor_im.entity.ActivityFinishEvent;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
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

import rx.functions.Action1;

/**
 * Settings of a work group ("intent_team_id"): its name, members (the owner adds and removes them),
 * do-not-disturb, sharing patients, handing the group over, and leaving or dissolving it.
 */
@EActivity
public class IMTeamInfoActivityMvp extends BaseActivity implements IMTeamInfoView {

    /**
     * Request code that onActivityResult matches for the friends picked to join the group.
     */
    protected static final int REQ_ADD_MEMBER = 113;

    TextView tv_title;
    TextView tv_nop;
    TextView tv_show_all;
    TextView tv_team_name;
    RecyclerView rcv_content;
    ImageView iv_dos_not_disturb;
    View rl_btn_4;
    View rl_team_name;
    View rl_switch_btn_2;
    TextView btn_commit;

    protected String teamId;
    protected Team team;
    protected boolean isOwner;
    /**
     * One FriendVo per IM member, rebuilt by each loadTeam. The handover dialog and changeRoleType
     * read it.
     */
    protected final List<FriendVo> members = new ArrayList<>();
    private IMTeamInfoPresenter presenter;
    protected IMTeamUserAdapter adapter;

    void init() {
        teamId = getIntent().getStringExtra("intent_team_id");
        presenter = new IMTeamInfoPresenter(context, this);
        tv_title.setText(R.string.tv_team_info);
        tv_show_all.setVisibility(View.GONE);
        rcv_content.setLayoutManager(new GridLayoutManager(context, 5));
        // Renames arrive as UpDataTeamInfoEvent on the bus and only update the shown name; the
        // team object is not reread until the next loadTeam.
        mSubscription = RxBus.getDefault().toObservable(UpDataTeamInfoEvent.class).subscribe(new Action1<UpDataTeamInfoEvent>() {
            @Override
            public void call(UpDataTeamInfoEvent event) {
                tv_team_name.setText(event.getTeamName());
            }
        });
        loadTeam();
    }

    /** Reads the team and its members from IM; a team that cannot be found closes the screen. */
    protected void loadTeam() {
        team = TeamDataCache.getInstance().getTeamById(teamId);
        if (team == null) {
            toast.shortToast(R.string.tv_team_not_found);
            finish();
            return;
        }
        // The owner is the IM creator of the team. With no logged-in account this is false, so the
        // handover row stays hidden and the button reads leave.
        isOwner = NimUIKit.getAccount() != null && NimUIKit.getAccount().equals(team.getCreator());
        tv_team_name.setText(team.getName());
        iv_dos_not_disturb.setSelected(team.mute());
        btn_commit.setText(isOwner ? R.string.tv_dismiss_team : R.string.tv_exit_team);
        rl_btn_4.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        // Cleared first, so a reload after a membership change replaces the list instead of
        // growing it.
        members.clear();
        for (TeamMember m : team.memberList()) {
            members.add(toFriend(m.getAccount()));
        }
        tv_nop.setText(String.valueOf(members.size()));
        // Only the owner gets the add and remove tiles. With 4 members the owner sees 6 tiles,
        // while tv_nop still shows 4.
        List<FriendVo> shown = new ArrayList<>(members);
        if (isOwner) {
            shown.add(new FriendVo(IMTeamUserAdapter.TYPE_ADD_ID, "", getString(R.string.add), ""));
            shown.add(new FriendVo(IMTeamUserAdapter.TYPE_DELETE_ID, "", getString(R.string.remove), ""));
        }
        adapter = new IMTeamUserAdapter(context, shown, false, true, isOwner);
        rcv_content.setAdapter(adapter);
    }

    /** A member as a FriendVo, from the profile JSON of its IM account. */
    protected FriendVo toFriend(String account) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
        // The profile extension is parsed as IMAI JSON only when a profile is cached and the
        // extension is non-empty; otherwise the FriendVo comes from the account, with the IM name,
        // or the account when no profile exists.
        IMAI imai = info == null || TextUtils.isEmpty(info.getExtension()) ? null : new Gson().fromJson(info.getExtension(), IMAI.class);
        FriendVo fv = imai == null ? new FriendVo(account, account, info == null ? account : info.getName(), "")
                : FriendVo.nimUserExtToFv(imai);
        // Always set to the IM account, so comparisons with NimUIKit.getAccount and team.member
        // use the same kind of id.
        fv.setAccountId(account);
        return fv;
    }

    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    void showAllBtnClickable() {
        adapter.notifyDataSetChanged();
    }

    void choicePatient() {
        // Opens the patient-sharing screen for this team; nothing here waits for its result.
        IMChoiceSharePatentActivity_.intent(this).extra("intent_team_id", teamId).start();
    }

    void changeName() {
        // Only the owner can open the rename screen. The new name comes back through the
        // UpDataTeamInfoEvent subscription.
        if (!isOwner) {
            return;
        }
        IMChangeTeamNameActivity_.intent(this).extra(IMChangeTeamNameActivity.INTENT_TEAM_ID, teamId).start();
    }

    void changeMsgMuteStatus() {
        final boolean mute = !team.mute();
        // Asks for the opposite of the cached mute flag, Mute or All. The icon follows only on
        // success, and either kind of failure shows a toast.
        NIMClient.getService(TeamService.class).muteTeam(teamId, mute ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All)
                .setCallback(new com.netease.nimlib.sdk.RequestCallback<Void>() {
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

    /** The owner picks the member who takes the group over. */
    void transferTeamBtnClickable() {
        final List<FriendVo> others = new ArrayList<>();
        for (FriendVo fv : members) {
            // Drops the current account. If nobody else is in the group, the method returns
            // without a dialog.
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
        // which indexes others in the same order used to fill names, so the chosen name and user
        // id always match.
        new AlertDialog.Builder(this).setItems(names, (d, which) ->
                presenter.changeLeader(teamId, teamId, others.get(which).getUserId(), 1)).show();
    }

    void deleteAndExitBtnClickable() {
        if (isOwner) {
            presenter.deleteTeam(teamId);
        } else {
            // Leaving is sent as removing oneself. The final true makes removeTeamMember call
            // leaveChat instead of reloading.
            FriendVo me = toFriend(NimUIKit.getAccount());
            presenter.deleteMember(Collections.singletonList(me), teamId,
                    Collections.singletonList(me.getUserId()), Collections.singletonList(me.getAccountId()), true);
        }
    }

    /** Adds (remove false) or removes (remove true) the given members. */
    public void changeMembersFromNIM(List<FriendVo> list, boolean remove) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        List<String> accids = new ArrayList<>();
        List<String> roles = new ArrayList<>();
        for (FriendVo fv : list) {
            ids.add(fv.getUserId());
            accids.add(fv.getAccountId());
            // An empty role is sent as "type_member". The three lists stay parallel, so index i in
            // each belongs to the same friend.
            roles.add(TextUtils.isEmpty(fv.getRoleType()) ? "type_member" : fv.getRoleType());
        }
        if (remove) {
            // false marks an ordinary removal, so the callback reloads the team instead of closing
            // the screen.
            presenter.deleteMember(list, teamId, ids, accids, false);
        } else {
            presenter.addMember(teamId, ids, accids, roles);
        }
    }

    /** A member's role in the group changed (owner only). */
    public void changeRoleType(String accountId, String userId, String roleType) {
        for (FriendVo fv : members) {
            // Matches on user id and updates every matching entry. The grid shares these FriendVo
            // objects with members, so the same objects change there, though the adapter is not
            // notified here.
            if (fv.getUserId() != null && fv.getUserId().equals(userId)) {
                fv.setRoleType(roleType);
            }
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
                    // Friends who already have a member entry are skipped. If the picker returns
                    // only existing members, added is empty and no request is sent.
                    if (team.member(fv.getAccountId()) == null) {
                        added.add(fv);
                    }
                }
            }
            changeMembersFromNIM(added, false);
        }
    }

    @Override
    public void removeTeamMember(boolean isDeleteTeam, List<FriendVo> deleteList) {
        // true means the current user removed themselves, so the chat closes. Any other removal
        // just reloads the members.
        if (isDeleteTeam) {
            leaveChat();
        } else {
            loadTeam();
        }
    }

    @Override
    public void deleteTeam() {
        leaveChat();
    }

    @Override
    public void addTeamMember() {
        loadTeam();
    }

    @Override
    public void changeLeader() {
        loadTeam();
    }

    /** Closes this screen and the group's chat. */
    protected void leaveChat() {
        // The finish event goes on the bus first, with true, and then this screen closes.
        RxBus.getDefault().post(new ActivityFinishEvent(true));
        appManager.finishActivity(this);
    }
}
