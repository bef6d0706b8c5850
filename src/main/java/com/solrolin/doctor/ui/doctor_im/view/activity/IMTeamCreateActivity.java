/*
 * Builds a work team from friends chosen earlier, which arrive as an intent extra. updateList puts
 * the current user first as admin and appends Add and Remove entries, and a five-column grid shows
 * at most twenty entries until the show-all toggle expands it. A new friend selection or a chosen
 * patient to share comes back through onActivityResult, which either rebuilds the list or stores
 * the share choice. Commit checks the input and hands ids, accounts, role types, team name and
 * share choice to IMCreatTeamPresenter, which reports back through creatTeam.
 */
package com.solrolin.doctor.ui.doctor_im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.adapter.IMTeamUserAdapter;
import com.solrolin.doctor.ui.doctor_im.entity.SharePatientParam;
import com.solrolin.doctor.ui.doctor_im.presenter.IMCreatTeamPresenter;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.IMCreatTeamView;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.util.LogUtils;
import com.velnezo.doctor_im.uikit.NimUIKit;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.im_team_create_activity)
public class IMTeamCreateActivity extends BaseActivity implements IMCreatTeamView {
    /**
     * 要选择的队员
     */
    private List<FriendVo> selectItemsAll;
    /**
     * 当前展示队员的数量
     */
    private static final int defaultTeamUserShowSize = 20;

    /**
     * Also tells whether the show-all toggle is visible; init and onActivityResult set it from the
     * list size.
     */
    private boolean isShowAllTU = false;

    private IMTeamUserAdapter adapter;

    private IMCreatTeamPresenter creatTeamPresenter;

    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_nop;
    @ViewById
    TextView tv_show_all;
    @ViewById
    TextView tv_share_parent;
    //团队名称
    @ViewById
    EditText et_validate_msg;
    //显示已选队员
    @ViewById
    RecyclerView rcv_content;

    @ViewById
    RelativeLayout rl_choice_parent;
    private List<String> teamUserIds;
    private List<String> teamUserAccounts;
    private List<String> teamUserRoleType;

    private FriendVo mFv;
    /**
     * With mFv these are the three entries that are not chosen friends, which is why
     * commitBtnClickable subtracts 3.
     */
    private FriendVo fvAdd;
    private FriendVo fv_delete;
    public static final int REQ_SELECT_FRIEND = 112;
    public static final String INTENT_SELECT_FRIEND = "intent_select_friend";
    /**
     * Request code given to goChooseSharePatient; its result carries the share choice under
     * ITNETN_SHARE_PATIENT.
     */
    public static final int CHOICE_PATIENT_CODE = 17;
    public static final String ITNETN_SHARE_PATIENT = "ITNETN_SHARE_PATIENT";

    private SharePatientParam shareParam;
    @AfterViews
    void init(){
        creatTeamPresenter = new IMCreatTeamPresenter(context, this);
        tv_title.setText(R.string.tv_send_invitation_to_creat_work_team);
        selectItemsAll = (List<FriendVo>) getIntent().getSerializableExtra(INTENT_SELECT_FRIEND);

        mFv = new FriendVo(mUser.userId, NimUIKit.getAccount(), mUser.realName, mUser.headImageUrl, "type_admin");
        fvAdd = new FriendVo("555", "", getString(R.string.add), "");
        fv_delete = new FriendVo("666", "", getString(R.string.remove), "");

        if (selectItemsAll != null) {
            // One is added for the current user, so 4 chosen friends are shown as 5.
            tv_nop.setText(String.format(getString(R.string.tv_you_have_choice_for_work_team), selectItemsAll.size() + 1));
            // This is checked before updateList adds three entries, so those are counted here:
            // 18 friends show the toggle and 17 do not.
            isShowAllTU = selectItemsAll.size() + 3 > defaultTeamUserShowSize;
            changeShowAll(isShowAllTU);
        }
        // Must run before initRecycleViewData so the adapter's first page already holds the three
        // added entries.
        updateList();

        initRecycleViewData();
    }

    @Click(R.id.iv_back)
    void backBtnClickable(){
        appManager.finishActivity(this);
    }

    /**
     * Only reachable while the toggle is visible, when isShowAllTU is true: the first flip hides
     * the toggle, the second restores true, and the grid is refilled with the whole list, so a
     * single tap expands it for good.
     */
    @Click(R.id.tv_show_all)
    void showAllBtnClickable(){
        isShowAllTU = !isShowAllTU;
        changeShowAll(isShowAllTU);
        isShowAllTU = !isShowAllTU;
        adapter.addToList(getCurrentShowTeamUsers(isShowAllTU), false);
    }

    @Click(R.id.rl_choice_parent)
    void shareParent(){
        // An earlier share choice, if any, is passed to the picker; otherwise an empty bundle is
        // sent.
        bundle = new Bundle();
        if (shareParam != null) {
            bundle.putSerializable("INTENT_SHARE_PATIENT", shareParam);
        }
        uiControler.goChooseSharePatient(this, bundle, CHOICE_PATIENT_CODE);
    }


