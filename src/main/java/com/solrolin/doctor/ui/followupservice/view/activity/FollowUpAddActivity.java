/*
 * Runs the screen that creates a new follow-up or edits an existing one. The user picks a form
 * (request 17), a set of patients (request 18), a send time and an end time, and turns SMS
 * reminders on or off; the send button then checks the input and passes it to followUpPresenter. A
 * non-empty FOLLOW_UP_ID extra puts the screen in edit mode: the detail is loaded and handed back
 * through showDetail, and followUpDetail being non-null then changes the checks, the arguments
 * sent and the success message. Patients come from one of three sources, and onActivityResult
 * keeps only the latest source, clearing the lists the other sources left.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.callback.FollowUpDetailView;
import com.solrolin.doctor.ui.callback.FollowUpInfoView;
import com.solrolin.doctor.ui.followupservice.entity.ChooseSexAge;
import com.solrolin.doctor.ui.followupservice.entity.DiseasePatient;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpDetailInfo;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpInfo;
import com.solrolin.doctor.ui.followupservice.entity.FormInfo;
import com.solrolin.doctor.ui.followupservice.entity.SelectPatient;
import com.solrolin.doctor.ui.h.presenter.FollowUpEditPresenter;
import com.solrolin.doctor.ui.h.presenter.FollowUpListPresenter;
import com.rentaria.util.date.DateUtils;
import com.rentaria.widget.ToastDialogV2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DateTimePickerUtil;

/**
 * Implements both detail and info view callbacks so one screen can receive the loaded detail and
 * the completion calls of two presenters; showFollowUps and showFollowUpsLoading do nothing here.
 */
@EActivity(R.layout.followup_add_activity)
public class FollowUpAddActivity extends BaseActivity implements FollowUpDetailView, FollowUpInfoView {


    @ViewById(R.id.tv_form_name)
    TextView formNameView;
    @ViewById(R.id.tv_patient_count)
    TextView patientCountView;
    /**
     * Holds the send time as text written by the date-time picker or by showDetail; the send step
     * appends ":00" and parses it, so the text must stay in that picker's format.
     */
    @ViewById(R.id.tv_send_time)
    TextView sendTimeView;
    @ViewById(R.id.tv_end_time)
    TextView endTimeView;
    @ViewById(R.id.tv_title)
    TextView titleView;
    /**
     * Shows the SMS reminder state held in isTrue; the two must be changed together.
     */
    @ViewById(R.id.iv_switch)
    ImageView switchImage;
    /**
     * Visible only in edit mode, when there is a follow-up id to delete.
     */
    @ViewById(R.id.btn_delete)
    Button deleteButton;
    @ViewById(R.id.btn_send)
    Button sendButton;


    /**
     * Loads the detail in edit mode and submits the create or save request.
     */
    private FollowUpEditPresenter followUpPresenter;
    /**
     * Form picked through request 17; its id is sent only when creating, because edit mode sends
     * the stored table id of followUpDetail.
     */
    private FormInfo formInfo;
    /**
     * Empty or absent means create mode; otherwise it is the follow-up being edited and, on
     * confirm, deleted.
     */
    private String followUpId;
    /**
     * Patients picked from "my patients"; at send time it is replaced by a copy of
     * selectedPatients when that list is non-empty, and it is the list serialised into the
     * request.
     */
    private List<SelectPatient> chosenPatients;
    /**
     * Disease groups as returned by the picker, kept so the picker can be opened again with the
     * same groups selected.
     */
    private List<DiseasePatient> diseasePatients;
    /**
     * SMS reminder flag, sent as 1 or 0; it starts true to match the switch image set in init.
     */
    private boolean isTrue = true;

    /**
     * Null until showDetail runs; non-null means edit mode in the send checks, the request
     * arguments and the success message.
     */
    private FollowUpDetailInfo followUpDetail;


    /**
     * Result of the sex and age filter; its getId value holds a JSON list of patients that is
     * parsed into selectedPatients.
     */
    private ChooseSexAge sexAgeData;

