/*
 * Lets a doctor enter, or edit, the onset information of an acute coronary record for a patient
 * and send it to be saved. init stamps the current time and inflates one check box per severity
 * title. It then prefills the form from a record passed in the intent, and only after that wires
 * the toggles that show the "other" inputs. On save, submit copies the check boxes and radio
 * buttons into fields, and buildRecordParams packs them with record metadata into a nested map for
 * the presenter. The LoadingView callbacks onRecordSaved and onRecordSaveFailed clear the
 * submitting flag, and a success also posts an RxBus event and closes the screen.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * ************************************************
 * description：医生端--急性冠脉--病情信息（本次发病信息）
 * ************************************************
 */
@EActivity(R.layout.acs_add_attack_info_activity)
public class AddAttackInfoActivity extends BaseActivity implements LoadingView {
    @ViewById
    TextView titleView;
    @ViewById
    TextView saveButton;

    @ViewById
    TextView attackTimeView;        //发病时间
    @ViewById
    EditText diseaseAddressInput;//发病地址
    @ViewById
    EditText severityOtherInput;  //病情严重程度其他原因
    @ViewById
    EditText vitalSignsOtherInput;//意识其他情形
    @ViewById
    EditText breatheInput;//呼吸
    @ViewById
    EditText pulseInput;//脉搏
    @ViewById
    EditText heartRateInput;//心率
    @ViewById
    EditText bloodPressureInput;
    @ViewById
    LinearLayout severityOtherLayout;
    @ViewById
    LinearLayout vitalSignsOtherLayout;
    @ViewById
    FixGridLayout severityGrid;//病情严重程度
    @ViewById
    RadioButton soberRadio;//清醒
    @ViewById
    RadioButton dimRadio;//模糊
    @ViewById
    RadioButton otherVitalSignsRadio;//意识其他
    @ViewById
    RadioButton killipClass1Radio;
    @ViewById
    RadioButton killipClass2Radio;
    @ViewById
    RadioButton killipClass3Radio;
    @ViewById
    RadioButton killipClass4Radio;
    @ViewById
    RadioGroup vitalSignsGroup;

    /**
     * Built in init with this activity as its view, so the save result comes back through
     * onRecordSaved or onRecordSaveFailed.
     */
    private MedicalRecordPresenter presenter;
    /**
     * Taken from the "intent_userid" extra, then overwritten by the record's target user id when
     * an existing record is being edited.
     */
    private String targetUserId;
    /**
     * Blocks a second save while one is pending: it is set before the presenter call and cleared
     * by both callbacks. If neither callback ever runs, later taps on save do nothing.
     */
    private boolean submitting = false;
    private String[] severityTitles;
    /**
     * Stays empty for a new record, and buildRecordParams sends an "id" only when this is
     * non-empty.
     */
    private String recordId = "";
    private ACSManagerListEntity record;
    /**
     * Rebuilt on every submit, holding each checked title followed by a comma, for example "A,B,".
     */
    private StringBuilder selectedSeverities;
    /**
     * Unlike selectedSeverities this is not reset per submit: if no radio is checked it keeps the
     * previous value, or null if none was ever chosen. killipValue behaves the same way.
     */
    private String vitalSignsValue;
    private String killipValue;

    /**
     * Order matters here. The check boxes must exist before fillFromRecord and bindListeners
     * address them by child index. Listeners are bound after prefilling, so the setChecked calls
     * during prefill do not fire them, which is why fillFromRecord sets the "other" layouts'
     * visibility itself.
     */
    @AfterViews
    void init() {
        titleView.setText(getString(R.string.acs_attack_info));
        saveButton.setText(getString(R.string.save));
        targetUserId = getIntent().getStringExtra("intent_userid");

        // Default onset time is now; fillFromRecord replaces it with the stored time when editing.
        attackTimeView.setText(DateUtils.getNow(DateUtils.FORMAT_C_ZN));
        presenter = new MedicalRecordPresenter(context, this);
        addSeverityCheckBoxes();

        fillFromRecord();
        bindListeners();
    }

    @Click(R.id.tv_acs_attack_time)
    void showTimePicker(){
        // The picker is handed attackTimeView, whose text is later read as the "time" value.
        DateTimePickerUtil.showDateTimeYMDHMPicker(context, attackTimeView,false);
    }

    /**
     * Adds one box per entry of acs_condition_title, in array order. That order is relied on
     * elsewhere: fillFromRecord checks boxes by indexes 0 to 6, and bindListeners uses index 6.
     * submit casts each grid child straight to CheckBox, so the inflated layout's root must itself
     * be the CheckBox.
     */
    public void addSeverityCheckBoxes() {
        severityTitles = getResources().getStringArray(R.array.acs_condition_title);
        for (int i = 0; i < severityTitles.length; i++) {
            View checkBox = LayoutInflater.from(context).inflate(R.layout.acs_check_box, null);
            CheckBox box = (CheckBox) checkBox.findViewById(R.id.cb);
            box.setText(severityTitles[i]);
            severityGrid.addView(checkBox);
        }
    }

