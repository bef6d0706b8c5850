/*
 * Runs the screen on which a doctor creates an illness-discussion team for one patient. init fills
 * the member grid from the friends passed in the intent, wraps them with the doctor at the front
 * and two action entries at the end, and subscribes to case-record events. Picking a patient
 * through onActivityResult loads five case categories through the presenter, whose answers come
 * back in showPatientCases. Committing collects the real members from between the wrappers and
 * sends a create request, and showTeamCreated then opens the new team's chat and closes this
 * screen. selectedUsers is the shared list that the grid, the counts and the commit all read.
 */
package com.solrolin.doctor.ui.illnessdiscuss.view.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.discuss.contract.TeamCreateView;
import com.solrolin.doctor.ui.discuss.presenter.SectionListPresenter;
import com.solrolin.doctor.ui.discuss.view.DiscussListFragment;
import com.solrolin.doctor.ui.adapter3.CaseRecordAdapter;
import com.solrolin.doctor.ui.doctor_im.adapter.IMTeamUserAdapter;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.illnessdiscuss.entity.TeamCreateResult;
import com.solrolin.doctor.ui.patientv2.entity.CaseRecordEvent;
import com.solrolin.doctor.ui.patientv2.entity.PatientCaseModel;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.DiscussListInfo;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.widget.MenuItem;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;

import rx.functions.Action1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.im_illness_team_create_activity)
public class IMCreateIllnessTeamActivity extends BaseActivity implements TeamCreateView {

    @ViewById
    TextView publicTeamLabel;
    @ViewById
    TextView titleLabel, memberCountLabel, showAllButton, patientNameLabel;
    @ViewById
    EditText teamNameInput;
    @ViewById
    ImageView publicToggleIcon;
    @ViewById
    RecyclerView userGrid;
    @ViewById
    LinearLayout patientInfoLayout;
    @ViewById
    ImageView doctorAvatar;
    @ViewById
    TextView doctorInfoLabel, noDiseaseLabel, noCheckLabel, noDiagnoseLabel, noCureLabel, noDiscussLabel;

    @ViewById
    RecycleViewScroll diseaseList, inspectionList, diagnosisList, treatmentList, followUpList;

    /**
     * Shape after updateList: index 0 is the doctor, the last two entries are the add and delete
     * items, and the chosen friends sit between them.
     */
    private List<FriendVo> selectedUsers;

    private IMTeamUserAdapter userAdapter;

    /**
     * When true the grid shows every entry; when false getCurrentShowTeamUsers caps it at 20.
     */
    private boolean showAllFlag = false;
    /**
     * Sent as openType: 1 when true, 2 when false; starts as true.
     */
    private boolean publicFlag = true;

    private PatientV3 patient;

    private SectionListPresenter presenter;

    private CaseRecordAdapter caseAdapter;
    private FriendVo doctorSelf, addEntry, deleteEntry;

    /**
     * memberAccids and memberIds are filled only on commit; caseMenuTitles is read by index 0 to 4
     * in the order showPatientCases uses.
     */
    private List<String> memberAccids, memberIds, caseMenuTitles = new ArrayList<>();

    /**
     * 发布选择
     */
    @Click(R.id.iv_public_team)
    void togglePublic() {
        // The flag flips first, and the switch image is then chosen from its new value.
        publicFlag = !publicFlag;
        publicToggleIcon.setImageResource(publicFlag ? R.mipmap.jc_switch_on : R.mipmap.jc_switch_off);
    }

    /**
     * 返回按钮触发事件
     */
    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    public void changeShowAll(boolean isShow) {
        if (isShow) {
            showAllButton.setVisibility(View.VISIBLE);
        } else {
            showAllButton.setVisibility(View.GONE);
        }
    }

