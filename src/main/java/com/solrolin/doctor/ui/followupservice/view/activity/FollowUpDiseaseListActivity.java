/*
 * Lets the user tick patients grouped by illness and hands the ticked ones back to the caller as
 * one JSON string. init reads the caller's mode and earlier choice from the Intent and asks the
 * presenter to load patients. The presenter answers through showDiseasePatients, which drops rows
 * with no illness, pre-ticks rows that match the earlier choice and builds the adapter. The
 * adapter reports tick changes through onSelectionChanged, which keeps the count label, the
 * select-all button and allSelected in step. handleClick either ticks or clears every row, or
 * passes the adapter's ticked rows to sendResult.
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
import com.solrolin.doctor.ui.followup.adapter.DiseasePatientAdapter;
import com.solrolin.doctor.ui.h.presenter.UsablePatientPresenter;
import com.solrolin.doctor.ui.callback.DiseasePatientView;
import com.solrolin.doctor.ui.followupservice.entity.DiseasePatient;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.followup_disease_list_activity)
public class FollowUpDiseaseListActivity extends BaseActivity implements DiseasePatientView, DiseasePatientAdapter.SelectionListener {
    @ViewById
    TextView titleView;
    @ViewById
    TextView choiceCountView;
    @ViewById
    TextView selectAllButton;
    @ViewById
    TextView confirmButton;
    @ViewById
    RecycleViewScroll patientListView;
    /**
     * Stays null until a non-empty list arrives, so before that the select-all branch of
     * handleClick does nothing.
     */
    private DiseasePatientAdapter patientAdapter;
    private UsablePatientPresenter presenter;
    /**
     * The adapter is given this same list, so calling setSelected on these items changes the rows
     * it draws.
     */
    private List<DiseasePatient> patients;
    /**
     * Tracks the select-all button: true while the button reads cancel. handleClick flips it, and
     * onSelectionChanged recomputes it.
     */
    private boolean allSelected = false;
    /**
     * 传来已选的患者集合
     */
    private List<DiseasePatient> selectedPatients;
    /**
     * 从哪里来（随访或圈子）
     */
    private String fromType;
    /**
     * 传来已选的疾病集合
     */
    private List<String> selectedIllnesses;

    /**
     * Turns the list into a JSON string with Gson and stores it under DISEASE_LIST, so the caller
     * receives a String, not a list. It reuses the launching Intent, so extras the caller sent
     * come back with the result. It then sets RESULT_OK and finishes. A null list returns early
     * and leaves the screen open.
     */
    private void sendResult(List<DiseasePatient> list) {
        if (list == null) {
            return;
        }
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putSerializable("DISEASE_LIST", gson.toJson(list));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        appManager.finishActivity(this);
    }

    /**
     * One handler serves three views: rl_all and tv_all toggle every row, and tv_right confirms.
     */
    @Click({R.id.rl_all, R.id.tv_right, R.id.tv_all})
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_all:
            case R.id.tv_all:
                if (patientAdapter != null) {
                    // Example: with three rows loaded and allSelected true, a tap clears all
                    // three, relabels the button select-all and sets the flag false. The next tap
                    // ticks all three and shows cancel.
                    if (allSelected) {
                        selectAllButton.setText(R.string.select_all);
                        if (patientAdapter != null && patients != null && patients.size() > 0) {
                            for (DiseasePatient patient : patients) {
                                patient.setSelected(false);
                            }
                            // The ticks change only the model objects, so the adapter must be told
                            // to redraw.
                            patientAdapter.notifyDataSetChanged();
                        }
                        allSelected = false;
                    } else {
                        selectAllButton.setText(R.string.cancel);
                        if (patientAdapter != null && patients != null && patients.size() > 0) {
                            for (DiseasePatient patient : patients) {
                                patient.setSelected(true);
                            }
                            patientAdapter.notifyDataSetChanged();
                        }
                        allSelected = true;
                    }
                }
                break;
            case R.id.tv_right:
                // Confirm needs at least one ticked row. With none, it shows a toast and the
                // screen stays open.
                if (patientAdapter != null && patientAdapter.getCheckedPatients() != null && patientAdapter.getCheckedPatients().size() > 0) {
                    sendResult(patientAdapter.getCheckedPatients());
                } else {
                    toast.shortToast(R.string.tv_please_choice_the_patients);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The label shows selectedCount. The button reads cancel only when totalCount equals the
     * number of loaded patients. Example: totalCount 5 with 5 loaded gives cancel and allSelected
     * true; 4 with 5 loaded gives select-all and false.
     */
    @Override
    public void onSelectionChanged(int selectedCount, int totalCount) {
        choiceCountView.setText(String.format(getString(R.string.tv_have_choice_preson), selectedCount + ""));
        // While no patients are loaded, the button and the flag are left unchanged.
        if (patients != null && patients.size() > 0) {
            if (totalCount == patients.size()) {
                selectAllButton.setText(R.string.cancel);
                allSelected = true;
            } else {
                selectAllButton.setText(R.string.select_all);
                allSelected = false;
            }
        }
    }

    /**
     * Takes the presenter's list as the new patient list and builds a fresh adapter for it. For a
     * null or empty list no adapter is built, and an adapter from an earlier load, if there is
     * one, is only told to redraw.
     */
    @Override
    public void showDiseasePatients(List<DiseasePatient> lists) {
        patients = lists;
        if (patients != null && patients.size() > 0) {
            // Steps back with i-- after each removal so the element that slides into slot i is
            // checked too. Example: illnesses [a, null, null, b] leave [a, b].
            for (int i = 0; i < patients.size(); i++) {
                if (TextUtils.isEmpty(patients.get(i).getIllness())) {
                    patients.remove(patients.get(i));
                    i--;
                }
            }
            for (DiseasePatient patient : patients) {
                // Pre-ticks rows that match what the caller chose before. Circle mode compares
                // with the illness names it was given; follow mode compares with the illness of
                // each patient returned earlier. Both use exact string equality, and the first
                // match is enough.
                switch (fromType) {
                    case "TYPE_CIRCLE":
                        if (selectedIllnesses != null && selectedIllnesses.size() > 0) {
                            for (String ill : selectedIllnesses) {
                                if (patient.getIllness().equals(ill)) {
                                    patient.setSelected(true);
                                    break;
                                }
                            }
                        }
                        break;
                    case "TYPE_FOLLOW":
                        if (selectedPatients != null && selectedPatients.size() > 0) {
                            for (DiseasePatient selectedPatient : selectedPatients) {
                                if (patient.getIllness().equals(selectedPatient.getIllness())) {
                                    patient.setSelected(true);
                                    break;
                                }
                            }
                        }
                        break;
                }
            }
            // Passing this makes the activity the adapter's SelectionListener, so tick changes
            // reach onSelectionChanged.
            patientAdapter = new DiseasePatientAdapter(context, patients, false, this);
            patientListView.setAdapter(patientAdapter);
        }
        if (patientAdapter != null) {
            patientAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs once the views are bound. With no INTENT_FROM_TYPE it falls back to TYPE_FOLLOW. It
     * then reads DISEASE_LIST by mode: in circle mode it is a comma list of illness names, so
     * "x,y" gives [x, y]; in follow mode it is the JSON list that sendResult writes, read back
     * with Gson.
     */
    @AfterViews
    void init() {
        confirmButton.setVisibility(View.VISIBLE);
        presenter = new UsablePatientPresenter(context, this);
        confirmButton.setText(R.string.confirm);
        titleView.setText(R.string.tv_choice_patient_by_disease);
        patientListView.setLayoutManager(new LinearLayoutManager(context));
        presenter.loadUsablePatients();
        // The count starts at zero, and onSelectionChanged rewrites it after each change.
        choiceCountView.setText(String.format(getString(R.string.tv_have_choice_preson), "0"));
        fromType = getIntent().getStringExtra("INTENT_FROM_TYPE");
        if (TextUtils.isEmpty(fromType)) {
            fromType = "TYPE_FOLLOW";
        }
        String diseas = getIntent().getStringExtra("DISEASE_LIST");
        switch (fromType) {
            case "TYPE_CIRCLE":
                if (!TextUtils.isEmpty(diseas)) {
                    String[] illnesses = diseas.split(",");
                    if (illnesses != null && illnesses.length > 0) {
                        selectedIllnesses = new ArrayList<>();
                        for (int i = 0; i < illnesses.length; i++) {
                            selectedIllnesses.add(illnesses[i]);
                        }
                    }
                }
                break;
            case "TYPE_FOLLOW":
                if (!TextUtils.isEmpty(diseas)) {
                    Gson gson = new Gson();
                    selectedPatients = gson.fromJson(diseas, new TypeToken<List<DiseasePatient>>() {
                    }.getType());
                }
                break;
        }


    }

    /**
     * Finishes without calling setResult, so the caller gets no DISEASE_LIST.
     */
    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }
}