    /**
     * Kept in a field so the dialog's own button listeners can dismiss it.
     */
    private ToastDialogV2 alertDialog;
    /**
     * Used only to stop (delete) the current follow-up from the confirm dialog.
     */
    private FollowUpListPresenter deletePresenter;
    /**
     * Flat list of patient ids built from a disease or sex/age pick; the send step copies it into
     * chosenPatients.
     */
    private List<SelectPatient> selectedPatients;

    /**
     * Flips the reminder flag and its image together, so each tap alternates on, off, on.
     */
    @Click(R.id.iv_switch)
    void switchButton() {
        if (isTrue) {
            switchImage.setImageResource(R.mipmap.jc_switch_off);
            isTrue = false;
        } else {
            switchImage.setImageResource(R.mipmap.jc_switch_on);
            isTrue = true;
        }
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    /**
     * Runs once the views are bound; it chooses create or edit mode from the intent extra and sets
     * the button texts to match.
     */
    @AfterViews
    void init() {
        followUpPresenter = new FollowUpEditPresenter(context, this);
        deletePresenter = new FollowUpListPresenter(context, this);
        followUpId = getIntent().getStringExtra("FOLLOW_UP_ID");

        if (TextUtils.isEmpty(followUpId)) {
            deleteButton.setVisibility(View.GONE);
            sendButton.setText(R.string.tv_send_follow_up);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            sendButton.setText(R.string.tv_save_this_change);
            // The detail arrives later through showDetail; until then followUpDetail stays null
            // and the screen acts as in create mode.
            followUpPresenter.loadFollowUpDetail(followUpId);
        }
        titleView.setText(R.string.tv_send_followup);
        switchImage.setImageResource(R.mipmap.jc_switch_on);
    }

    /**
     * Chooses the send or change message by whether a detail was loaded, sets the main screen's
     * static refresh flag, and closes this screen.
     */
    @Override
    public void showDetailEmpty() {
        FollowUpMainActivityMvp.needRefresh = true;
        if (followUpDetail == null) {
            toast.shortToast(R.string.tv_send_success);
        } else {
            toast.shortToast(R.string.tv_change_success);
        }
        appManager.finishActivity(this);
    }

    /**
     * Shows the delete message, sets the same refresh flag as a save, and closes the screen.
     */
    @Override
    public void showFollowUpsEmpty() {
        FollowUpMainActivityMvp.needRefresh = true;
        toast.shortToast(R.string.tv_delete_success);
        appManager.finishActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled picker leaves every field unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // 选择随访表单
                    case 17:
                        // A null form leaves the earlier choice and its label in place.
                        formInfo = (FormInfo) data.getSerializableExtra("form_info");
                        if (formInfo != null) {
                            formNameView.setText(formInfo.getTableName());
                        }
                        break;
                    // 选择随访患者
                    case 18:
                        // patient_from and patient_list are set by the patient source picker for
                        // the "my patients" and disease sources; a sex/age result carries
                        // patient_sex instead and no patient_from.
                        String patientFrom = data.getStringExtra("patient_from");
                        String resultList = data.getStringExtra("patient_list");
                        if (data.getSerializableExtra("patient_sex") != null) {
                            sexAgeData = (ChooseSexAge) data.getSerializableExtra("patient_sex");
                            if (sexAgeData != null) {
                                // A sex/age pick replaces the other two sources: their lists are
                                // cleared and the patients are parsed from the JSON in
                                // sexAgeData's id.
                                if (chosenPatients != null) {
                                    chosenPatients.clear();
                                }
                                if (diseasePatients != null) {
                                    diseasePatients.clear();
                                }
                                selectedPatients = new Gson().fromJson(sexAgeData.getId(),
                                        new TypeToken<List<SelectPatient>>() {
                                        }.getType());
                                patientCountView.setText("" + selectedPatients.size());
                            }
                        }

                        // An empty source means the result was a sex/age pick only, already
                        // handled above, so nothing more is read.
                        if (TextUtils.isEmpty(patientFrom)) {
                            break;
                        }
                        switch (patientFrom) {
                            case "patient_my":
                                // A "my patients" pick becomes the single source: selectedPatients
                                // is cleared and sexAgeData dropped, so the send step will not
                                // overwrite chosenPatients with older ids.
                                chosenPatients = new Gson().fromJson(resultList,
                                        new TypeToken<List<SelectPatient>>() {
                                        }.getType());
                                if (chosenPatients != null) {
                                    patientCountView.setText("" + chosenPatients.size());
                                    if (selectedPatients != null) {
                                        selectedPatients.clear();
                                    }
                                    sexAgeData = null;
                                    if (diseasePatients != null) {
                                        diseasePatients.clear();
                                    }
                                }
                                break;
                            case "patient_disease":
                                // The disease groups are flattened into unique patient ids in
                                // selectedPatients, and the count shown is that number of unique
                                // ids, not the number of groups.
                                diseasePatients = new Gson().fromJson(resultList,
                                        new TypeToken<List<DiseasePatient>>() {
                                        }.getType());
                                if (diseasePatients != null) {
                                    collectPatientsFromDiseases(diseasePatients);
                                    if (chosenPatients != null) {
                                        chosenPatients.clear();
                                    }
                                    sexAgeData = null;
                                    patientCountView.setText("" + selectedPatients.size());

                                }
                                break;
                            case "patient_sex":
                                break;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 合并各疾病分组中的患者 id，过滤掉重复的人员
     */
    private void collectPatientsFromDiseases(List<DiseasePatient> diseasePatients) {
        // Reuses the existing list so any reference to it sees the new contents, or creates it on
        // first use.
        if (selectedPatients != null) {
            selectedPatients.clear();
        } else {
            selectedPatients = new ArrayList<>();
        }
        // Joins every group's user ids into one comma-separated string; for groups "a,b" and "b,c"
        // this gives "a,b,b,c,".
        String diseaseGroupId = "";
        for (DiseasePatient disease : diseasePatients) {
            diseaseGroupId += disease.getUserIds() + ",";
        }

        String[] patientGroupId = diseaseGroupId.split(",");
        // The map keys remove duplicates, so the example above yields the three ids a, b and c;
        // empty pieces from blank groups are skipped, and the order follows HashMap iteration, not
        // the input.
        Map<String, String> map = new HashMap<>();
        for (String s : patientGroupId) {
            if (!TextUtils.isEmpty(s)) {
                map.put(s, s);
            }
        }
        for (String key : map.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                selectedPatients.add(new SelectPatient(key));
            }
        }
    }


    @Click(value = {R.id.rl_follow_form, R.id.rl_follow_patient, R.id.rl_follow_time, R.id.rl_follow_end_time, R.id.btn_delete, R.id.btn_send})
    void onActionClick(View view) {
        // Handles every clickable row and both buttons of the screen by the id of the view
        // clicked.
        switch (view.getId()) {
            case R.id.rl_follow_form:
                // Opens the form picker; its result comes back as request 17 in onActivityResult.
                uiControler.goChooseFollowUpForm(this, 17);
                break;
            case R.id.rl_follow_patient:
                // Passes the current selection so the picker opens with it pre-selected; empty
                // lists are left out rather than sent as "[]".
                Bundle patientListData = new Bundle();
                if (chosenPatients != null && chosenPatients.size() > 0) {
                    patientListData.putSerializable("PATIENT_LIST", new Gson().toJson(chosenPatients));
                }
                if (diseasePatients != null && diseasePatients.size() > 0) {
                    patientListData.putSerializable("DISEASE_LIST", new Gson().toJson(diseasePatients));
                }
                if (sexAgeData != null) {
                    patientListData.putSerializable("sex_age", sexAgeData);
                }
                uiControler.goChooseFollowUpPatient(this, 18, patientListData);
                break;
            case R.id.rl_follow_time:
                // The picker writes the chosen date and time straight into the given TextView.
                DateTimePickerUtil.showDateTimeYMDHMPicker(context, sendTimeView,false);
                break;
            case R.id.rl_follow_end_time:
                DateTimePickerUtil.showDateTimeYMDHMPicker(context, endTimeView,false);
                break;
            case R.id.btn_send:
                // A form is required only when creating, since edit mode reuses the table id of
                // the loaded detail.
                if (followUpDetail == null && formInfo == null) {
                    toast.shortToast(R.string.tv_please_choice_follow_form);
                    return;
                }

                // A disease or sex/age pick is moved into chosenPatients, the one list that is
                // checked and sent, whatever source it came from.
                if (selectedPatients != null && selectedPatients.size() > 0) {
                    chosenPatients = new ArrayList<>();
                    chosenPatients.addAll(selectedPatients);
                }

                // Patients are required only when creating; in edit mode an empty selection is
                // sent as an empty string.
                if (followUpDetail == null) {
                    if (chosenPatients == null || chosenPatients.size() <= 0) {
                        toast.shortToast(R.string.tv_please_choice_follow_up_patient);
                        return;
                    }
                }
                if (TextUtils.isEmpty(sendTimeView.getText().toString())) {
                    toast.shortToast(R.string.tv_please_choice_follow_up_send_time);
                    return;
                }
                if (TextUtils.isEmpty(endTimeView.getText().toString())) {
                    toast.shortToast(R.string.tv_please_choice_followup_end_time);
                    return;
                }
                // The same DateUtils check is applied to the send time against the current time
                // and then to the end time against the send time; true from either rejects the
                // input with its own message.
                try {
                    if (DateUtils.isTodayAfter2hm(sendTimeView.getText().toString() + ":00", DateUtils.getNow(DateUtils.FORMAT_LONG))) {
                        toast.shortToast(R.string.tv_please_choice_right_time);
                        return;
                    }
                    if (DateUtils.isTodayAfter2hm(endTimeView.getText().toString() + ":00", sendTimeView.getText().toString() + ":00")) {
                        toast.shortToast(R.string.tv_please_choice_right_time_1);
                        return;
                    }

                    // Arguments are the follow-up id ("" when new), the form or table id, both
                    // times with ":00" added, the patients as JSON or "", and the reminder flag as
                    // 1 or 0.
                    followUpPresenter.createFollowUp(followUpDetail == null ? "" : followUpDetail.getId(), followUpDetail == null ? formInfo.getId() : followUpDetail.getFlowUpTableId(), sendTimeView.getText().toString() + ":00", endTimeView.getText().toString() + ":00", chosenPatients == null || chosenPatients.size() <= 0 ? "" : gson.toJson(chosenPatients), isTrue ? 1 : 0);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_delete:
                showDeleteConfirmDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Builds a two-button dialog; confirm asks deletePresenter to stop the follow-up with
     * followUpId and dismisses, and cancel only dismisses.
     */
    private void showDeleteConfirmDialog() {
        alertDialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN)
                .setMessage(getString(R.string.tv_are_you_sure_to_delete_this_followup))
                .setMainBtnText(getString(R.string.confirm))
                .setSecondaryBtnText(getString(R.string.cancel))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deletePresenter.stopFollowUp(followUpId);
                        alertDialog.dismiss();
                    }
                })
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                })
                .create();
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override
    public void showDetail(FollowUpDetailInfo detail) {
        // A null detail leaves the screen unchanged; otherwise storing it switches the send step
        // to edit mode.
        if (detail != null) {
            followUpDetail = detail;
            formNameView.setText(detail.getTableName());
            // Shows the stored patient count, while chosenPatients stays null until the user picks
            // patients again.
            patientCountView.setText("" + detail.getUserCount());
            // The server times are parsed and shown in the FORMAT_C_ZN layout, the text the send
            // step later reads back.
            sendTimeView.setText(DateUtils.format(DateUtils.parse(detail.getFlowUpSendDatetime()), DateUtils.FORMAT_C_ZN));
            endTimeView.setText(DateUtils.format(DateUtils.parse(detail.getFlowUpEndDate()), DateUtils.FORMAT_C_ZN));

            // Only "0" and "1" change the reminder state; any other value keeps the current
            // switch.
            switch (detail.getAreSmsReminders()) {
                case "0":
                    isTrue = false;
                    switchImage.setImageResource(R.mipmap.jc_switch_off);
                    break;
                case "1":
                    isTrue = true;
                    switchImage.setImageResource(R.mipmap.jc_switch_on);
                    break;
            }
        }
    }

    @Override
    public void showFollowUps(Integer pages, List<FollowUpInfo> followUps, boolean isNextPage) {

    }

    @Override
    public void showFollowUpsLoading() {

    }
}
