/*
 * Edits one family-doctor team, or builds a new one, from two local lists, members and services,
 * which feed the two recycler views. In create mode the list starts with the signed-in doctor, and
 * nothing is sent until save. In edit mode loadTeamDetail fills both lists through showTeamDetail,
 * and each TeamEditView callback either reloads that detail or finishes the screen. The name,
 * service and doctor screens answer through onActivityResult under the three request codes; the
 * leader screen, started without one, can only affect this screen through needRefresh in onResume.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentaria.base.entityv1.Doctor;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.docselector.view.activity.DocSelectorMainActivity_;
import com.solrolin.doctor.ui.familydoctor.adapter.FamilyDocMemberAdapter;
import com.solrolin.doctor.ui.familydoctor.adapter.ServiceDetailAdapter;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocCreat;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocMember;
import com.solrolin.doctor.ui.familydoctor.entity.FamilyDocTeamDetail;
import com.solrolin.doctor.ui.familydoctor.entity.MemberInfo;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceDetail;
import com.solrolin.doctor.ui.familydoctor.entity.ServiceInfo;
import com.solrolin.doctor.ui.familydoctor.presenter.FamilyDocTeamPresenter;
import com.solrolin.doctor.ui.familydoctor.presenter.TeamManagePresenter;
import com.solrolin.doctor.ui.familydoctor.view.TeamEditView;
import com.solrolin.doctor.ui.familydoctor.view.TeamInfoView;
import com.solrolin.doctor.widget.RecycleViewScroll;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Creates a family-doctor team (no FAMILY_DOCTOR_TEAM_ID extra) or shows and edits one: name,
 * leader, members and services. Without a team id every change stays local until the right
 * button creates the team; with one, each change goes to the server at once.
 */
@EActivity(R.layout.family_doctor_add_activity_mvp)
public class FamilyDoctorAddActivityMvp extends BaseActivity implements TeamInfoView, TeamEditView {
    /**
     * These codes tell the sub-screens apart in onActivityResult; the leader screen has no code
     * because it is started without a result.
     */
    private static final int REQUEST_NAME = 11;
    private static final int REQUEST_DOCTOR = 12;
    private static final int REQUEST_SERVICE = 13;

    /**
     * Set by the sub-screens after they changed the team on the server; onResume reloads.
     */
    public static boolean needRefresh = false;

    @ViewById
    TextView title;
    @ViewById
    TextView teamMemberView;
    @ViewById
    TextView rightBtn;
    @ViewById
    TextView leaderView;
    @ViewById
    TextView teamNameView;
    @ViewById
    ImageView addServiceBtn;
    @ViewById
    ImageView addDoctorBtn;
    @ViewById
    RecycleViewScroll serviceList;
    @ViewById
    RecycleViewScroll doctorList;
    @ViewById
    LinearLayout leaderLayout;
    @ViewById
    RelativeLayout teamNameLayout;

    /**
     * Null or empty means create mode; every server call about an existing team passes this id.
     */
    public String teamId;
    public FamilyDocTeamPresenter presenter;
    private TeamManagePresenter managePresenter;
    /**
     * Members and services travel to the sub-screens as JSON strings made by this parser.
     */
    private Gson gsonParser = new Gson();
    /**
     * In create mode the signed-in doctor is the first entry. In edit mode showTeamDetail replaces
     * the whole list on each load, so members added here but not yet saved are dropped.
     */
    private List<FamilyDocMember> members = new ArrayList<>();
    private List<ServiceInfo> services = new ArrayList<>();
    private FamilyDocMemberAdapter memberAdapter;

