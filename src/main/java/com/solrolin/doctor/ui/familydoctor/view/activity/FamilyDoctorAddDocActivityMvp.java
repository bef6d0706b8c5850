/*
 * Shows the doctors picked for a family-doctor team and sends them on. init reads an optional team
 * id and the selected list from the intent, shows the count and fills the list, showing at most
 * ten rows until "show all" is tapped. On commit the user ids are joined and passed to
 * FamilyDocSelectPresenter.loadDoctors. The ServiceNameView callback showSelectedNames then either
 * names the doctors it lists in a dialog or, for an empty list, hands the selection back to the
 * caller when there is no team id, or saves it as team members through TeamManagePresenter when
 * there is one. After a save, onMembersUpdated shows a dialog whose button flags both team screens
 * for refresh and closes the selector and this screen.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.docselector.view.activity.DocSelectorMainActivity_;
import com.solrolin.doctor.ui.familydoctor.adapter.DoctorSelectAdapter;
import com.solrolin.doctor.ui.familydoctor.presenter.FamilyDocSelectPresenter;
import com.solrolin.doctor.ui.familydoctor.presenter.TeamManagePresenter;
import com.solrolin.doctor.ui.familydoctor.view.ServiceNameView;
import com.solrolin.doctor.ui.familydoctor.view.TeamEditView;
import com.solrolin.doctor.ui.familydoctor.entity.MemberInfo;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.util.LogUtils;
import com.rentaria.widget.ToastDialogV2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * <p>
 * 为家庭医生团队添加成员
 **/
@EActivity(R.layout.family_doctor_add_doctor_activity_mvp)
public class FamilyDoctorAddDocActivityMvp extends BaseActivity implements ServiceNameView, TeamEditView, DoctorSelectAdapter.DoctorRemoveListener {


    @ViewById
    TextView title;
    @ViewById
    TextView selectNum;
    @ViewById
    TextView showAll;
    @ViewById
    RecycleViewScroll contentView;

    /**
     * Comma-joined user ids of the selection; rebuilt from empty on each commit.
     */
    private String userIds = "";
    /**
     * Names separated by "、" of the doctors reported in showSelectedNames; rebuilt on each
     * non-empty report.
     */
    private String names = "";
    private DoctorSelectAdapter adapter;
    private FamilyDocSelectPresenter presenter;
    private TeamManagePresenter memberPresenter;
    private String teamId;
    /**
     * Working selection; removals through onDoctorRemoved change the count shown and what is
     * committed.
     */
    private List<DoctorInfo> selectedDoctors;

