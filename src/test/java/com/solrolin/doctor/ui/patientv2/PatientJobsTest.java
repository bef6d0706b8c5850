package com.solrolin.doctor.ui.patientv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.widget.MenuItem;
import com.rentaria.util.sp.SPUtils;
import com.solrolin.doctor.R;
import com.solrolin.doctor.testing.AppTest;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.AddCaseActivityMvp_;
import com.solrolin.doctor.ui.healthdiary.view.activity.HealthDiaryActivityMvp_;
import com.solrolin.doctor.ui.patientv2.view.activity.ACSAddPatientActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.ACSManagerActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.ACSPatientListActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddFirstInfoActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.DAPListActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientAddCaseActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientAddDrugActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientCaseListActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientDoctorRecordActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientInfoActivityV2_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientSearchActivityV2_;
import com.solrolin.doctor.ui.patientv2.view.activity.ScanneringActivityV2_;

import cn.bingoogolapple.qrcode.zbar.ZBarView;


import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Patient jobs driven through their screens against the server stand-in, logged in as its first
 * doctor (patients 20001-20003 are his, 20004 is not bound yet).
 */
public class PatientJobsTest extends AppTest {

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private void login() {
        Map<String, String> user = new HashMap<>();
        user.put(SPUtils.USER_KEY, new Gson().toJson(server.store().doctor()));
        SPUtils.saveDatas(context(), SPUtils.USER_FILE, Context.MODE_PRIVATE, user);
    }

    private String doctorId() {
        return String.valueOf(server.store().doctor().get("userId"));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void reminderListRefusesAnEleventhReminder() {
        login();
        for (int i = 0; i < 9; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("userId", "20001");
            p.put("type", "type_single");
            p.put("promptTime", "09:00");
            p.put("weekDays", "2026-12-30");
            p.put("content", "提醒" + i);
            p.put("status", 1L);
            server.store().put("prompt", p);
        }
        Patient patient = new Patient();
        patient.setUserId("20001");
        patient.setName("赵强");
        DAPListActivity_ activity = Robolectric.buildActivity(DAPListActivity_.class,
                new Intent(context(), DAPListActivity_.class).putExtra("INTENT_PATIENT_INFO", patient)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);

        activity.findViewById(R.id.btn_add).performClick();

        assertEquals(activity.getString(R.string.you_can_only_add_10_wramp), toast());
    }

    @Test
    public void patientSearchNeedsAName() {
        login();
        PatientSearchActivityV2_ activity = Robolectric.buildActivity(PatientSearchActivityV2_.class).setup().get();
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(activity.getString(R.string.please_input_patient_name), toast());
    }

    @Test
    public void scannerRejectsAnUnknownCode() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanneringActivityV2_ activity = Robolectric.buildActivity(ScanneringActivityV2_.class).setup().get();
        ZBarView scanner = activity.findViewById(R.id.zbarview);

        scanner.onScanResult("no patient here");

        assertEquals(activity.getString(R.string.please_sm_pat), toast());
    }

    @Test
    public void scanningAPatientCodeBindsThePatient() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanneringActivityV2_ activity = Robolectric.buildActivity(ScanneringActivityV2_.class).setup().get();
        ZBarView scanner = activity.findViewById(R.id.zbarview);

        scanner.onScanResult("http://127.0.0.1/qrcode?server=appointment&userId=20004&userType=type_user");
        View info = activity.findViewById(R.id.rl_info);
        waitUntil(() -> info.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_add).performClick();