    @AfterViews
    void init() {
        presenter = new FamilyDocTeamPresenter(context, this);
        managePresenter = new TeamManagePresenter(context, this);
        teamId = getIntent().getStringExtra("FAMILY_DOCTOR_TEAM_ID");
        doctorList.setLayoutManager(new LinearLayoutManager(context));
        serviceList.setLayoutManager(new LinearLayoutManager(context));
        rightBtn.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(teamId)) {
            title.setText(R.string.tv_create_family_team);
            rightBtn.setText(R.string.tv_create);
            leaderLayout.setVisibility(View.GONE);
            // The signed-in doctor starts as a member, so the list and the count show at least one
            // row; save leaves this entry out.
            FamilyDocMember me = new FamilyDocMember(mUser);
            members.add(me);
            showMembers(true);
            showServices();
        } else {
            title.setText(R.string.tv_family_team);
            rightBtn.setText(R.string.save);
            // The leader row, the owner-only buttons and both lists are all filled in by
            // showTeamDetail when the detail arrives.
            presenter.loadTeamDetail(teamId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only in edit mode, since create mode has no team to reload; the flag is cleared
        // first, so one request leads to one reload.
        if (needRefresh && !TextUtils.isEmpty(teamId) && presenter != null) {
            needRefresh = false;
            presenter.loadTeamDetail(teamId);
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click({R.id.tv_right, R.id.rl_team_name, R.id.rl_change_group_leader, R.id.iv_add_servie, R.id.iv_add_doctor})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                save();
                break;
            case R.id.rl_team_name: {
                Intent intent = new Intent(context, FamilyDoctorChangeNameActivityMvp_.class);
                intent.putExtra("INTENT_TEAM_ID", teamId);
                // The current label goes along so the name screen can start from it; that screen's
                // answer returns under REQUEST_NAME.
                intent.putExtra("INTENT_TEAM_NAME", teamNameView.getText().toString());
                startActivityForResult(intent, REQUEST_NAME);
                break;
            }
            case R.id.rl_change_group_leader: {
                Intent intent = new Intent(context, FamilyDoctorChangeLeaderActivityMvp_.class);
                intent.putExtra("MY_TEAM_ID", teamId);
                // The leader screen is started without a result, so a changed leader shows here
                // only after needRefresh triggers a reload in onResume.
                intent.putExtra("MY_TEAM_LIST", gsonParser.toJson(members));
                startActivity(intent);
                break;
            }
            case R.id.iv_add_servie: {
                Intent intent = new Intent(context, FamilyDoctorServiceActivityMvp_.class);
                intent.putExtra(FamilyDoctorServiceActivityMvp.INTENT_SELECT_SERVICE, gsonParser.toJson(services));
                startActivityForResult(intent, REQUEST_SERVICE);
                break;
            }
            case R.id.iv_add_doctor: {
                // The current members are handed to the selector as DoctorInfo rows; in create
                // mode the team id passed is null or empty.
                ArrayList<DoctorInfo> added = new ArrayList<>();
                for (FamilyDocMember member : members) {
                    added.add(new DoctorInfo(member.getUserId(), member.getMemberAccount(), member.getName(), member.getHeadImg()));
                }
                Intent intent = new Intent(context, DocSelectorMainActivity_.class);
                intent.putExtra("intent_team_id", teamId);
                intent.putExtra("intent_select_doc", added);
                startActivityForResult(intent, REQUEST_DOCTOR);
                break;
            }
        }
    }

    private void save() {
        String name = teamNameView.getText().toString().trim();
        if (TextUtils.isEmpty(teamId)) {
            List<MemberInfo> infos = new ArrayList<>();
            for (FamilyDocMember member : members) {
                // The signed-in doctor is left out of the members sent with a new team; for
                // example, the members me, A and B send only A and B.
                if (!member.getUserId().equals(mUser.userId)) {
                    infos.add(new MemberInfo(member.getUserId(), member.getMemberType(), member.getMemberAccount(), member.getName()));
                }
            }
            presenter.createTeam(name, infos, services);
        } else {
            // Edit mode sends only the name and the services; member removal goes through
            // removeMember instead.
            managePresenter.updateTeamInfo(teamId, name, services);
        }
    }

    /**
     * Called by the member list's delete button for a saved team.
     */
    public void removeMember(FamilyDocMember member) {
        // The server's answer comes back in onMemberRemoved, which reloads the team.
        managePresenter.removeMember(teamId, member.getUserId());
    }

    private void showMembers(boolean canManage) {
        teamMemberView.setText(String.valueOf(members.size()));
        // A new adapter is built on each call; the count label starts at the list size and then
        // follows the adapter's checkedItem callback.
        memberAdapter = new FamilyDocMemberAdapter(context, members, false, true, canManage, new FamilyDocMemberAdapter.CheckedItemListener() {
            @Override
            public void checkedItem(int count) {
                teamMemberView.setText(String.valueOf(count));
            }
        });
        doctorList.setAdapter(memberAdapter);
    }

    private void showServices() {
        List<ServiceDetail> details = new ArrayList<>();
        for (ServiceInfo info : services) {
            // ServiceDetail takes the name first and then the id, the reverse of ServiceInfo's id
            // and then name; keep this order when editing either conversion.
            details.add(new ServiceDetail(info.getItemName(), info.getServiceId()));
        }
        serviceList.setAdapter(new ServiceDetailAdapter(context, details, false, false, false));
    }

    @Override
    public void showTeamDetail(FamilyDocTeamDetail teamDetail) {
        teamNameView.setText(teamDetail.getTeamName());
        leaderView.setText(teamDetail.getOwnerName());
        leaderLayout.setVisibility(View.VISIBLE);
        // Only the owner, matched by user id, sees the add buttons and the save button and gets a
        // member list that can be managed.
        boolean isOwner = mUser.userId.equals(teamDetail.getOwnerId());
        addDoctorBtn.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        addServiceBtn.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        rightBtn.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        // Both lists are replaced, not merged; a list missing from the server answer leaves that
        // list empty.
        members.clear();
        if (teamDetail.getTeamMembers() != null) {
            members.addAll(teamDetail.getTeamMembers());
        }
        services.clear();
        if (teamDetail.getServiceItems() != null) {
            for (ServiceDetail detail : teamDetail.getServiceItems()) {
                services.add(new ServiceInfo(detail.getId(), detail.getName()));
            }
        }
        showMembers(isOwner);
        showServices();
    }

    /**
     * The member type change succeeded: reload the team.
     */
    @Override
    public void showError() {
        presenter.loadTeamDetail(teamId);
    }

    @Override
    public void onTeamCreated(FamilyDocCreat info) {
        // Marks the team list screen for reload before finishing; the created team info passed in
        // is not used.
        FamilyDoctorMainActivityMvp.needRefresh = true;
        appManager.finishActivity(this);
    }

    @Override
    public void onMemberRemoved() {
        // Unlike the other reload callbacks, this one also sets the team list screen's flag.
        FamilyDoctorMainActivityMvp.needRefresh = true;
        presenter.loadTeamDetail(teamId);
    }

    @Override
    public void onMembersUpdated() {
        presenter.loadTeamDetail(teamId);
    }

    @Override
    public void onLeaderChanged() {
        presenter.loadTeamDetail(teamId);
    }

    @Override
    public void onTeamUpdated() {
        // Saving an existing team ends the screen the same way that creating one does.
        FamilyDoctorMainActivityMvp.needRefresh = true;
        appManager.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen, or one that returns no intent, leaves everything as it was.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_NAME:
                // Only the label changes here; the name reaches the server when save runs.
                teamNameView.setText(data.getStringExtra("INTENT_TEAM_NAME"));
                break;
            case REQUEST_SERVICE: {
                // The result replaces the whole service selection; a missing extra parses to null
                // and leaves the list empty.
                List<ServiceInfo> chosen = gsonParser.fromJson(data.getStringExtra(FamilyDoctorServiceActivityMvp.INTENT_SELECT_SERVICE_RESULT),
                        new TypeToken<List<ServiceInfo>>() {}.getType());
                services.clear();
                if (chosen != null) {
                    services.addAll(chosen);
                }
                showServices();
                break;
            }
            case REQUEST_DOCTOR: {
                String json = data.getStringExtra("result_select_doc");
                // The chosen doctors are appended to the current members, not swapped in. A
                // missing extra adds nothing, but the list is still redrawn with managing turned
                // on.
                List<DoctorInfo> doctors = json == null ? null : gsonParser.<List<DoctorInfo>>fromJson(json, new TypeToken<List<DoctorInfo>>() {}.getType());
                if (doctors != null) {
                    for (DoctorInfo doctorInfo : doctors) {
                        members.add(new FamilyDocMember(doctorInfo));
                    }
                }
                showMembers(true);
                break;
            }
        }
    }
}