    @Click(R.id.tv_right)
    void submit() {
        if (!submitting) {
            selectedSeverities = new StringBuilder();
            // Walks the boxes in grid order, so checking boxes 0 and 2 gives "title0,title2,",
            // with the trailing comma dropped later.
            for (int i = 0; i < severityGrid.getChildCount(); i++) {
                CheckBox box = (CheckBox) severityGrid.getChildAt(i);
                if (box.isChecked()) {
                    selectedSeverities.append(box.getText().toString() + ",");
                }
            }
            // The three checks cover the awareness group. When none is checked, vitalSignsValue is
            // left as it was.
            if (soberRadio.isChecked()) {
                vitalSignsValue = getString(R.string.acs_sober);
            } else if (dimRadio.isChecked()) {
                vitalSignsValue = getString(R.string.acs_dim);
            } else if (otherVitalSignsRadio.isChecked()) {
                vitalSignsValue = getString(R.string.acs_other);
            }

            if (killipClass1Radio.isChecked()) {
                killipValue = getString(R.string.acs_class_1);
            } else if (killipClass2Radio.isChecked()) {
                killipValue = getString(R.string.acs_class_2);
            } else if (killipClass3Radio.isChecked()) {
                killipValue = getString(R.string.acs_class_3);
            } else if (killipClass4Radio.isChecked()) {
                killipValue = getString(R.string.acs_class_4);
            }
            // The flag is raised before the call, so a quick second tap cannot send the record
            // twice.
            submitting = true;
            presenter.saveMedicalRecord(buildRecordParams());
        }

    }

    @Click(R.id.rl_left)
    void back(){
        appManager.finishActivity();
    }

    /**
     * Returns an outer map of record metadata whose "recordContent" entry is the map of form
     * values. It depends on submit having filled selectedSeverities, vitalSignsValue and
     * killipValue first.
     */
    private Map<String, Object> buildRecordParams() {
        Map<String, Object> paramsContent = new HashMap<>();
        paramsContent.put("time", attackTimeView.getText().toString());               //发病时间
        paramsContent.put("diseaseAddress", diseaseAddressInput.getText().toString().trim());                    //发病地址
        // Drops the trailing comma, so "A,B," becomes "A,B". The value stored is the CharSequence
        // from subSequence, not a String. With nothing checked the value is "".
        if (selectedSeverities.length() > 0) {                                              //病情评估
            paramsContent.put("evaluatingSeverity",selectedSeverities.subSequence(0, selectedSeverities.length() - 1));
        } else {
            paramsContent.put("evaluatingSeverity","");
        }
        paramsContent.put("evaluatingSeverityOther", severityOtherInput.getText().toString().trim());//病情（其他）
        // May be null when no awareness radio has ever been checked; the same holds for "Killip"
        // below.
        paramsContent.put("vitalSigns", vitalSignsValue);                                  //意识，一般情形
        paramsContent.put("vitalSignsOther", vitalSignsOtherInput.getText().toString().trim());    //意识（其他），一般情形（其他）
        paramsContent.put("Killip", killipValue);                                             //killip分级
        paramsContent.put("breathe", breatheInput.getText().toString().trim());        //呼吸
        paramsContent.put("pulse", pulseInput.getText().toString().trim());            //脉搏
        paramsContent.put("heartRate", heartRateInput.getText().toString().trim());    //心率
        paramsContent.put("bloodPressure", bloodPressureInput.getText().toString().trim());//血压

        Map<String, Object> params = new HashMap<>();
        // The id is sent only when editing, and a new record goes without one.
        if (!TextUtils.isEmpty(recordId)) {
            params.put("id", recordId);
        }

        params.put("recordType", "ONSET_INFO");    //类型
        params.put("recordTypeName", getString(R.string.acs_attack_info));  //类型名称
        params.put("recordAddUserType", "type_doc");
        // The adding doctor is the logged-in user read from SPUtils.
        params.put("recordAddUserId", SPUtils.getUserInfo(context).userId);
        params.put("recordTargetUserId", targetUserId);
        params.put("recordContent", paramsContent);
        return params;
    }

    @Override
    public void onRecordSaved() {
        submitting = false;
        RxBus.getDefault().post(new ACSTreatRecordEvent());
        toast.shortToast(getString(R.string.tv_save_success));
        appManager.finishActivity();
    }

    @Override
    public void onRecordSaveFailed() {
        submitting = false;
    }