    /**
     * Builds the first ten rows when there are more than ten; only the first call, when no adapter
     * exists yet, uses that cut. Later calls clear the adapter and load the whole selection. For
     * 13 doctors: first 10 rows and "show all" visible, then all 13 after tapping it. With ten or
     * fewer, the adapter gets selectedDoctors itself.
     */
    private void initRcvAdapter() {
        List<DoctorInfo> list = new ArrayList<>();
        if (selectedDoctors.size() > 10) {
            list.add(selectedDoctors.get(0));
            list.add(selectedDoctors.get(1));
            list.add(selectedDoctors.get(2));
            list.add(selectedDoctors.get(3));
            list.add(selectedDoctors.get(4));
            list.add(selectedDoctors.get(5));
            list.add(selectedDoctors.get(6));
            list.add(selectedDoctors.get(7));
            list.add(selectedDoctors.get(8));
            list.add(selectedDoctors.get(9));
        }
        contentView.setLayoutManager(new LinearLayoutManager(context));
        if (adapter == null) {
            adapter = new DoctorSelectAdapter(context, selectedDoctors.size() <= 10 ? selectedDoctors : list,false,this);
            contentView.setAdapter(adapter);
        } else {
            adapter.clearList();
            adapter.addToList(selectedDoctors,false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing for a null or empty list, leaving the screen open.
     */
    private void returnSelectedDoctors(List<DoctorInfo> selectedDoctors) {
        if (selectedDoctors != null && selectedDoctors.size() > 0) {
            // The incoming intent is reused as the result, so its extras go back together with the
            // new entry.
            Intent mIntent = getIntent();
            Bundle mBundle = new Bundle();
            // The selection goes back as a Gson JSON string under INTENT_SELECT_DOCTOR_RESULT; a
            // String is Serializable, so putSerializable accepts it.
            mBundle.putSerializable("INTENT_SELECT_DOCTOR_RESULT", new Gson().toJson(selectedDoctors));
            mIntent.putExtras(mBundle);
            this.setResult(Activity.RESULT_OK, mIntent);
            appManager.finishActivity(this);
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click(R.id.btn_commit)
    void commitBtnClickbale() {
        // Reset first so a second commit does not append to the ids of the first.
        userIds = "";
        if (selectedDoctors != null && selectedDoctors.size() > 0) {
            for (DoctorInfo info : selectedDoctors) {
                // Each id gets a trailing comma: ids A and B give "A,B,", and that string is what
                // loadDoctors receives.
                userIds += info.getUserId() + ",";
            }
        }
        // An empty selection leaves userIds empty and only shows a toast; nothing is sent.
        if (TextUtils.isEmpty(userIds)) {
            toast.shortToast(R.string.tv_please_choice_team_member);
        } else {
            presenter.loadDoctors(userIds);
        }
    }

    /**
     * Required by TeamEditView; this screen takes no action on these callbacks, only
     * onMembersUpdated.
     */
    @Override
    public void onMemberRemoved() {


    }

    @Override
    public void onTeamUpdated() {

    }

    @Override
    public void onMembersUpdated() {
        // The success dialog is what closes the screen, once its button is tapped.
        showResultDialog(true, getString(R.string.tv_add_member_success_wait_the_member_agree));
    }

    @Override
    public void onLeaderChanged() {

    }

    @AfterViews
    void init() {
        // Presenters are built here, after views are bound, so callbacks always find the views in
        // place.
        title.setText(R.string.tv_your_team_member);
        presenter = new FamilyDocSelectPresenter(context, this);
        memberPresenter = new TeamManagePresenter(context, this);
        teamId = getIntent().getStringExtra("INTENT_TEAM_ID");
        // A missing extra becomes an empty list, so later size checks and loops never see null.
        selectedDoctors = (List<DoctorInfo>) getIntent().getSerializableExtra("INTENT_SELECT_DOCTOR");
        if (selectedDoctors == null)
            selectedDoctors = new ArrayList<>();
        // "Show all" is offered only above ten doctors, matching the cut made in initRcvAdapter.
        showAll.setVisibility(selectedDoctors.size() > 10 ? View.VISIBLE : View.GONE);
        selectNum.setText(String.format(getString(R.string.tv_you_have_choice), "" + selectedDoctors.size()));
        initRcvAdapter();
    }

    @Click(R.id.tv_show_all)
    void showAll() {
        // The link hides itself and initRcvAdapter then loads the full list because the adapter
        // already exists.
        showAll.setVisibility(View.GONE);
        initRcvAdapter();
    }

    @Override
    public void showSelectedNames(List<String> userIDs) {
        // A non-empty list is treated as doctors to report and stops the flow; an empty or null
        // list lets the selection proceed.
        if (userIDs != null && userIDs.size() > 0) {
            names = "";
            for (String userID : userIDs) {
                // Each reported id is matched against the selection; ids with no match add no
                // name.
                for (DoctorInfo info : selectedDoctors) {
                    if (info.getUserId().equals(userID)) {
                        names += info.getName() + "、";
                    }
                }
            }
            // The substring drops the final "、": names A and B become "A、B".
            showResultDialog(false, String.format(getString(R.string.tv_you_can_not_invite_these_doc), names.substring(0, names.length() - 1)));
        } else {
            LogUtils.e(TAG, "chargeDoc: " + teamId);
            // No team id means the selection goes back to the caller; with a team id it is saved
            // to that team.
            if (TextUtils.isEmpty(teamId)) {
                returnSelectedDoctors(selectedDoctors);
            } else {
                List<MemberInfo> members = new ArrayList<>();
                for (DoctorInfo i : selectedDoctors) {
                    // Every selected doctor is saved with the fixed role text "团队组员" (team member)
                    // and the account and name from DoctorInfo.
                    MemberInfo m = new MemberInfo(i.getUserId(), "团队组员", i.getAccount(), i.getName());
                    members.add(m);
                }
                memberPresenter.updateTeamMembers(teamId, members);
            }
        }
    }

    /**
     * The listener below reads this field when clicked, so it dismisses whichever dialog was built
     * last.
     */
    private ToastDialogV2 dialog = null;
    private void showResultDialog(boolean success, String des) {
        dialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setTitle(getString(R.string.warm_prompt))
                .setMessage(des)
                .setMainBtnText(getString(R.string.i_get_it))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (success) {
                            // Only a successful save sets both static refresh flags and closes the
                            // selector screen and this one; a failure just dismisses.
                            FamilyDoctorAddActivityMvp.needRefresh=true;
                            FamilyDoctorMainActivityMvp.needRefresh = true;
                            appManager.finishActivity(DocSelectorMainActivity_.class);
                            appManager.finishActivity(FamilyDoctorAddDocActivityMvp.this);
                        }
                        dialog.dismiss();
                    }
                }).create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    @Override
    public void onDoctorRemoved(DoctorInfo info) {
        // Only the selection list and the count are updated here; the rows themselves are left to
        // the adapter.
        selectedDoctors.remove(info);
        selectNum.setText(String.format(getString(R.string.tv_you_have_choice), "" + selectedDoctors.size()));
    }
}
