/*
 * Lists a doctor's patients, either as ACS patients or as patients shared in a team, depending on
 * the PATIENT_TYPE intent extra read in init. init starts a patient load and a load of selectable
 * doctors. The presenter answers through showPatients, showDoctors and getMemberList, and the last
 * two append to docOptions, which the doctor dialog opened by onSelectClick offers. Typing into
 * searchInput swaps the filter layout for the search layout and reloads by keyword with no doctor
 * id. showPatients fills in first letters, sorts, marks section starts, and routes the result to
 * the content or search list by whether the search box is empty when the response arrives.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.adapter3.PatientListAdapter;
import com.solrolin.doctor.ui.patient.presenter.PatientListPresenter;
import com.solrolin.doctor.ui.acs.mvp.AcsDoctorPatientView;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor_im.entity.MemberInfo;
import com.solrolin.doctor.ui.doctor_im.presenter.TeamMemberInfoPresenter;
import com.solrolin.doctor.ui.doctor_im.view.interfaces.TeamMemberView;
import com.solrolin.doctor.ui.patientv2.entity.ACSDoctor;
import com.solrolin.doctor.ui.patientv2.entity.ACSPatientInfo;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.rentaria.widget.alert.AlertEntityVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.ChineseUtils;

@EActivity(R.layout.acs_patient_list_activity)
public class ACSPatientListActivity extends BaseActivity implements AcsDoctorPatientView, TeamMemberView {
    @ViewById
    TextView selectText;
    @ViewById
    TextView rightText;
    @ViewById
    EditText searchInput;
    @ViewById
    RecyclerView contentList;
    @ViewById
    RecyclerView searchList;
    @ViewById
    LinearLayout selectLayout; //筛选布局
    @ViewById
    LinearLayout searchLayout;  //搜索结果布局
    @ViewById
    RelativeLayout noDataLayout; //无数据内容布局
    @ViewById
    RelativeLayout noSearchDataLayout; //搜索无数据布局

    /**
     * Only "ACS_PATIENT" and "SHARE_PATIENT" trigger loads in the switches below; init replaces
     * this default with the PATIENT_TYPE extra.
     */
    private String patientType = "ACS_PATIENT";

    private PatientListPresenter patientPresenter;
    /**
     * Rebuilt on every non-search response in showPatients; while it is still null,
     * sortPatientList takes its first-load branch.
     */
    private PatientListAdapter contentAdapter; //内容
    /**
     * Rebuilt on every search response; onSearchTextChanged empties it before each new keyword
     * request.
     */
    private PatientListAdapter searchAdapter;  //搜索结果
    public TeamMemberInfoPresenter teamMemberPresenter;// 访问医生列表
    /**
     * Set only for SHARE_PATIENT, and passed unchanged to every shared-patient and member request.
     */
    private String teamId;//团队id

    private AlertDialogUtils docDialog; //选择搜索的医生
    /**
     * init puts the current user first and an empty-id entry second; later doctor or member
     * responses append after them.
     */
    private List<AlertEntityVo> docOptions = new ArrayList<>();

    @AfterViews
    void init() {
        rightText.setVisibility(View.INVISIBLE);
        docDialog = new AlertDialogUtils(context);
        patientType = getIntent().getStringExtra("PATIENT_TYPE");
        searchInput.setHint(R.string.tv_input_patient_name_or_phone);
        contentList.setLayoutManager(new LinearLayoutManager(context));
        searchList.setLayoutManager(new LinearLayoutManager(context));
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        // The current user's id is the first filter choice, and its label depends on the type.
        docOptions.add(new AlertEntityVo(mUser.userId, getString(patientType.equals("ACS_PATIENT") ? R.string.tv_my_acs_patient : R.string.me)));
        // Choosing this entry sends an empty string as the doctor id.
        docOptions.add(new AlertEntityVo("", getString(R.string.all_doc)));
        patientPresenter = new PatientListPresenter(context, this);
        teamMemberPresenter = new TeamMemberInfoPresenter(context, this);
        switch (patientType) {
            case "ACS_PATIENT":
                // The first ACS load filters by the current user with no keyword, which matches
                // the first option.
                patientPresenter.loadPatientList(mUser.userId, "");
                patientPresenter.loadAcsDoctors();
                break;
            case "SHARE_PATIENT":
                teamId = getIntent().getStringExtra("intent_team_id");
                patientPresenter.loadSharedPatients("", teamId, mUser.userId, "");
                // The response arrives in getMemberList, which adds the other team members to
                // docOptions.
                teamMemberPresenter.getMemberList("", teamId);
                break;
        }

    }

    @Click(R.id.tv_select)
    void onSelectClick() {
        // docOptions already holds two entries after init, so the dialog opens even before doctor
        // or member lists arrive.
        if (docOptions != null && docOptions.size() > 0) {
            showDocDialog(docOptions);
        }
    }

    private void showDocDialog(List<AlertEntityVo> docList) {
        // The dialog is reconfigured on each open, so options appended since the last open are
        // shown.
        docDialog.setVos(docList);
        docDialog.setTitle(getString(R.string.choose_doc));
        docDialog.setButtonText(R.string.confirm);
        docDialog.setVoCall(new AlertDialogUtils.ADVoClickCall() {
            @Override
            public void pbBtnCall(AlertEntityVo vo) {
                if (vo == null) {
                    return;
                }
                selectText.setText(vo.getShowText() + "▼");
                // Reloads with the chosen id and no keyword; for the second option the id sent is
                // "".
                switch (patientType) {
                    case "ACS_PATIENT":
                        patientPresenter.loadPatientList(vo.getBusinessId(), "");
                        break;
                    case "SHARE_PATIENT":
                        patientPresenter.loadSharedPatients("", teamId, vo.getBusinessId(), "");
                        break;
                }

            }
        });
        docDialog.createSingleDialog("doc");
    }

    @Override
    public void showPatients(List<ACSPatientInfo> patients) {
        // A null or empty result skips sorting and adapters, so the previous adapter stays in
        // place and only an empty-state layout is shown.
        if (patients != null && patients.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            noSearchDataLayout.setVisibility(View.GONE);
            //只显示首字母
            for (ACSPatientInfo info : patients) {
                // A missing letter is derived from the pinyin head characters of the trimmed real
                // name; an existing one is trimmed and uppercased, so sorting compares uppercase
                // only.
                if(TextUtils.isEmpty(info.getFirstLetterOfName())){
                    String pinYinHeadChar = ChineseUtils.getPinYinHeadChar(info.getRealName().trim());
                    info.setFirstLetterOfName(pinYinHeadChar.toUpperCase());
                }else{
                    info.setFirstLetterOfName(info.getFirstLetterOfName().trim().toUpperCase());
                }
            }

            // Must follow the letter fill above, because the comparators and section marking read
            // these uppercase letters.
            sortPatientList(patients);

            // The target list depends on the search text when the response arrives, not when the
            // request was made, so a search result that comes back after the box was cleared lands
            // in the content list.
            if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                contentAdapter = new PatientListAdapter(context, patients, false);
                contentList.setAdapter(contentAdapter);
                if (contentAdapter != null) {
                    contentAdapter.notifyDataSetChanged();
                }
            } else {
                searchAdapter = new PatientListAdapter(context, patients, false);
                searchList.setAdapter(searchAdapter);
                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
            }

        } else {
            if (TextUtils.isEmpty(searchInput.getText().toString().trim())) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noSearchDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Sorts by first letter, then sets the FF flag on entries that start a new letter section.
     */
    private void sortPatientList(List<ACSPatientInfo> patients) {
        //先根据字母大小排序
        if (patients != null && patients.size() > 0) {
            Collections.sort(patients, new Comparator<ACSPatientInfo>() {
                @Override
                public int compare(ACSPatientInfo o1, ACSPatientInfo o2) {
                    // Entries with an empty letter sort before all others, and two empty letters
                    // compare equal.
                    if (TextUtils.isEmpty(o1.getFirstLetterOfName()) || TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                        if (TextUtils.isEmpty(o1.getFirstLetterOfName()) && TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                            return 0;
                        }
                        return TextUtils.isEmpty(o1.getFirstLetterOfName()) ? -1 : 1;
                    }
                    char[] c1 = o1.getFirstLetterOfName().toCharArray();
                    char[] c2 = o2.getFirstLetterOfName().toCharArray();
                    // Compares characters up to o1's length, and only where both strings have that
                    // index; "AB" against "A" finds 'A' equal at index 0, skips index 1 and
                    // returns 0.
                    for (int i = 0; i < c1.length; i++) {
                        if (i < c1.length && i < c2.length) {
                            if (c1[i] > c2[i]) {
                                return 1;
                            }
                            if (c1[i] < c2[i]) {
                                return -1;
                            }
                        }
                    }
                    return 0;
                }
            });

            // contentAdapter still holds the previous response's adapter here, because
            // showPatients replaces it only after this method returns.
            if (contentAdapter != null) {
                // Each response replaces the adapter, so the first patient opens a section here too.
                patients.get(0).setFF(true);
                // Flags only the first patient whose letter differs from the old adapter's last
                // name, then stops.
                for (ACSPatientInfo s : patients) {
                    if (!s.getFirstLetterOfName().equalsIgnoreCase(contentAdapter.lastName())) {
                        // 在当前的条目上使用前缀
                        s.setFF(true);
                        break;
                    }
                }

                // This comparator always returns 0, so the stable sort keeps the order and runs
                // only for its side effect: in any compared pair whose first letters differ, o1 is
                // flagged as a section start. Pairs with an empty letter are skipped.
                Collections.sort(patients, new Comparator<ACSPatientInfo>() {
                    @Override
                    public int compare(ACSPatientInfo o1, ACSPatientInfo o2) {
                        if (TextUtils.isEmpty(o1.getFirstLetterOfName()) || TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                            return 0;
                        }
                        if (o1.getFirstLetterOfName().toCharArray()[0] != o2.getFirstLetterOfName().toCharArray()[0]) {
                            o1.setFF(true);
                        }
                        return 0;
                    }
                });
            } else {
                // On the first response there is no old adapter, so the first patient and the
                // comparator pass below are the only section marks.
                ACSPatientInfo firstPatient = patients.get(0);
                firstPatient.setFF(true);
                Collections.sort(patients, new Comparator<ACSPatientInfo>() {
                    @Override
                    public int compare(ACSPatientInfo o1, ACSPatientInfo o2) {
                        if (TextUtils.isEmpty(o1.getFirstLetterOfName()) || TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                            return 0;
                        }
                        if (o1.getFirstLetterOfName().toCharArray()[0] != o2.getFirstLetterOfName().toCharArray()[0]) {
                            o1.setFF(true);
                        }
                        return 0;
                    }
                });
            }
        }
    }

    @AfterTextChange(R.id.et_search_content)
    void onSearchTextChanged(Editable text) {
        // Whitespace-only input counts as empty and restores the filter layout without making a
        // request.
        if (searchInput.getText().toString().trim().length() > 0) { //搜索
            selectLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            if (searchAdapter != null) {
                searchAdapter.clearList();
                searchAdapter.notifyDataSetChanged();
            }
            // Closes any open loading dialog before the next keyword request starts.
            BaseSubscriber.closeCurrentLoadingDialog();
            switch (patientType) {
                case "ACS_PATIENT":
                    // Keyword searches send an empty doctor id and ignore the doctor chosen in the
                    // dialog.
                    patientPresenter.loadPatientList("", searchInput.getText().toString().trim());
                    break;
                case "SHARE_PATIENT":
                    patientPresenter.loadSharedPatients("", teamId, "", searchInput.getText().toString().trim());
                    break;
            }
        } else {
            // Clearing the search only toggles layouts; the content list keeps its last adapter
            // and nothing is reloaded.
            selectLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @Override
    public void upDataMember() {

    }

    @Override
    public void showDoctors(List<ACSDoctor> doctors) {
        // Appends every doctor without de-duplication, so each call grows docOptions.
        if (doctors != null && doctors.size() > 0) {
            for (ACSDoctor doctor : doctors) {
                docOptions.add(new AlertEntityVo(doctor.getUserId(), doctor.getName()));
            }
        }
    }

    @Override
    public void getMemberList(List<MemberInfo> members) {
        if (members != null && members.size() > 0) {
            for (MemberInfo memberInfo : members) {
                // Skipped because init already added the current user as the first option.
                if (memberInfo.getUserId().equals(mUser.userId)) {
                    continue;
                }
                docOptions.add(new AlertEntityVo(memberInfo.getUserId(), memberInfo.getName()));
            }
        }
    }


}