    /**
     * 获取队员
     */
    private List<FriendVo> getCurrentShowTeamUsers(boolean isShowAll) {
        // Expanded mode returns selectItemsAll itself, so the role fill-in below changes the
        // shared entries; collapsed mode copies at most the first twenty, so 30 entries give
        // indices 0 to 19.
        List<FriendVo> users;
        if (isShowAll) {
            users = selectItemsAll;
        } else {
            users = new ArrayList<>(defaultTeamUserShowSize);
            for (int i = 0; i < selectItemsAll.size(); i++) {
                if (i < defaultTeamUserShowSize) {
                    users.add(selectItemsAll.get(i));
                } else {
                    break;
                }
            }
        }
        // An entry with an empty role type becomes a member, while mFv keeps type_admin.
        for (FriendVo user : users) {
            if (TextUtils.isEmpty(user.getRoleType())) {
                user.setRoleType("type_member");
            }
        }
        return users;
    }

    private void initRecycleViewData(){
        rcv_content.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter starts collapsed; the toggle or a new friend selection later refills it
        // through addToList.
        adapter = new IMTeamUserAdapter(context, getCurrentShowTeamUsers(false), false, true, true);
        rcv_content.setAdapter(adapter);
    }

    public void changeShowAll(boolean isShow) {
        if (isShow) {
            tv_show_all.setVisibility(View.VISIBLE);
        } else {
            tv_show_all.setVisibility(View.GONE);
        }
    }
    private void updateList() {

        tv_nop.setText(String.format(getString(R.string.tv_you_have_choice_for_work_team), selectItemsAll.size() + 1));
        // Index 0 is the current user and the last two are Add and Remove, the layout
        // commitBtnClickable relies on. Each call adds three more entries, so it expects a list
        // without them.
        selectItemsAll.add(0, mFv);
        selectItemsAll.add(fvAdd);
        selectItemsAll.add(fv_delete);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_SELECT_FRIEND:
                // The returned selection replaces the list and gets the three entries again before
                // the grid is refilled in the current mode.
                selectItemsAll = (List<FriendVo>) data.getSerializableExtra("result_select_friend");
                updateList();
                adapter.addToList(getCurrentShowTeamUsers(isShowAllTU), false);
                // The size now includes the three added entries, so the threshold matches init: 18
                // friends give 21 and show the toggle.
                isShowAllTU = selectItemsAll.size() > defaultTeamUserShowSize;
                changeShowAll(isShowAllTU);
                adapter.notifyDataSetChanged();
                break;
            case CHOICE_PATIENT_CODE:
                //获得要分享的患者
                shareParam = (SharePatientParam) data.getSerializableExtra(ITNETN_SHARE_PATIENT);
                LogUtils.e(TAG,"onActivityResult: "+ gson.toJson(shareParam));
            default:
                break;
        }
    }
    /**
     * Does not add the three entries; the toggle is rechecked only while it is showing.
     */
    public void setSelectItemsAll(List<FriendVo> selectItemsAll) {
        this.selectItemsAll = selectItemsAll;
        if (isShowAllTU) {
            isShowAllTU = selectItemsAll.size() > defaultTeamUserShowSize;
            changeShowAll(isShowAllTU);
        }
    }
    @Click(R.id.btn_commit)
    void commitBtnClickable() {
        // A list holding only the three added entries means no friend was chosen.
        if (selectItemsAll.size() - 3 <= 0) {
            toast.shortToast(R.string.tv_please_choice_work_group_member);
            return;
        }

        if (et_validate_msg.getText().toString().length() <= 0) {
            toast.shortToast(R.string.tv_please_input_team_name_new);
            return;
        }

        teamUserIds = new ArrayList<>(selectItemsAll.size() - 3);
        teamUserAccounts = new ArrayList<>(selectItemsAll.size() - 3);
        teamUserRoleType = new ArrayList<>(selectItemsAll.size() - 2);
        // Stops before Add and Remove, so the current user at index 0 is sent along with the
        // friends: 3 friends in a 6-entry list give 4 ids.
        for (int i = 0; i < selectItemsAll.size() - 2; i++) {
            FriendVo user = selectItemsAll.get(i);
            teamUserIds.add(user.getUserId());
            teamUserAccounts.add(user.getAccountId());
            teamUserRoleType.add(user.getRoleType());
        }
        creatTeamPresenter.creatTeam(teamUserIds, teamUserAccounts, et_validate_msg.getText().toString(), teamUserRoleType,shareParam);
    }

    @Override
    public void creatTeam(String teamId) {
        NimUIKit.startTeamSession(context,teamId);
        toast.shortToast(R.string.create_team_success);
        appManager.finishActivity(IMAddOrSelectFriendMainActivity_.class);
        appManager.finishActivity();
    }
}
