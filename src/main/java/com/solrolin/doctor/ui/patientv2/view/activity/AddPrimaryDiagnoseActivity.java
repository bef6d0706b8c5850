/*
 * Collects an initial-diagnosis record for a patient and saves it through MedicalRecordPresenter.
 * After the views are bound, init fills in the title and the current time, builds the checkbox
 * options from string arrays and reads the target user id. When the intent carries an existing
 * record, init then prefills the form from it. Tapping save gathers the checked result labels,
 * builds the request map and hands it to the presenter. The presenter calls back onRecordSaved or
 * onRecordSaveFailed, and both clear the pending flag; success also posts an ACSTreatRecordEvent
 * and closes the screen.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.patient.presenter.MedicalRecordPresenter;
import com.solrolin.doctor.ui.acs.mvp.LoadingView;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerListEntity;
import com.solrolin.doctor.ui.patientv2.entity.ACSTreatRecordEvent;
import com.solrolin.doctor.widget.FixGridLayout;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DateTimePickerUtil;

@EActivity(R.layout.acs_add_primary_diagnose_activity)
public class AddPrimaryDiagnoseActivity extends BaseActivity implements LoadingView {

    @ViewById
    TextView titleView;
    @ViewById
    TextView saveView;
    @ViewById
    TextView timeView;
    @ViewById
    FixGridLayout resultGrid;
    @ViewById
    FixGridLayout destinationGrid;
    @ViewById
    EditText otherDestinationInput;
    @ViewById
    EditText diagnoseInput;
    @ViewById
    EditText measuresInput;
    @ViewById
    LinearLayout destinationOtherLayout;
    @ViewById
    LinearLayout diagnoseLayout;

    /**
     * Empty means a new record; a non-empty id taken from an existing record makes
     * buildRecordParams include "id".
     */
    private String recordId = "";
    /**
     * Set from the intent in init, then replaced by the record's own target user when an existing
     * record is loaded.
     */
    private String targetUserId;

    private MedicalRecordPresenter presenter;
    /**
     * This blocks a second save while one is pending. It is cleared by onRecordSaveFailed or
     * onRecordSaved.
     */
    private boolean submitted = false;
    private ACSManagerListEntity recordDetail;

    /**
     * Label of the single chosen destination, kept current by the destination checkbox listeners;
     * it is null when none is checked and empty when the fifth option is chosen.
     */
    private String patientsTo;

    /**
     * Rebuilt in each onSaveClick before buildRecordParams reads it, so buildRecordParams must
     * only run after that.
     */
    private StringBuilder resultBuilder;


    /**
     * Builds the nested map sent to the presenter: form values go under "recordContent" and the
     * record's metadata sits at the top level.
     */
    private Map<String, Object> buildRecordParams() {
        Map<String, Object> recordContent = new HashMap<>();

        recordContent.put("time", timeView.getText().toString()); //初始诊断时间
        // Each label was appended with a trailing comma, so the last character is dropped. For
        // example "A,B," becomes "A,B", and no checked labels gives "".
        if (resultBuilder.length() > 0) {
            recordContent.put("result", resultBuilder.subSequence(0, resultBuilder.length() - 1));
        } else {
            recordContent.put("result", "");
        }
        recordContent.put("resultOther", diagnoseInput.getText().toString().trim());//诊断及冠心病危险分层,其他
        recordContent.put("measures", measuresInput.getText().toString().trim()); //处理措施
        recordContent.put("patientsTo", patientsTo);
        recordContent.put("patientsToOther", otherDestinationInput.getText().toString().trim());


        Map<String, Object> recordParam = new HashMap<>();
        // When recordId is empty the map carries no "id" at all.
        if (!TextUtils.isEmpty(recordId)) {
            recordParam.put("id", recordId);
        }
        recordParam.put("recordType", "TENTATIVE_DIAGNOSIS");
        recordParam.put("recordTypeName", getString(R.string.acs_primary_diagnose));
        recordParam.put("recordAddUserType", "type_doc");
        recordParam.put("recordAddUserId", SPUtils.getUserInfo(context).userId);
        recordParam.put("recordTargetUserId", targetUserId);
        recordParam.put("recordContent", recordContent);
        return recordParam;
    }

    /**
     * Prefills the form only when the intent's "acs_record_detail" entry is present and has a
     * record type; otherwise the defaults from init stay.
     */
    private void fillFromRecord() {
        this.recordDetail = (ACSManagerListEntity) getIntent().getSerializableExtra("acs_record_detail");
        if (recordDetail != null && recordDetail.getRecordType() != null) {

            recordId = recordDetail.getId();
            targetUserId = recordDetail.getRecordTargetUserId();

            // Overwrites the current time that init wrote into the field.
            timeView.setText(recordDetail.getRecordContent().getTime());//初始诊断时间
            measuresInput.setText(recordDetail.getRecordContent().getMeasures());//处理措施
            if (!TextUtils.isEmpty(recordDetail.getRecordContent().getResultOther())) {//诊断及冠心病危险分层，其他
                diagnoseLayout.setVisibility(View.VISIBLE);
                diagnoseInput.setText(recordDetail.getRecordContent().getResultOther());
            } else {
                diagnoseLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(recordDetail.getRecordContent().getPatientsToOther())) {
                destinationOtherLayout.setVisibility(View.VISIBLE);
                otherDestinationInput.setText(recordDetail.getRecordContent().getPatientsToOther());
            } else {
                destinationOtherLayout.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(recordDetail.getRecordContent().getResult())) {//诊断及冠心病危险分层
                // Each stored label is matched against the known options and checks the checkbox
                // at the matching position, so the order of the option array must match these
                // cases; unknown labels are skipped. Checking the last result option also fires
                // its listener, which shows the diagnosis input.
                String[] result = recordDetail.getRecordContent().getResult().split(",");
                for (String s : result) {
                    switch (s) {
                        case "持续性胸闷/胸痛":
                            ((CheckBox) resultGrid.getChildAt(0)).setChecked(true);
                            break;
                        case "间接性胸闷/胸痛":
                            ((CheckBox) resultGrid.getChildAt(1)).setChecked(true);
                            break;
                        case "休克":
                            ((CheckBox) resultGrid.getChildAt(2)).setChecked(true);
                            break;
                        case "恶性心率失常":
                            ((CheckBox) resultGrid.getChildAt(3)).setChecked(true);
                            break;
                        case "合并出血":
                            ((CheckBox) resultGrid.getChildAt(4)).setChecked(true);
                            break;
                        case "腹痛":
                            ((CheckBox) resultGrid.getChildAt(5)).setChecked(true);
                            break;
                        case "其他":
                            ((CheckBox) resultGrid.getChildAt(6)).setChecked(true);
                            break;
                    }
                }
            }
            if (!TextUtils.isEmpty(recordDetail.getRecordContent().getPatientsTo())) {
                // Labels map to an index, and unknown ones stay at -1 and check nothing. Checking
                // a destination fires its listener, which unchecks the others and sets patientsTo,
                // so if several labels are stored only the last known one stays checked.
                String[] pTo = recordDetail.getRecordContent().getPatientsTo().split(",");
                for (String s : pTo) {
                    int index = -1;
                    switch (s) {
                        case "心内科":
                            index = 0;
                            break;
                        case "导管室":
                            index = 1;
                            break;
                        case "医嘱离院":
                            index = 2;
                            break;
                        case "自行离院":
                            index = 3;
                            break;
                        case "其他":
                            index = 4;
                            break;
                    }
                    switch (index) {
                        case 0:
                            ((CheckBox) destinationGrid.getChildAt(0)).setChecked(true);
                            break;
                        case 1:
                            ((CheckBox) destinationGrid.getChildAt(1)).setChecked(true);
                            break;
                        case 2:
                            ((CheckBox) destinationGrid.getChildAt(2)).setChecked(true);
                            break;
                        case 3:
                            ((CheckBox) destinationGrid.getChildAt(3)).setChecked(true);
                            break;
                        case 4:
                            ((CheckBox) destinationGrid.getChildAt(4)).setChecked(true);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onRecordSaveFailed() {
            submitted = false;
    }

    @Click(R.id.tv_right)
    void onSaveClick() {
        // Gathers the labels of checked result boxes in grid order, skipping the box whose text
        // equals the "other" string; the free text for that option is sent separately as
        // resultOther.
        if (!submitted) {
            //处理结果判断
            resultBuilder = new StringBuilder();
            for (int i = 0; i < resultGrid.getChildCount(); i++) {
               final CheckBox cb = (CheckBox) resultGrid.getChildAt(i);
                if (cb.isChecked() && !getString(R.string.acs_other).equals(cb.getText().toString())) {
                    resultBuilder.append(cb.getText().toString()+",");
                }
            }
            // This is set before the request, so repeat taps do nothing until onRecordSaveFailed or
            // onRecordSaved.
            submitted = true;
            presenter.saveMedicalRecord(buildRecordParams());
        }
    }

    @Click(R.id.rl_left)
    void back() {
        // Closes the screen without saving.
        appManager.finishActivity();
    }

    @Override
    public void onRecordSaved() {
        //表单保存成功
        submitted = false;
        // Notifies RxBus subscribers of ACSTreatRecordEvent before this screen finishes.
        RxBus.getDefault().post(new ACSTreatRecordEvent());
        toast.shortToast(getString(R.string.tv_save_success));
        appManager.finishActivity();
    }

    /**
     * 初始诊断时间选择
     */
    @Click(R.id.tv_acs_diagnose_time)
    void pickDiagnoseTime() {
            // timeView is passed so the picker can write into it; buildRecordParams reads "time"
            // from that view's text.
            DateTimePickerUtil.showDateTimeYMDHMPicker(context, timeView, false);
    }


    /**
     * Inflates one checkbox per entry of each string array into the two grids. Result options can
     * be checked independently, and only the "other" one toggles the extra diagnosis input.
     * Destination options get their listeners afterwards so that they act as one choice.
     */
    public void buildOptionViews() {
        String[] conditions = getResources().getStringArray(R.array.acs_condition_title);
        for (int i = 0; i < conditions.length; i++) {
            // Inflated without a parent; each checkbox gets its layout params when it is added to
            // the grid.
            View v = LayoutInflater.from(context).inflate(R.layout.acs_check_box, null);
            final CheckBox cb = (CheckBox) v.findViewById(R.id.cb);
            cb.setText(conditions[i]);
            if (getString(R.string.acs_other).equals(conditions[i])) {
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            diagnoseLayout.setVisibility(View.VISIBLE);
                        } else {
                            diagnoseLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
            resultGrid.addView(v);
        }

        final String[] patientsGo = getResources().getStringArray(R.array.acs_patient_go);
        for (int i = 0; i < patientsGo.length; i++) {
            View v = LayoutInflater.from(context).inflate(R.layout.acs_check_box, null);
            final CheckBox cb = v.findViewById(R.id.cb);
            cb.setText(patientsGo[i]);
            destinationGrid.addView(v);
        }
        // destination options behave as a single choice; the fifth one reveals the free-text input
        for (int i = 0; i < destinationGrid.getChildCount(); i++) {
            // j is captured for each listener so that each one knows its own position.
            final int j = i;
            final CheckBox cb = (CheckBox) destinationGrid.getChildAt(i);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Unchecking a checked box re-enters its listener with isChecked false,
                        // which sets patientsTo to null and hides the input. patientsTo is
                        // assigned after this loop so that those resets don't overwrite the new
                        // choice.
                        for (int n = 0; n < destinationGrid.getChildCount(); n++) {
                            if (j != n) {
                                ((CheckBox) destinationGrid.getChildAt(n)).setChecked(false);
                            }
                        }
                        patientsTo = patientsGo[j];
                        // Position 4 is the fifth option: its label is not sent, patientsTo
                        // becomes empty, and the free-text field, sent as patientsToOther, is
                        // shown instead.
                        if (j == 4) {
                            patientsTo = "";
                            destinationOtherLayout.setVisibility(View.VISIBLE);
                        } else {
                            destinationOtherLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        patientsTo = null;
                        destinationOtherLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }


    @AfterViews
    void init() {
        titleView.setText(getString(R.string.acs_primary_diagnose));
        saveView.setText(getString(R.string.save));
        // Defaults to now; fillFromRecord may replace it.
        timeView.setText(DateUtils.getNow(DateUtils.FORMAT_C_ZN));//初始化诊断时间
        // The options must exist before fillFromRecord checks grid children by index.
        buildOptionViews();

        targetUserId = getIntent().getStringExtra("intent_userid");
        // This activity is passed as the LoadingView whose onRecordSaved and onRecordSaveFailed it
        // implements.
        presenter = new MedicalRecordPresenter(context, this);

        fillFromRecord();

    }
}
