/*
 * Form for entering or editing one accessory-examination record of a patient: two date-time fields
 * and three text values. init sets both times to now and takes the target user from the intent,
 * then fillExistingRecord overwrites the fields from a passed record when there is one. Saving
 * builds a nested parameter map and hands it to the presenter. The submitting flag blocks repeat
 * saves until onRecordSaved or onRecordSaveFailed clears it.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.patient.presenter.MedicalRecordPresenter;
import com.solrolin.doctor.ui.acs.mvp.LoadingView;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerListEntity;
import com.solrolin.doctor.ui.patientv2.entity.ACSTreatRecordEvent;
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

@EActivity(R.layout.acs_add_assist_check_activity)
public class AddAssistCheckActivity extends BaseActivity implements LoadingView {
    @ViewById
    TextView titleText;
    @ViewById
    TextView saveText;
    @ViewById
    TextView drawBloodTimeText; //采血时间
    @ViewById
    TextView reportTimeText; //报告时间
    @ViewById
    EditText ctniInput; //cTnl
    @ViewById
    EditText ctntInput; //cTnt
    @ViewById
    EditText serumCreatinineInput; //血肌酐

    private MedicalRecordPresenter assistCheckPresenter; //病历模块接口
    private String targetUserId;
    private ACSManagerListEntity recordDetail;
    /**
     * Stays "" for a new record, so buildRecordParams adds no id; an existing record sets it.
     */
    private String recordId = "";
    /**
     * Set before the save request and cleared by either presenter callback, so repeated taps send
     * only one request.
     */
    private boolean submitting = false;

    @AfterViews
    void init() {
        titleText.setText(getString(R.string.acs_assist_check));
        saveText.setText(getString(R.string.save));
        // Both times default to the current time; fillExistingRecord replaces them with an
        // existing record's values.
        drawBloodTimeText.setText(DateUtils.getNow(DateUtils.FORMAT_C_ZN));
        reportTimeText.setText(DateUtils.getNow(DateUtils.FORMAT_C_ZN));
        targetUserId = getIntent().getStringExtra("intent_userid");
        assistCheckPresenter = new MedicalRecordPresenter(context, this);
        // Must come after the defaults above so that stored values win over the current time.
        fillExistingRecord();
    }

    @Click(R.id.tv_acs_draw_blood_time)
    void onDrawBloodTimeClick() {
        // The picker receives the TextView itself; buildRecordParams later reads whatever text it
        // holds.
        DateTimePickerUtil.showDateTimeYMDHMPicker(context, drawBloodTimeText, false);
    }

    @Click(R.id.tv_acs_report_time)
    void onReportTimeClick() {
        DateTimePickerUtil.showDateTimeYMDHMPicker(context, reportTimeText, false);

    }

    @Click(R.id.tv_right)
    void onSaveClick() {
        if (submitting) {
            return;
        }
        submitting = true;
        assistCheckPresenter.saveMedicalRecord(buildRecordParams());
    }

    @Click(R.id.rl_left)
    void back() {
        appManager.finishActivity();
    }

    @Override
    public void onRecordSaved() {
        submitting = false;
        // Posts an ACSTreatRecordEvent for any RxBus subscriber before the screen closes.
        RxBus.getDefault().post(new ACSTreatRecordEvent());
        toast.shortToast(getString(R.string.tv_save_success));
        appManager.finishActivity();
    }

    @Override
    public void onRecordSaveFailed() {
        // Only the flag is reset on failure, so the form stays open and can be saved again.
        submitting = false;
    }

    private void fillExistingRecord() {
        recordDetail = (ACSManagerListEntity) getIntent().getSerializableExtra("acs_record_detail");
        // A record without a record type is ignored, which keeps the defaults and the intent's
        // user id.
        if (recordDetail != null && recordDetail.getRecordType() != null) {
            recordId = recordDetail.getId();
            // When editing, the record's own user overrides the intent_userid extra.
            targetUserId = recordDetail.getRecordTargetUserId();
            reportTimeText.setText(recordDetail.getRecordContent().getReportTime());
            drawBloodTimeText.setText(recordDetail.getRecordContent().getTime());
            ctniInput.setText(recordDetail.getRecordContent().getCTni());
            ctntInput.setText(recordDetail.getRecordContent().getCTnT());
            serumCreatinineInput.setText(recordDetail.getRecordContent().getSerumCreatinine());

        }
    }


    private Map<String, Object> buildRecordParams() {
        Map<String, Object> contentParams = new HashMap<>();
        // Times are sent as the displayed text. The three values are sent as trimmed strings and
        // may be empty, since nothing is validated here.
        contentParams.put("time", drawBloodTimeText.getText().toString());
        contentParams.put("reportTime", reportTimeText.getText().toString());
        contentParams.put("CTni", ctniInput.getText().toString().trim());
        contentParams.put("CTnT", ctntInput.getText().toString().trim());
        contentParams.put("serumCreatinine", serumCreatinineInput.getText().toString().trim());
        Map<String, Object> recordParams = new HashMap<>();
        // The id key is present only when editing; a new record's map has no id.
        if (!TextUtils.isEmpty(recordId)) {
            recordParams.put("id", recordId);
        }
        recordParams.put("recordType", "ACCESSORY_EXAMINATION");
        recordParams.put("recordTypeName", getString(R.string.acs_assist_check));
        recordParams.put("recordAddUserType", "type_doc");
        // The adding user is read from stored user info at save time.
        recordParams.put("recordAddUserId", SPUtils.getUserInfo(context).userId);
        recordParams.put("recordTargetUserId", targetUserId);
        recordParams.put("recordContent", contentParams);
        return recordParams;
    }


}
