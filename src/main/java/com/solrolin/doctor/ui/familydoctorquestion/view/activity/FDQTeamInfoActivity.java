/*
 * Shows settings and members for one chat team through the NIM SDK. init reads the team id from
 * the intent and gets the team and user services. getTeamInfoFromNim then looks the team up, sets
 * the do-not-disturb icon from its notify type and only then calls getTeamMembers, which turns
 * each member's user extension into a FriendVo and fills a five-column grid. The do-not-disturb
 * switch changes the team's notify type through muteTeam, while the message-top switch only flips
 * a local flag and its icon.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.adapter.IMTeamUserAdapter;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv1.IMAI;
import com.velnezo.doctor_im.imstatus.IMStatusCode;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fdq_team_info_activity)
public class FDQTeamInfoActivity extends BaseActivity {

    @ViewById
    TextView titleText;
    @ViewById
    TextView memberCountText;
    @ViewById
    ImageView notDisturbSwitch;
    @ViewById
    ImageView msgTopSwitch;
    @ViewById
    RecyclerView memberRecycler;

    private TeamService teamService;
    private UserService userService;
    private String teamId;
    /**
     * Starts false and lives only in this activity; toggling it changes the icon and nothing else
     * in this code.
     */
    private boolean msgTopOn = false; // 消息置顶
    /**
     * Null until searchTeam succeeds; All means notifications are on, and any other value is drawn
     * as do-not-disturb on.
     */
    private TeamMessageNotifyTypeEnum muteStatus;
    /**
     * Added to by getTeamMembers without being cleared first.
     */
    private List<FriendVo> members = new ArrayList<>();
    private IMTeamUserAdapter memberAdapter;

    private void getTeamInfoFromNim() {
        // Members are loaded only after the team search succeeds. On failure a toast shows the
        // text mapped from the error code, and an exception shows a toast with its text.
        teamService.searchTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                muteStatus = team.getMessageNotifyType();
                notDisturbSwitch.setImageResource(muteStatus == TeamMessageNotifyTypeEnum.All ? R.mipmap.jc_switch_off : R.mipmap.jc_switch_on);
                getTeamMembers();
            }

            @Override
            public void onFailed(int i) {
                toast.shortToast(IMStatusCode.statusMap.get(i));
            }

            @Override
            public void onException(Throwable throwable) {
                toast.shortToast(throwable.toString());
            }
        });
    }

    private void getTeamMembers() {
        teamService.queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> teamMembers) {
                // Members whose user info userService does not return, or whose extension string
                // is empty, are skipped. The current user (extension userId equal to mUser.userId)
                // is put first and the others keep query order: for members A, B, C where B is the
                // current user, the list becomes B, A, C.
                for (TeamMember teamMember : teamMembers) {
                    NimUserInfo nimUserInfo = userService.getUserInfo(teamMember.getAccount());
                    if (nimUserInfo != null) {
                        String extensionStr = nimUserInfo.getExtension();
                        if (!TextUtils.isEmpty(extensionStr)) {
                            IMAI nimUserExt = gson.fromJson(extensionStr, IMAI.class);
                            if (nimUserExt.getUserId().equals(mUser.userId)) {
                                // The NIM account id is copied onto the extension object before it
                                // becomes a FriendVo, so each entry carries its chat account.
                                nimUserExt.setAccountId(nimUserInfo.getAccount());
                                members.add(0, FriendVo.nimUserExtToFv(nimUserExt));
                            } else {
                                nimUserExt.setAccountId(nimUserInfo.getAccount());
                                members.add(FriendVo.nimUserExtToFv(nimUserExt));
                            }
                        }
                    }
                }
                initRecycleViewData();
            }

            @Override
            public void onFailed(int i) {
                toast.shortToast(IMStatusCode.statusMap.get(i));
            }

            @Override
            public void onException(Throwable throwable) {
                toast.shortToast(throwable.toString());
            }
        });
    }

    private void initRecycleViewData() {
        // The count is the size of the built list, not the team's member count: with eight members
        // of whom two have no extension, it shows six. The title also changes from the info title
        // set in init to the message title.
        memberCountText.setText(String.format(getString(R.string.tv_chat_member), members.size()));
        titleText.setText(R.string.tv_chat_message);
        memberRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        memberAdapter = new IMTeamUserAdapter(context, members, false, false);
        memberRecycler.setAdapter(memberAdapter);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click(R.id.iv_dos_not_disturb)
    void changeMsgMuteStatus() {
        // Any status other than All, including null before the team lookup returns, switches to
        // All, so a tap before loading turns notifications on. The icon changes right away and the
        // result of muteTeam is not checked.
        if (muteStatus == TeamMessageNotifyTypeEnum.All) {
            // 免打扰
            this.muteStatus = TeamMessageNotifyTypeEnum.Mute;
            teamService.muteTeam(teamId, muteStatus);
            notDisturbSwitch.setImageResource(R.mipmap.jc_switch_on);
        } else {
            // 不免打扰
            this.muteStatus = TeamMessageNotifyTypeEnum.All;
            teamService.muteTeam(teamId, muteStatus);
            notDisturbSwitch.setImageResource(R.mipmap.jc_switch_off);
        }
    }

    @AfterViews
    void init() {
        teamId = getIntent().getStringExtra("intent_team_id");
        titleText.setText(R.string.tv_chat_info);
        msgTopSwitch.setImageResource(msgTopOn ? R.mipmap.jc_switch_on : R.mipmap.jc_switch_off);
        // Both services must be fetched before getTeamInfoFromNim, whose callbacks use them.
        teamService = NIMClient.getService(TeamService.class);
        userService = NIMClient.getService(UserService.class);
        getTeamInfoFromNim();
    }

    @Click(R.id.iv_msg_top)
    void msgTopBtnClickable() {
        msgTopOn = !msgTopOn;
        msgTopSwitch.setImageResource(msgTopOn ? R.mipmap.jc_switch_on : R.mipmap.jc_switch_off);
    }

}