    /**
     * 创建团队
     */
    private void createTeam() {
        // Reads memberIds and memberAccids, so commitBtnClickable must fill them first, and
        // patient must be non-null. Both ID lists are sent as JSON array strings, and the message
        // is the string resource filled with the doctor's real name and the team name.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mUser.userId);
        params.put("createrAccid", NimUIKit.getAccount());
        params.put("patientId", patient.getUserId());
        params.put("groupName", teamNameInput.getText().toString());
        params.put("openType", publicFlag ? 1 : 2);
        params.put("memberIdArray", gson.toJson(memberIds));
        params.put("memberAccidArray", gson.toJson(memberAccids));
        params.put("msg", String.format(getString(R.string.doc_create_illness_team), mUser.realName, teamNameInput.getText().toString()));
        params.put("sectId", mUser.sectionId);
        presenter.createTeam(params);
    }

    /**
     * 确定创建团队
     */
    @Click(R.id.btn_commit)
    void commitBtnClickable() {
        // 减去自己以及添加、删除两个条目
        if (selectedUsers.size() - 3 <= 0) {
            toast.shortToast(R.string.p_select_create_team_need_add_user);
            return;
        } else if (teamNameInput.getText().toString().length() <= 0) {
            toast.shortToast(R.string.p_input_team_name);
            return;
        }
        // Example: [doctor, A, B, add, delete] has size 5, giving capacity 2, and the loop runs i
        // = 1 and 2 only, so it collects A and B and skips the three wrapper entries.
        memberIds = new ArrayList<>(selectedUsers.size() - 3);
        memberAccids = new ArrayList<>(selectedUsers.size() - 3);
        for (int i = 1; i < selectedUsers.size() - 2; i++) {
            FriendVo vo = selectedUsers.get(i);
            memberIds.add(vo.getUserId());
            memberAccids.add(vo.getAccountId());
        }
        // Members are collected before this check, so a commit with no patient opens the patient
        // picker with request code 3 instead; case 3 in onActivityResult does not create the team,
        // so the user must commit again.
        if (patient == null) {
            uiControler.goSelectPatientForResult(this, 3);
            return;
        }
        createTeam();
    }

    @AfterViews
    void init() {
        presenter = new SectionListPresenter(context, this);
        titleLabel.setText(R.string.create_illness_team);
        publicTeamLabel.setText(Html.fromHtml(getString(R.string.public_team)));
        Collections.addAll(caseMenuTitles, getResources().getStringArray(R.array.patient_case_menu_list));
        selectedUsers = (List<FriendVo>) getIntent().getSerializableExtra("intent_select_friend");
        doctorSelf = new FriendVo(mUser.userId, NimUIKit.getAccount(), mUser.realName, mUser.headImageUrl);
        addEntry = new FriendVo("555", "", getString(R.string.add), "");
        deleteEntry = new FriendVo("666", "", getString(R.string.delete_), "");

        if (selectedUsers != null) {
            // Friends plus the doctor, e.g. 4 friends show 5; it is computed before updateList
            // adds the wrappers.
            memberCountLabel.setText(String.format(getString(R.string.tv_nop), selectedUsers.size() + 1));
            // Here the threshold also counts the doctor and the two entries, which are added
            // afterwards.
            showAllFlag = selectedUsers.size() + 3 > 20;
            changeShowAll(showAllFlag);
        }

        // updateList must run before initRecycleViewData, because the grid adapter is built from
        // the wrapped list.
        updateList();
        initRecycleViewData();
        showDoctorHeader();

        // Every case-record event reloads all five categories for the current patient; the
        // subscription is kept in mSubscription.
        mSubscription = RxBus.getDefault().toObservable(CaseRecordEvent.class).subscribe(new Action1<CaseRecordEvent>() {
            @Override
            public void call(CaseRecordEvent caseRecordEvent) {
                loadAllCaseTypes();
            }
        });
    }

    /**
     * Each type is requested separately, and showPatientCases sends each answer to its own list by
     * its type.
     */
    private void loadAllCaseTypes() {
        //  type_tell病史, type_check检查, type_diagnosis 诊断, type_programme 治疗, type_discuss 随访记录
        loadCaseType("type_tell");
        loadCaseType("type_check");
        loadCaseType("type_diagnosis");
        loadCaseType("type_discuss");
        loadCaseType("type_programme");
    }