    private void bindListeners() {
        // Shows the free-text awareness field only while the rb_other radio, bound to
        // otherVitalSignsRadio, is selected, and hides it otherwise.
        vitalSignsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //意识，一般情形切换
                if (checkedId == R.id.rb_other) {
                    vitalSignsOtherLayout.setVisibility(View.VISIBLE);
                } else {
                    vitalSignsOtherLayout.setVisibility(View.GONE);
                }
            }
        });

        // Index 6 assumes acs_condition_title has at least seven entries and that the seventh is
        // the one fillFromRecord matches as "其他". With fewer entries, getChildAt returns null and
        // the next line throws.
        CheckBox checkBox = (CheckBox) severityGrid.getChildAt(6);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    severityOtherLayout.setVisibility(View.VISIBLE);
                } else {
                    severityOtherLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void fillFromRecord() {
        // Editing mode applies only when this extra is present and its record type is non-null;
        // otherwise the form keeps its new-record defaults.
        record = (ACSManagerListEntity) getIntent().getSerializableExtra("acs_record_detail");
        if(record != null && record.getRecordType() != null ){
            recordId = record.getId();
            targetUserId = record.getRecordTargetUserId();

            attackTimeView.setText(record.getRecordContent().getTime());
            diseaseAddressInput.setText(record.getRecordContent().getDiseaseAddress());

            // Visibility is set directly here because the toggle listeners are not bound yet.
            if (!TextUtils.isEmpty(record.getRecordContent().getEvaluatingSeverityOther())) {
                severityOtherLayout.setVisibility(View.VISIBLE);
                severityOtherInput.setText(record.getRecordContent().getEvaluatingSeverityOther());
            } else {
                severityOtherLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(record.getRecordContent().getVitalSignsOther())) {
                vitalSignsOtherLayout.setVisibility(View.VISIBLE);
                vitalSignsOtherInput.setText(record.getRecordContent().getVitalSignsOther());
            } else {
                vitalSignsOtherLayout.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(record.getRecordContent().getEvaluatingSeverity())){
                // Splits the comma list in the same format buildRecordParams produces and checks
                // the box at each literal's fixed index. Unknown items are ignored. These literals
                // must match the array titles, because submit sends box text, not indexes.
                String[] severities = record.getRecordContent().getEvaluatingSeverity().split(",");
                for(String item:severities){
                    switch (item){
                        case "持续性胸闷/胸痛":
                            ((CheckBox) severityGrid.getChildAt(0)).setChecked(true);
                            break;
                        case "间接性胸闷/胸痛":
                            ((CheckBox) severityGrid.getChildAt(1)).setChecked(true);
                            break;
                        case "休克":
                            ((CheckBox) severityGrid.getChildAt(2)).setChecked(true);
                            break;
                        case "恶性心率失常":
                            ((CheckBox) severityGrid.getChildAt(3)).setChecked(true);
                            break;
                        case "合并出血":
                            ((CheckBox) severityGrid.getChildAt(4)).setChecked(true);
                            break;
                        case "腹痛":
                            ((CheckBox) severityGrid.getChildAt(5)).setChecked(true);
                            break;
                        case "其他":
                            ((CheckBox) severityGrid.getChildAt(6)).setChecked(true);
                            break;
                    }
                }
            }

            // An unmatched stored value leaves every awareness radio unchecked.
            if(!TextUtils.isEmpty(record.getRecordContent().getVitalSigns())){
                String sign = record.getRecordContent().getVitalSigns();
                switch (sign){
                    case "清醒":
                        soberRadio.setChecked(true);
                        break;
                    case "模糊":
                        dimRadio.setChecked(true);
                        break;
                    case "其他":
                        otherVitalSignsRadio.setChecked(true);
                        break;
                }
            }

            // Maps the stored Killip text to one of the four class radios; any other text leaves
            // all four unchecked.
            if(!TextUtils.isEmpty(record.getRecordContent().getKillip())){
                String killip = record.getRecordContent().getKillip();
                switch (killip){
                    case "I级":
                        killipClass1Radio.setChecked(true);
                        break;
                    case "II级":
                        killipClass2Radio.setChecked(true);
                        break;
                    case "III级":
                        killipClass3Radio.setChecked(true);
                        break;
                    case "IV级":
                        killipClass4Radio.setChecked(true);
                        break;
                }
            }

            // The vital-sign inputs are copied back as plain text, unvalidated.
            breatheInput.setText(record.getRecordContent().getBreathe());
            pulseInput.setText(record.getRecordContent().getPulse());
            heartRateInput.setText(record.getRecordContent().getHeartRate());
            bloodPressureInput.setText(record.getRecordContent().getBloodPressure());
        }
    }
}
