/*
 * Lets the user pick patients from their own patient list and returns the picks to the caller as a
 * JSON string. The caller picks the mode with INTENT_FROM_TYPE, defaulting to TYPE_FOLLOW.
 * TYPE_FOLLOW returns a JSON array of SelectPatient objects and TYPE_CIRCLE a JSON array of user
 * id strings, both under PATIENT_LIST. Earlier picks from PATIENT_INFO_LIST are re-checked in
 * showPatientPage, which also derives pinyin initials, sorts and flags letter-group headers. The
 * adapter reports check changes through checkedItem, and a search screen started with request 17
 * can check one more patient through onActivityResult.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.followup.adapter.PatientSelectAdapter;
import com.solrolin.doctor.ui.h.presenter.PatientSearchPresenter;
import com.solrolin.doctor.ui.callback.PatientPageView;
import com.solrolin.doctor.ui.followupservice.entity.SelectPatient;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.ChineseUtils;

@EActivity(R.layout.followup_my_patient_activity)
public class FollowUpMyPatientListActivity extends BaseActivity implements
        PatientPageView, PatientSelectAdapter.OnCheckedCountListener {

    @ViewById
    TextView titleText;
    @ViewById
    TextView selectedCountText;
    @ViewById
    TextView selectAllText;
    @ViewById
    TextView confirmText;
    @ViewById
    RecycleViewScroll patientList;

    private PatientSearchPresenter presenter;
    /**
     * Holds only the most recently delivered page, so select-all, checkedItem and the search
     * result act on that page alone.
     */
    private List<PatientV3> patients;
    private PatientSelectAdapter adapter;
    /**
     * Mirrors the select-all label: it is true while the label reads cancel.
     */
    private boolean allSelected = false;
    /**
     * In TYPE_FOLLOW mode this is filled from PATIENT_INFO_LIST in init and rebuilt from the
     * adapter's checked rows on confirm.
     */
    private List<SelectPatient> selectedPatients; //已经选择好的患者
    /**
     * The TYPE_CIRCLE counterpart of selectedPatients: preselected ids parsed from a
     * comma-separated extra, rebuilt on confirm.
     */
    private List<String> selectedUserIds;
    /**
     * Only TYPE_FOLLOW and TYPE_CIRCLE have branches in the switches. Any other value from the
     * intent skips preselection, and confirm then returns nothing.
     */
    private String fromType;

    @Click({R.id.ll_search_patient, R.id.tv_all, R.id.rl_all, R.id.tv_right})
    void onPatientListClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_patient:
                // Request code 17 is the one onActivityResult handles.
                uiControler.startSearchPatientForResult(this, 17);
                break;
            case R.id.rl_all:
            case R.id.tv_all:
                // Without an adapter no page has arrived yet, so the tap is ignored and the label
                // stays as it is.
                if (adapter != null) {
                    // Toggles the selected flag of every patient on the current page, and the
                    // label switches between select-all and cancel.
                    if (allSelected) {
                        selectAllText.setText(R.string.select_all);
                        if (adapter != null && patients != null && patients.size() > 0) {
                            for (PatientV3 p : patients) {
                                p.setSelected(false);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        allSelected = false;
                    } else {
                        selectAllText.setText(R.string.cancel);
                        if (adapter != null && patients != null && patients.size() > 0) {
                            for (PatientV3 p : patients) {
                                p.setSelected(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                        allSelected = true;
                    }
                }
                break;
            case R.id.tv_right:
                // Confirm collects the adapter's checked patients in the shape the mode returns.
                // If none are checked, a toast is shown and the screen stays open.
                switch (fromType) {
                    case "TYPE_FOLLOW":
                        selectedPatients = new ArrayList<>();
                        if (adapter != null) {
                            for (PatientV3 p : adapter.getSelectedPatients()) {
                                selectedPatients.add(new SelectPatient(p.getUserId()));
                            }
                        }
                        if (selectedPatients == null || selectedPatients.size() <= 0) {
                            toast.shortToast(R.string.tv_please_choice_the_patients);
                            return;
                        }
                        returnSelectedPatients(selectedPatients);
                        break;
                    case "TYPE_CIRCLE"://当前已经选择的
                        selectedUserIds = new ArrayList<>();
                        if (adapter != null) {
                            for (PatientV3 p : adapter.getSelectedPatients()) {
                                selectedUserIds.add(p.getUserId());
                            }
                        }
                        if (selectedUserIds == null || selectedUserIds.size() <= 0) {
                            toast.shortToast(R.string.tv_please_choice_the_patients);
                            return;
                        }
                        returnSelectedIds(selectedUserIds);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    /**
     * The launching intent is reused as the result, so any extras it was started with, such as
     * INTENT_FROM_TYPE, go back together with PATIENT_LIST.
     */
    private void returnSelectedPatients(List<SelectPatient> selectedPatients) {
        if (selectedPatients == null) {
            return;
        }
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The list goes back as a single JSON string, so the caller must parse it with the
        // matching element type.
        bundle.putSerializable("PATIENT_LIST", new Gson().toJson(selectedPatients));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(this);
    }

    private void returnSelectedIds(List<String> userIds) {
        if (userIds == null) {
            return;
        }
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // This uses the same key as the TYPE_FOLLOW result, but the JSON holds plain id strings.
        bundle.putSerializable("PATIENT_LIST", new Gson().toJson(userIds));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(this);
    }

    @Override
    public void checkedItem(int count) {
        selectedCountText.setText(String.format(getString(R.string.tv_have_choice_preson), count + ""));
        if (patients != null && patients.size() > 0) {
            if (count == patients.size()) {
                selectAllText.setText(R.string.cancel);
                allSelected = true;
            } else {
                selectAllText.setText(R.string.select_all);
                allSelected = false;
            }
        }
    }

    @Override
    public void showPatientPage(Integer totalSize, List<PatientV3> patients, boolean hasNext) {
        this.hasNext = hasNext;
        this.patients = patients;
        // A null or empty page leaves the list and adapter as they were; only the final redraw
        // runs.
        if (this.patients != null && this.patients.size() > 0) {
            for (PatientV3 p : this.patients) {
                // The initials computed from the real name drive both the sort and the group
                // headers.
                p.setFirstLetterOfName(ChineseUtils.getPinYinHeadChar(p.getRealName()));
                switch (fromType) {
                    case "TYPE_FOLLOW":
                        // Preselected patients are re-checked by userId, and the equals call needs
                        // each delivered patient's userId to be non-null.
                        if (selectedPatients != null && selectedPatients.size() > 0) {
                            for (SelectPatient patient : selectedPatients) {
                                if (p.getUserId().equals(patient.getUserId())) {
                                    p.setSelected(true);
                                    break;
                                }
                            }
                        }
                        break;
                    case "TYPE_CIRCLE":
                        if (selectedUserIds != null && selectedUserIds.size() > 0) {
                            for (String id : selectedUserIds) {
                                if (p.getUserId().equals(id)) {
                                    p.setSelected(true);
                                    break;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // The list is sorted before the adapter is built or appended to, so the adapter
            // receives the final order and header flags.
            sortPatientsByLetter(this.patients);
            // With pageRows at 1000 a list usually arrives as a single page 1; any later page
            // appends to the adapter that page 1 created.
            if (pageNum == 1) {
                adapter = new PatientSelectAdapter(context, this.patients, hasNext,false, this);
                patientList.setAdapter(adapter);
            } else {
                adapter.addToList(this.patients, hasNext);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Sorts by pinyin initials, then flags the first patient of each initial-letter group
    private void sortPatientsByLetter(List<PatientV3> patients) {
        if (patients != null && patients.size() > 0) {
            Collections.sort(patients, new Comparator<PatientV3>() {
                @Override
                public int compare(PatientV3 o1, PatientV3 o2) {
                    // Patients without initials sort ahead of all others, and two without initials
                    // compare equal. Example: empty against "L" returns -1.
                    if (TextUtils.isEmpty(o1.getFirstLetterOfName()) || TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                        if (TextUtils.isEmpty(o1.getFirstLetterOfName()) && TextUtils.isEmpty(o2.getFirstLetterOfName())) {
                            return 0;
                        }
                        return TextUtils.isEmpty(o1.getFirstLetterOfName()) ? -1 : 1;
                    }
                    char[] nameLetter1 = o1.getFirstLetterOfName().toCharArray();
                    char[] nameLetter2 = o2.getFirstLetterOfName().toCharArray();
                    // The length shared by both initials is compared first; on a shared prefix
                    // the shorter sorts first: "ZS" comes before "ZSY".
                    for (int i = 0; i < nameLetter1.length; i++) {
                        if (i < nameLetter1.length && i < nameLetter2.length) {
                            if (nameLetter1[i] > nameLetter2[i]) {
                                return 1;
                            } else if (nameLetter1[i] < nameLetter2[i]) {
                                return -1;
                            }
                        }
                    }
                    // Reached only when every shared position matches. Example: "A" against "AB"
                    // returns 1 - 2 = -1, while "LW" against "LX" has already returned -1 at index
                    // 1.
                    return nameLetter1.length - nameLetter2.length;
                }
            });

            // For an appended page, the first patient whose full initials differ, ignoring case,
            // from adapter.lastName() gets a header. The pass below compares only the first letter
            // of each pair.
            if (adapter != null) {
                for (PatientV3 f : patients) {
                    if (!f.getFirstLetterOfName().equalsIgnoreCase(adapter.lastName())) {
                        f.setFF(true);
                        break;
                    }
                }

                // Every pair returns 0, so the stable sort keeps the letter order from the first
                // sort and serves only to visit pairs. o1 is flagged whenever the first letters
                // differ, and patients without initials are skipped.
                Collections.sort(patients, new Comparator<PatientV3>() {
                    @Override
                    public int compare(PatientV3 o1, PatientV3 o2) {
                        if (!TextUtils.isEmpty(o1.getFirstLetterOfName()) && !TextUtils
                                .isEmpty(o2.getFirstLetterOfName())) {
                            if (o1.getFirstLetterOfName().toCharArray()[0] != o2
                                    .getFirstLetterOfName().toCharArray()[0]) {
                                o1.setFF(true);
                            }
                        }
                        return 0;
                    }
                });
            } else {
                // A fresh list always puts a header on its first patient, including one with empty
                // initials.
                patients.get(0).setFF(true);
                Collections.sort(patients, new Comparator<PatientV3>() {
                    @Override
                    public int compare(PatientV3 o1, PatientV3 o2) {
                        if (!TextUtils.isEmpty(o1.getFirstLetterOfName()) && !TextUtils
                                .isEmpty(o2.getFirstLetterOfName())) {
                            if (o1.getFirstLetterOfName().toCharArray()[0] != o2
                                    .getFirstLetterOfName().toCharArray()[0]) {
                                o1.setFF(true);
                            }
                        }
                        return 0;
                    }
                });
            }
        }
    }

    @AfterViews
    void init() {
        // A large page size lets the whole list usually arrive as one page, which the letter
        // grouping and select-all then cover.
        pageRows = 1000;
        presenter = new PatientSearchPresenter(context, this);
        confirmText.setVisibility(View.VISIBLE);//右边
        confirmText.setText(R.string.confirm);
        titleText.setText(R.string.tv_choice_patient_from_my_patient);
        patientList.setLayoutManager(new LinearLayoutManager(context));

        // The request is sent before fromType and the preselection below are read, and
        // showPatientPage reads both when it marks rows.
        presenter.searchPatients(pageNum, pageRows, "");
        selectedCountText.setText(String.format(getString(R.string.tv_have_choice_preson), "0"));

        fromType = getIntent().getStringExtra("INTENT_FROM_TYPE");
        // A missing mode defaults to TYPE_FOLLOW, so the switches on fromType get a non-null value
        // once this line has run.
        if (TextUtils.isEmpty(fromType)) {
            fromType = "TYPE_FOLLOW";
        }
        //对选中的信息处理
        String selectPatients = getIntent().getStringExtra("PATIENT_INFO_LIST");

        switch (fromType) {
            case "TYPE_FOLLOW":
                // The TYPE_FOLLOW preselection is a JSON array of SelectPatient objects, the same
                // shape this screen returns in that mode.
                if (!TextUtils.isEmpty(selectPatients)) {
                    selectedPatients = new Gson()
                            .fromJson(selectPatients, new TypeToken<List<SelectPatient>>() {
                            }.getType());
                }
                break;
            case "TYPE_CIRCLE"://当前已经选择的
                if (!TextUtils.isEmpty(selectPatients)) {
                    // The TYPE_CIRCLE preselection is a comma-separated list of ids, unlike the
                    // JSON array returned in that mode. Example: "a,b" gives two ids, while a
                    // string of only commas splits to an empty array and leaves selectedUserIds
                    // null.
                    String[] ids = selectPatients.split(",");
                    if (ids != null && ids.length > 0) {
                        selectedUserIds = new ArrayList<>();
                        for (String id : ids) {
                            selectedUserIds.add(id);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sub-screen changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 17:
                // The search screen returns one SelectPatient, and data must be non-null here.
                // Matching by userId checks it on the current page only, so a patient not on that
                // page is not selected, and nothing changes before a page has loaded.
                SelectPatient patient = (SelectPatient) data.getSerializableExtra("SEARCH_PATIENT");
                if (patient != null) {
                    if (patients != null && patients.size() > 0) {
                        for (PatientV3 pV3 : patients) {
                            if (pV3.getUserId().equals(patient.getUserId())) {
                                pV3.setSelected(true);
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
