/*
 * Records a pre-discharge risk assessment for a patient and saves it through
 * MedicalRecordPresenter. init sets the title and the current time and reads the target user and
 * an integer "record_type" from the intent. It picks which tip to show from that type and, unless
 * the type is 2, prefills from an existing record. Save builds a request map that holds the time
 * and a fixed table-structure id and passes it to the presenter, whose onRecordSaved or
 * onRecordSaveFailed callback clears the pending flag. The follow-up tap opens the follow-up table
 * when the type is 1 and otherwise shows a notice dialog.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.rentaria.widget.ToastDialogV2;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DateTimePickerUtil;

@EActivity(R.layout.acs_add_risk_evaluation_activity)
public class AddRiskEvaluationActivity extends BaseActivity implements LoadingView {

    @ViewById
    TextView titleView;
    @ViewById
    TextView saveView;
    @ViewById
    TextView timeView; //诊疗时间
    @ViewById
    TextView detailView;

    @ViewById
    TextView pendingTipView;
    @ViewById
    TextView completedTipView;

    private String targetUserId;
    private MedicalRecordPresenter presenter;
    /**
     * Read from the intent with 0 as the default; 1 and 2 each show one tip, and any other value
     * shows neither.
     */
    private int recordType;
    /**
     * Stays empty for a new record, so no "id" is sent.
     */
    private String recordId = "";
    /**
     * Blocks a repeat save while one is pending; either presenter callback clears it.
     */
    private boolean submitted = false;
    /**
     * Kept in a field so that the dialog's own button listener can dismiss it.
     */
    private Dialog dialog;
    private ACSManagerListEntity recordDetail;

    /**
     * Only the time and the fixed structure id go into recordContent; the rest is record metadata
     * for the presenter.
     */
    private Map<String, Object> buildRecordParams() {
        Map<String, Object> recordContent = new HashMap<>();
        recordContent.put("time", timeView.getText().toString());
        recordContent.put("flowUpTableStructureId", "eaa836ae-cba1-42e6-b390-2c289140b955");


        Map<String, Object> recordParam = new HashMap<>();
        if (!TextUtils.isEmpty(recordId)) {
            recordParam.put("id", recordId);
        }
        recordParam.put("recordType", "BEFORE_DISCHARGE_RISK_ASSESSMENT");
        recordParam.put("recordTypeName", getString(R.string.acs_risk_evaluation));
        recordParam.put("recordAddUserType", "type_doc");
        recordParam.put("recordAddUserId", SPUtils.getUserInfo(context).userId);
        recordParam.put("recordTargetUserId", targetUserId);
        recordParam.put("recordContent", recordContent);
        return recordParam;
    }

    private void fillFromRecord() {
        // Prefills only when the intent holds a record with a non-null type, replacing the id, the
        // target user and the time that init set.
        this.recordDetail = (ACSManagerListEntity) getIntent().getSerializableExtra("acs_record_detail");
        if (recordDetail != null && recordDetail.getRecordType() != null) {

            recordId = recordDetail.getId();
            targetUserId = recordDetail.getRecordTargetUserId();

            timeView.setText(recordDetail.getRecordContent().getTime());
        }
    }


    @Override
    public void onRecordSaveFailed() {

            submitted = false;

    }

    @Click(R.id.tv_right)
    void onSaveClick() {
        if (!submitted) {
            // This is set before the request, so further taps do nothing until onRecordSaveFailed
            // or onRecordSaved.
            submitted = true;
            presenter.saveMedicalRecord(buildRecordParams());
        }
    }

    @Click(2131296761)
    void onFollowUpClick() {
        // Type 1 passes the patient id and an is_follow_up flag of false to the follow-up table;
        // every other type only shows the single-button notice.
        if (recordType == 1) {
            bundle = new Bundle();
            bundle.putSerializable("patient_id", targetUserId);
            bundle.putSerializable("is_follow_up", false);
            uiControler.openFollowUpTable(bundle);
        } else {
            dialog = new ToastDialogV2.Builder()
                    .setContext(context)
                    .setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                    .setMessage(context.getString(R.string.follow_up_table_dialog_note))
                    .setMainBtnText(context.getString(R.string.i_know))
                    .setMainClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dialog is assigned before show is called, so it is non-null when the
                            // button is tapped.
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }

    @Click(R.id.rl_left)
    void back() {
        appManager.finishActivity();
    }

    @Override
    public void onRecordSaved() {
        //表单保存成功
        submitted = false;
        // Notifies RxBus subscribers of ACSTreatRecordEvent before this screen closes.
        RxBus.getDefault().post(new ACSTreatRecordEvent());
        toast.shortToast(getString(R.string.tv_save_success));
        appManager.finishActivity();
    }

    /**
     * 诊疗时间选择
     */
    @Click(2131298113)
    void pickTime() {
            // timeView is passed so the picker can set its text, which buildRecordParams sends as
            // "time".
            DateTimePickerUtil.showDateTimeYMDHMPicker(context, timeView, false);
    }


    @AfterViews
    void init() {
        titleView.setText(getString(R.string.acs_risk_evaluation));
        saveView.setText(getString(R.string.save));
        timeView.setText(DateUtils.getNow(DateUtils.FORMAT_C_ZN));//初始化诊疗时间

        targetUserId = getIntent().getStringExtra("intent_userid");
        // Defaults to 0 when the extra is missing, which hides both tips below.
        recordType = getIntent().getIntExtra("record_type", 0);
        if (recordType == 1) {
            pendingTipView.setVisibility(View.VISIBLE);
            completedTipView.setVisibility(View.GONE);
        } else if (recordType == 2) {
            pendingTipView.setVisibility(View.GONE);
            completedTipView.setVisibility(View.VISIBLE);
        } else {
            pendingTipView.setVisibility(View.GONE);
            completedTipView.setVisibility(View.GONE);
        }
        presenter = new MedicalRecordPresenter(context, this);

        // With type 2 the form keeps its defaults and recordId stays empty, so saving sends no id.
        if (recordType != 2) fillFromRecord();
    }
}