    private void showDoctorHeader() {
        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(mUser.headImageUrl), doctorAvatar, mUser.sex);
        doctorInfoLabel.setText(mUser.realName + "\t\t" + mUser.hospitalName);
    }

    @Click(R.id.rl_select_patient)
    void selectPatientBtnClickable() {
        uiControler.goSelectPatientForResult(this, 3);
    }

    /**
     * Asks for page 1 with up to 10 records of one type for the selected patient; patient must
     * already be set.
     */
    private void loadCaseType(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("page", 1);
        params.put("type", type);
        params.put("userId", patient.getUserId());
        params.put("docId", "");
        params.put("isFirstShow", "1");
        params.put("showType", "1");
        presenter.loadPatientCases(params);
    }

    private void initRecycleViewData() {
        diseaseList.setLayoutManager(new LinearLayoutManager(context));
        inspectionList.setLayoutManager(new LinearLayoutManager(context));
        diagnosisList.setLayoutManager(new LinearLayoutManager(context));
        treatmentList.setLayoutManager(new LinearLayoutManager(context));
        followUpList.setLayoutManager(new LinearLayoutManager(context));

        // The member grid has five columns.
        userGrid.setLayoutManager(new GridLayoutManager(this, 5));
        userAdapter = new IMTeamUserAdapter(context, getCurrentShowTeamUsers(false), false);
        userGrid.setAdapter(userAdapter);
    }

    /**
     * Returns the live list itself when showing all, otherwise a new list of at most the first 20
     * entries; e.g. 25 entries give indexes 0 to 19, which leaves out the two action entries at
     * the end.
     */
    private List<FriendVo> getCurrentShowTeamUsers(boolean isShowAll) {
        List<FriendVo> teamUsers;
        if (isShowAll) {
            teamUsers = selectedUsers;
        } else {
            teamUsers = new ArrayList<>(20);
            for (int i = 0; i < selectedUsers.size() && i < 20; i++) {
                teamUsers.add(selectedUsers.get(i));
            }
        }
        return teamUsers;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3:
                patient = (PatientV3) data.getSerializableExtra("INTENT_RESULT_PATIENT");
                // A null patient leaves the case section hidden and loads nothing.
                if (patient != null) {
                    patientInfoLayout.setVisibility(View.VISIBLE);
                    patientNameLabel.setText(patient.getRealName());
                    loadAllCaseTypes();
                }
                break;
            case 112:
                // The returned list replaces the old one, so updateList has to wrap it again with
                // the doctor and the two entries.
                selectedUsers = (List<FriendVo>) data.getSerializableExtra("result_select_friend");
                updateList();
                userAdapter.addToList(getCurrentShowTeamUsers(showAllFlag), false);
                // Here the size already includes the three wrapper entries, so this matches init's
                // rule of size + 3 > 20.
                showAllFlag = selectedUsers.size() > 20;
                changeShowAll(showAllFlag);
                userAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Each call inserts the doctor and both entries again, so it must run once per fresh list; the
     * label counts the list size before insertion, plus one.
     */
    private void updateList() {
        if (selectedUsers == null)
            selectedUsers = new ArrayList<>();
        memberCountLabel.setText(String.format(getString(R.string.tv_nop), selectedUsers.size() + 1));
        selectedUsers.add(0, doctorSelf);
        selectedUsers.add(addEntry);
        selectedUsers.add(deleteEntry);
    }

    /**
     * 剩余选中项
     *
     * @param allSelectItems 全部选中项
     */
    public void setSelectItemsAll(List<FriendVo> allSelectItems) {
        // Takes the caller's list as is; the flag is rechecked only while already showing all, so
        // it can turn off here but never on.
        this.selectedUsers = allSelectItems;
        if (showAllFlag) {
            showAllFlag = selectedUsers.size() > 20;
            changeShowAll(showAllFlag);
        }
    }

    @Click(R.id.tv_show_all)
    void showAllBtnClickable() {
        showAllFlag = !showAllFlag;
        changeShowAll(showAllFlag);
        userAdapter.addToList(getCurrentShowTeamUsers(showAllFlag = !showAllFlag), false);
    }

    @Override
    public void showTeamCreated(TeamCreateResult result) {
        // Combines the server's id and tid with the local name, open type and patient to describe
        // the new team for the chat screen.
        DiscussListInfo patientDetail = new DiscussListInfo(result.getId(), teamNameInput.getText().toString(), result.getTid(), publicFlag ? 1 : 2, NimUIKit.getAccount(), mUser.userId, patient.getUserId());
        // Marks the discussion list for refresh before it is shown again.
        DiscussListFragment.needRefresh = true;
        IMIntentEntity intentEntity = new IMIntentEntity(patientDetail, "TEAM_TYPE_DISCUSS");
        TeamMessageActivityV2.start(context, patientDetail.getGroupTid(), null, DiscussionListActivity_.class, null, intentEntity);
        appManager.finishActivity();
    }

    @Override
    public void showPatientCases(List<PatientCaseModel> caseModels, boolean isAllPatient, String type, String userId) {
        // Maps the record type to section index 0 to 4; an unknown type stays at -1, so the
        // adapter built below is attached to no list.
        int clickMenuItemNum = -1;
        switch (type) {
            case "type_tell":
                clickMenuItemNum = 0;
                break;
            case "type_check":
                clickMenuItemNum = 1;
                break;
            case "type_diagnosis":
                clickMenuItemNum = 2;
                break;
            case "type_programme":
                clickMenuItemNum = 3;
                break;
            case "type_discuss":
                clickMenuItemNum = 4;
                break;
        }
        // A new adapter is made per answer, so a later answer for one type replaces only that
        // section's adapter.
        caseAdapter = new CaseRecordAdapter(context, caseModels, isAllPatient, true, userId, 1, patient.getUserId(), 0, type);
        caseAdapter.setFilterDocId(mUser.userId);
        switch (clickMenuItemNum) {
            case 0:
                // The empty-state label shows when the list is null or empty.
                if (caseModels != null && caseModels.size() >= 1) {
                    noDiseaseLabel.setVisibility(View.GONE);
                } else {
                    noDiseaseLabel.setVisibility(View.VISIBLE);
                }
                caseAdapter.setCheckedMenuItem(new MenuItem<>(caseMenuTitles.get(0), "type_tell"));
                diseaseList.setAdapter(caseAdapter);
                break;
            case 1:
                if (caseModels != null && caseModels.size() >= 1) {
                    noCheckLabel.setVisibility(View.GONE);
                } else {
                    noCheckLabel.setVisibility(View.VISIBLE);
                }
                caseAdapter.setCheckedMenuItem(new MenuItem<>(caseMenuTitles.get(1), "type_check"));
                inspectionList.setAdapter(caseAdapter);
                break;
            case 2:
                if (caseModels != null && caseModels.size() >= 1) {
                    noDiagnoseLabel.setVisibility(View.GONE);
                } else {
                    noDiagnoseLabel.setVisibility(View.VISIBLE);
                }
                caseAdapter.setCheckedMenuItem(new MenuItem<>(caseMenuTitles.get(2), "type_diagnosis"));
                diagnosisList.setAdapter(caseAdapter);
                break;
            case 3:
                if (caseModels != null && caseModels.size() >= 1) {
                    noCureLabel.setVisibility(View.GONE);
                } else {
                    noCureLabel.setVisibility(View.VISIBLE);
                }
                caseAdapter.setCheckedMenuItem(new MenuItem<>(caseMenuTitles.get(3), "type_programme"));
                treatmentList.setAdapter(caseAdapter);
                break;
            case 4:
                if (caseModels != null && caseModels.size() >= 1) {
                    noDiscussLabel.setVisibility(View.GONE);
                } else {
                    noDiscussLabel.setVisibility(View.VISIBLE);
                }
                caseAdapter.setCheckedMenuItem(new MenuItem<>(caseMenuTitles.get(4), "type_discuss"));
                followUpList.setAdapter(caseAdapter);
                break;
        }
        caseAdapter.notifyDataSetChanged();
    }
}
