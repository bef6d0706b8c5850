/*
 * Lets the team leader pick another member as leader. init reads the team id and a JSON list of
 * members from the intent, drops the current user's own entry and shows the rest, or a no-data
 * view if nobody is left. showChangeLeaderDialog asks for confirmation and on confirm passes the
 * team id and the member's id and name to TeamManagePresenter.changeLeader. The presenter's
 * onLeaderChanged callback then flags both team screens for refresh and closes this one. The only
 * button is a left text button used as cancel, which also closes the screen.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.familydoctor.adapter.FamilyDocMemberAdapter;
import com.solrolin.doctor.ui.familydoctor.presenter.TeamManagePresenter;
import com.solrolin.doctor.ui.familydoctor.view.TeamEditView;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocMember;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.family_doctor_change_leader_activity_mvp)
public class FamilyDoctorChangeLeaderActivityMvp extends BaseActivity implements TeamEditView {

    @ViewById
    RecyclerView list;
    @ViewById
    TextView title;
    @ViewById
    TextView leftBtn;
    @ViewById
    RelativeLayout noDataLayout;
    @ViewById
    ImageView backBtn;

    private FamilyDocMemberAdapter adapter;
    private List<FamilyDocMember> members;
    public TeamManagePresenter presenter;
    /**
     * Kept from the intent extra MY_TEAM_ID and passed to changeLeader; null if the extra is
     * absent.
     */
    private String teamId;

    /**
     * Required by TeamEditView; this screen reacts only to onLeaderChanged.
     */
    @Override
    public void onMemberRemoved() {


    }

    @Override
    public void onTeamUpdated() {
    }

    @Override
    public void onMembersUpdated() {
    }

    @Override
    public void onLeaderChanged() {
        // Static flags, so the add-team and main screens see them whenever they next check, even
        // though they are separate activities.
        FamilyDoctorAddActivityMvp.needRefresh = true;
        FamilyDoctorMainActivityMvp.needRefresh = true;
        appManager.finishActivity(this);
    }

    @Click(R.id.tv_left)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @AfterViews
    void init() {
        title.setText(R.string.tv_change_the_leader_of_the_team);
        // The back arrow is hidden and the left text takes its place as a cancel button.
        leftBtn.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);
        presenter = new TeamManagePresenter(context, this);
        // The stored Doctor record supplies the user id that is removed from the list below.
        mUser = SPUtils.getUserInfo(context, Doctor.class);

        teamId = getIntent().getStringExtra("MY_TEAM_ID");
        String memberStr = getIntent().getStringExtra("MY_TEAM_LIST");
        // With an empty or missing MY_TEAM_LIST, members stays null, no adapter is set and the
        // no-data view keeps the layout's visibility.
        if (!TextUtils.isEmpty(memberStr))
            members = gson.fromJson(memberStr, new TypeToken<List<FamilyDocMember>>() {
            }.getType());
        leftBtn.setText(R.string.cancel);
        list.setLayoutManager(new LinearLayoutManager(context));
        if (members != null && members.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            //去除自己
            for (int i = 0; i < members.size(); i++) {
                // Only the first matching entry is removed; the break also stops the index loop
                // from reading past the element that shifts into slot i.
                if (members.get(i).getUserId().equals(mUser.userId)) {
                    members.remove(members.get(i));
                    break;
                }
            }
            // A team made up only of the current user is left empty after removal and shows the
            // no-data view.
            if (members.size() > 0) {
                // The adapter gets three false flags and a null listener.
                adapter = new FamilyDocMemberAdapter(context, members, false, false, false, null);
                list.setAdapter(adapter);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    private ToastDialogV2 dialog = null;

    /**
     * Public because it is called from outside this class with the chosen member.
     */
    public void showChangeLeaderDialog(final FamilyDocMember member) {
        dialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setTitle(context.getString(R.string.tv_change_the_leader_of_the_team))
                .setMessage_sp(Html.fromHtml(String.format(context.getString(R.string.tv_sure_to_change_the_leader_to_others), member.getName())))
                .setSecondaryBtnText(context.getString(R.string.cancel))
                .setMainBtnText(context.getString(R.string.confirm))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The screen stays open here; it closes only when onLeaderChanged is
                        // called.
                        presenter.changeLeader(teamId, member.getUserId(), member.getName());
                        dialog.dismiss();
                    }
                }).create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

}
