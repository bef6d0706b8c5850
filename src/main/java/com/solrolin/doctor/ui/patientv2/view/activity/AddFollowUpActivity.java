/*
 * Records a post-discharge follow-up: a contact time and a follow-up period. The "record_type"
 * intent extra sets the mode. Type 1 shows a hint and opens the patient's main info from the help
 * button. Type 2 presets the period from the "period" extra, shows a note and never loads an
 * existing record. Any other type hides both views. Period labels chosen in a dialog are turned
 * into numbers by buildRequestParams(), and loadRecord() turns them back into labels. Saving uses
 * the same isSubmitting guard that the presenter callbacks clear.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.patientv2.entity.ACSManagerListEntity;
import com.solrolin.doctor.ui.patientv2.entity.ACSTreatRecordEvent;
import com.solrolin.doctor.ui.patient.presenter.MedicalRecordPresenter;
import com.solrolin.doctor.ui.acs.mvp.LoadingView;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.widget.ToastDialogV2;
import com.rentaria.widget.alert.AlertDialogUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DateTimePickerUtil;

@EActivity(R.layout.acs_add_follow_up_activity)
public class AddFollowUpActivity extends BaseActivity implements LoadingView {

    @ViewById
    TextView tv_title, tv_right, tv_acs_touch_time, tv_acs_follow_up_period, tv_eproject_place_hodler;
    @ViewById
    TextView tv_follow_up_hint, tv_follow_up_note;

    private MedicalRecordPresenter presenter;
    private String targetUserId;
    private String[] followUpPeriods;
    private AlertDialogUtils dialogUtils;
    /**
     * Period number taken from the intent and used only to preset the label in type-2 mode.
     */
    private int period;

    /* 是否为编辑模式 */
    private ACSManagerListEntity record_detail;
    private String record_id = "";
    private boolean isSubmitting = false;
    /**
     * Mode from the intent, defaulting to 0 when absent. It changes which hint is shown, whether
     * loadRecord() runs and what the help button does.
     */
    private int record_type;
    private Dialog dialog_note;

    @AfterViews
    void init() {
        tv_title.setText(getString(R.string.acs_follow_up));
        tv_right.setText(getString(R.string.save));
        tv_acs_touch_time.setText(DateUtils.getNow(DateUtils.FORMAT_C_ZN));

        targetUserId = getIntent().getStringExtra("intent_userid");
        record_type = getIntent().getIntExtra("record_type",0);
        period = getIntent().getIntExtra("period",0);
        if(record_type == 1){
            tv_follow_up_hint.setVisibility(View.VISIBLE);
            tv_follow_up_note.setVisibility(View.GONE);
        }else if(record_type == 2){
            // Only 1, 3, 6 and 12 set a label. Any other value, including 0, leaves the period
            // text as it is in the layout.
            switch (period){
                case 1:
                    tv_acs_follow_up_period.setText(getString(R.string.acs_period_1));
                    break;
                case 3:
                    tv_acs_follow_up_period.setText(getString(R.string.acs_period_3));
                    break;
                case 6:
                    tv_acs_follow_up_period.setText(getString(R.string.acs_period_6));
                    break;
                case 12:
                    tv_acs_follow_up_period.setText(getString(R.string.acs_period_12));
                    break;
            }
            tv_follow_up_hint.setVisibility(View.GONE);
            tv_follow_up_note.setVisibility(View.VISIBLE);
        }else {
            tv_follow_up_hint.setVisibility(View.GONE);
            tv_follow_up_note.setVisibility(View.GONE);
        }
        presenter = new MedicalRecordPresenter(context, this);
        followUpPeriods = getResources().getStringArray(R.array.acs_follow_up_period);
        // In type-2 mode a passed record is never loaded, so the save always goes out without an
        // "id".
        if(record_type != 2){
            loadRecord();
        }
    }

    @Click(R.id.tv_right)
    void submit() {
        // 防止重复提交
        if(!isSubmitting){
            // Set before the request is sent and cleared only by onRecordSaved() or
            // onRecordSaveFailed(), so repeated taps send one request.
            isSubmitting = true;
            presenter.saveMedicalRecord(buildRequestParams());
        }
    }

    private Map<String, Object> buildRequestParams() {
        Map<String, Object> recordContent = new HashMap();
        recordContent.put("time", tv_acs_touch_time.getText().toString());
        // The period is read back from the label text. Five fixed labels map to 1, 3, 6, 12 and 0,
        // and empty text maps to 111. Any other text, such as a label from followUpPeriods that
        // matches none of these strings, leaves "period" out of recordContent.
        String select_period = tv_acs_follow_up_period.getText().toString().trim();
        switch (select_period) {
            case "\u51fa\u9662\u540e1\u4e2a\u6708":
                recordContent.put("period", 1);
                break;
            case "\u51fa\u9662\u540e3\u4e2a\u6708":
                recordContent.put("period", 3);
                break;
            case "\u51fa\u9662\u540e6\u4e2a\u6708":
                recordContent.put("period", 6);
                break;
            case "\u51fa\u9662\u540e12\u4e2a\u6708":
                recordContent.put("period", 12);
                break;
            case "\u51fa\u9662\u540e\u6bcf\u5e74":
                recordContent.put("period", 0);
                break;
            case "":
                // 未选择周期
                recordContent.put("period", 111);
                break;
        }
        recordContent.put("flowUpTableStructureId","eaa836ae-cba1-42e6-b390-2c289140b956");
        Map<String, Object> params = new HashMap();
        // "id" is sent only when loadRecord() found a record to edit.
        if (!TextUtils.isEmpty(record_id)) {
            params.put("id", record_id);
        }
        params.put("recordType", "AFTERDISCHARGE_FLOWUP");
        params.put("recordTypeName", getString(R.string.acs_follow_up));
        params.put("recordAddUserType", "type_doc");
        params.put("recordAddUserId", SPUtils.getUserInfo(context).userId);
        params.put("recordTargetUserId", targetUserId);
        params.put("recordContent", recordContent);

        return params;
    }

    private void loadRecord() {
        record_detail = (ACSManagerListEntity) getIntent().getSerializableExtra("acs_record_detail");
        if (record_detail != null && record_detail.getRecordType() != null) {
            record_id = record_detail.getId();
            targetUserId = record_detail.getRecordTargetUserId();
            tv_acs_touch_time.setText(record_detail.getRecordContent().getTime());
            // Inverse of the mapping in buildRequestParams() for 1, 3, 6, 12 and 0. Any other
            // stored period leaves the label unchanged.
            switch (record_detail.getRecordContent().getPeriod()) {
                case 1:
                    tv_acs_follow_up_period.setText("\u51fa\u9662\u540e1\u4e2a\u6708");
                    break;
                case 3:
                    tv_acs_follow_up_period.setText("\u51fa\u9662\u540e3\u4e2a\u6708");
                    break;
                case 6:
                    tv_acs_follow_up_period.setText("\u51fa\u9662\u540e6\u4e2a\u6708");
                    break;
                case 12:
                    tv_acs_follow_up_period.setText("\u51fa\u9662\u540e12\u4e2a\u6708");
                    break;
                case 0:
                    tv_acs_follow_up_period.setText("\u51fa\u9662\u540e\u6bcf\u5e74");
                    break;
            }
        }
    }


    @Click(2131298115)
    void pickTouchTime() {
        // Opens the date-time picker, which writes into tv_acs_touch_time, the field read at save.
        DateTimePickerUtil.showDateTimeYMDHMPicker(context, tv_acs_touch_time, false);
    }

    @Click(R.id.tv_acs_follow_up_period)
    void showPeriodDialog() {
        // Each click builds a new list dialog. Choosing item "which" writes followUpPeriods[which]
        // into the label, which buildRequestParams() later matches as text.
        dialogUtils = new AlertDialogUtils(context);
        AlertDialog.Builder itemDialog = dialogUtils.setTitle("");
        itemDialog.setItems(followUpPeriods, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv_acs_follow_up_period.setText(followUpPeriods[which]);
            }
        });
        AlertDialog alert = itemDialog.create();
        alert.show();
    }
    @Click(R.id.rl_left)
    void back() {
        appManager.finishActivity();
    }

    @Click(R.id.ll_right)
    void onHelpClick(){
        // Type 1 opens the patient's main info with the patient id and a follow-up flag. All other
        // types show a one-button note dialog that closes itself.
        if(record_type == 1){
            bundle = new Bundle();
            bundle.putSerializable("patient_id",targetUserId);
            bundle.putSerializable("is_follow_up",true);
            uiControler.goPatientMainInfo(bundle);
        }else {
            dialog_note = new ToastDialogV2.Builder()
                    .setContext(context)
                    .setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                    .setMessage(context.getString(R.string.follow_up_table_dialog_note))
                    .setMainBtnText(context.getString(R.string.i_know))
                    .setMainClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_note.dismiss();
                        }
                    }).create();
            dialog_note.show();
        }

    };


    @Override
    public void onRecordSaved() {
        // After a successful save the guard is cleared and an ACSTreatRecordEvent is posted on
        // RxBus for listeners, then the toast is shown and the screen closes.
        isSubmitting = false;
        RxBus.getDefault().post(new ACSTreatRecordEvent());
        toast.shortToast(getString(R.string.tv_save_success));
        appManager.finishActivity();
    }

    @Override
    public void onRecordSaveFailed() {
        // A failed save only clears the guard, so the user can retry with the same input.
        isSubmitting = false;
    }
}