        waitUntil(() -> doctorId().equals(server.store().get("patient", "20004").get("docId")));
    }

    @Test
    public void acsDisplaySwitchNeedsTheLabel() {
        login();
        ACSManagerActivity_ activity = Robolectric.buildActivity(ACSManagerActivity_.class,
                new Intent(context(), ACSManagerActivity_.class).putExtra("patient_id", "20002")).setup().get();
        waitUntil(() -> true);

        activity.findViewById(R.id.iv_show_acs_manager).performClick();

        assertEquals(activity.getString(R.string.please_add_acs_label), toast());
        assertEquals("2", server.store().get("patient", "20002").get("openAppAcsDisplay"));
    }

    @Test
    public void caseBookEntryNeedsAPhotoAndAType() throws Exception {
        login();
        AddCaseActivityMvp_ activity = Robolectric.buildActivity(AddCaseActivityMvp_.class,
                new Intent(context(), AddCaseActivityMvp_.class).putExtra("INTENT_PATIENT_ID", "20001")).setup().get();
        int before = server.store().list("cause_book").size();

        activity.findViewById(R.id.btn_save).performClick();

        assertEquals(activity.getString(R.string.tv_p_upload_report), toast());

        File photo = new File(context().getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        activity.onActivityResult(233, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
        ((TextView) activity.findViewById(R.id.tv_service_way)).setText("");
        waitUntil(() -> {
            activity.findViewById(R.id.btn_save).performClick();
            return activity.getString(R.string.tv_please_choice_case_type).equals(toast());
        });
        assertEquals(before, server.store().list("cause_book").size());
    }

    @Test
    public void drugAdviceNeedsADrug() {
        login();
        Intent intent = new Intent(context(), PatientAddCaseActivity_.class)
                .putExtra("intent_type", "type_programme")
                .putExtra("intent_userid", "20001")
                .putExtra("add_drug_or_edit", 1);
        PatientAddCaseActivity_ activity = Robolectric.buildActivity(PatientAddCaseActivity_.class, intent).setup().get();
        int before = server.store().list("drug_advice").size();

        activity.findViewById(R.id.btn_save).performClick();

        assertEquals(activity.getString(R.string.please_add_drug), toast());

        activity.findViewById(R.id.rl_add_drug).performClick();
        activity.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(activity.getString(R.string.input_key_please), toast());

        assertEquals(before, server.store().list("drug_advice").size());
    }

    @Test
    public void drugDosingNeedsTheSingleDose() {
        login();
        PatientAddDrugActivity_ activity = Robolectric.buildActivity(PatientAddDrugActivity_.class,
                new Intent(context(), PatientAddDrugActivity_.class)
                        .putExtra("intent_drug_id", 1).putExtra("intent_drug_name", "阿司匹林肠溶片")).setup().get();
        TextView name = activity.findViewById(R.id.tv_drug_name);
        waitUntil(() -> name.getText().length() > 0);

        activity.findViewById(R.id.tv_right).performClick();

        assertEquals(activity.getString(R.string.tv_please_input_ccmi_noe_time_count), toast());
    }

    @Test
    public void acsFirstContactTakesAtMostNinePictures() {
        login();
        AddFirstInfoActivity_ activity = Robolectric.buildActivity(AddFirstInfoActivity_.class,
                new Intent(context(), AddFirstInfoActivity_.class).putExtra("intent_userid", "20001")).setup().get();
        for (int i = 0; i < 10; i++) {
            activity.imagPathList.add("/sdcard/ecg" + i + ".png");
        }
        int before = server.store().list("acs_record").size();

        activity.findViewById(R.id.tv_right).performClick();

        assertEquals(activity.getString(R.string.tv_max_add_picture), toast());
        assertEquals(before, server.store().list("acs_record").size());
    }

    @Test
    public void patientRecordShowsThePatient() {
        login();
        PatientInfoActivityV2_ activity = Robolectric.buildActivity(PatientInfoActivityV2_.class,
                new Intent(context(), PatientInfoActivityV2_.class).putExtra("INTENT_USER_ID", "20001")).setup().get();
        TextView name = activity.findViewById(R.id.tv_title);

        waitUntil(() -> "赵强".contentEquals(name.getText()));
    }

    @Test
    public void acsRegistrationAsksForTheMissingFieldsInOrder() {
        login();
        ACSAddPatientActivity_ activity = Robolectric.buildActivity(ACSAddPatientActivity_.class).setup().get();
        View add = activity.findViewById(R.id.btn_add_acs);

        add.performClick();
        assertEquals(activity.getString(R.string.tv_please_input_patient_name), toast());

        ((EditText) activity.findViewById(R.id.tv_real_name)).setText("吴敏");
        add.performClick();
        assertEquals(activity.getString(R.string.tv_please_input_patient_phone), toast());

        activity.findViewById(R.id.rl_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertEquals(activity.getString(R.string.tv_birthday_must_be_not_after_today), toast());
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_birthday)).getText().toString());

        ((EditText) activity.findViewById(R.id.tv_phone)).setText("13900000001");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_main).performClick();
        assertEquals("赵强", ((EditText) activity.findViewById(R.id.tv_real_name)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
    }

    @Test
    public void caseNoteListShowsMyNotesOfTheChosenType() {
        login();
        Intent intent = new Intent(context(), PatientCaseListActivity_.class)
                .putExtra("INTENT_USER_ID", "20001")
                .putExtra("INTENT_IS_ALL", false)
                .putExtra("INTENT_CHECKED_MENUITEM", new MenuItem<>("医嘱", "type_tell"));
        PatientCaseListActivity_ activity = Robolectric.buildActivity(PatientCaseListActivity_.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);

        waitUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
    }

    @Test
    public void appointmentHistoryListsThePatientsVisits() {
        login();
        Patient patient = new Patient();
        patient.setUserId("20001");
        PatientDoctorRecordActivity_ activity = Robolectric.buildActivity(PatientDoctorRecordActivity_.class,
                new Intent(context(), PatientDoctorRecordActivity_.class).putExtra("INTENT_PATIENT_INFO", patient)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);

        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void acsPatientListShowsMyAcsPatients() {
        login();
        ACSPatientListActivity_ activity = Robolectric.buildActivity(ACSPatientListActivity_.class,
                new Intent(context(), ACSPatientListActivity_.class).putExtra("PATIENT_TYPE", "ACS_PATIENT")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);

        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void healthDiaryListsThePatientsNotes() {
        login();
        HealthDiaryActivityMvp_ activity = Robolectric.buildActivity(HealthDiaryActivityMvp_.class,
                new Intent(context(), HealthDiaryActivityMvp_.class).putExtra("USER_ID", "20001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_health_diary);

        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }
}
