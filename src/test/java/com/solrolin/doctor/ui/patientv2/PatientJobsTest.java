/*
 * Robolectric tests of the patient screens. Each test that builds a screen first signs in through
 * login, then seeds or edits store rows where a case needs them. It drives the screen with taps,
 * typed text, dialogs and delivered activity results, and checks toasts, views, started intents
 * and the stored rows. When a screen starts another, the intent is captured with waitForStart and
 * the next activity is built from it, so a path such as record, list, detail and viewer runs one
 * screen at a time. Web pages are checked through their loaded URL and by calling the page
 * bridge's methods by reflection.
 */
package com.solrolin.doctor.ui.patientv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServicePatientRemindActivity_;
import android.view.ViewGroup;
import com.solrolin.doctor.ui.healthdata.view.activity.HealthFullScreenTableActivity_;
import com.solrolin.doctor.ui.photo.PhotoMainActivity_;
import androidx.appcompat.app.AlertDialog;
import com.solrolin.doctor.ui.healthdiary.view.activity.HealthDiaryDetailActivityMvp_;
import com.solrolin.doctor.ui.healthdiary.view.activity.SearchHealthDiaryActivityMvp_;
import com.rentaria.base.entityv1.Patient;
import com.rentaria.base.entityv1.PatientV2;
import com.solrolin.doctor.ui.patientv2.view.activity.AddAttackInfoActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientActivityV2_;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.widget.charview.ChartEntity;
import com.solrolin.doctor.widget.charview.LineCharView;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.NotificationMessage;

import com.solrolin.doctor.jpush.PushMessageReceiver;
import com.solrolin.doctor.ui.ecg.entity.ECGPatient;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.CaseDetailActivityMvp_;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.CaseListActivityMvp_;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.ImageBrowseActivtiy_;
import com.solrolin.doctor.ui.healthdata.view.activity.HealthDataAddDataActivity_;
import com.solrolin.doctor.ui.healthdata.view.activity.HealthDataInfoActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.FollowUpTableWebActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.HealthTestActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.HospToolActivityV2_;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.core.graphics.ColorUtils;
import com.flyco.tablayout.SlidingTabLayout;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp_;
import com.solrolin.doctor.ui.homemvp.view.activity.WebAddPatientActivity_;
import com.solrolin.doctor.ui.patientv2.entity.MedicalModel;
import com.solrolin.doctor.ui.patientv2.view.activity.MyCodeActivityV2_;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.activity.P2PMessageActivityV2;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;

import com.google.gson.Gson;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.widget.MenuItem;
import com.rentaria.util.sp.SPUtils;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.loginmvp.AccountTest;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.AddCaseActivityMvp_;
import com.solrolin.doctor.ui.healthdiary.view.activity.HealthDiaryActivityMvp_;
import com.solrolin.doctor.ui.patientv2.view.activity.ACSAddPatientActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.ACSManagerActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.ACSPatientListActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddAssistCheckActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddFirstInfoActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddFollowUpActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddPrimaryDiagnoseActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.AddRiskEvaluationActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.DAPListActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientAddCaseActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientAddDrugActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientCaseListActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientDoctorRecordActivity_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientInfoActivityV2_;
import com.solrolin.doctor.ui.patientv2.view.activity.PatientSearchActivityV2_;
import com.solrolin.doctor.ui.patientv2.view.activity.ScanneringActivityV2_;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import droidninja.filepicker.FilePickerActivity;


import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
public class PatientJobsTest extends AccountTest {

    /**
     * The Robolectric application, used for files, preferences and hand-built intents.
     */
    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Saves the store's doctor as Gson JSON under SPUtils.USER_KEY in SPUtils.USER_FILE, so the
     * user is in place before a test builds any screen.
     */
    private void login() {
        Map<String, String> user = new HashMap<>();
        user.put(SPUtils.USER_KEY, new Gson().toJson(server.store().doctor()));
        SPUtils.saveDatas(context(), SPUtils.USER_FILE, Context.MODE_PRIVATE, user);
    }

    /**
     * The doctor's userId as text, for comparing with string fields and extras.
     */
    private String doctorId() {
        return String.valueOf(server.store().doctor().get("userId"));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row at this position of a list, once the list is laid out. */
    private static View row(RecyclerView list, int position) {
        lay(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item with this text in the menu popup that is showing. */
    private static void clickMenuItem(String text) {
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(menu.findViewById(R.id.rv_menu), 0);
        clickText(menu, text);
    }

    /**
     * Climbs from the view showing the text to the nearest ancestor with a click listener, because
     * a label often sits inside the clickable row. It then idles the main looper so the click's
     * work runs. The text must be present, or there is no view to start from.
     */
    private static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Builds the patient record for a userId without waiting for its load; called directly only
     * where the record is expected to stay empty.
     */
    private PatientInfoActivityV2_ openRecord(String userId) {
        return Robolectric.buildActivity(PatientInfoActivityV2_.class,
                new Intent(context(), PatientInfoActivityV2_.class).putExtra("INTENT_USER_ID", userId)).setup().get();
    }

    /** Opens the patient record and waits until the patient is shown. */
    private PatientInfoActivityV2_ openLoadedRecord(String userId, String name) {
        return shown(openRecord(userId), name);
    }

    /** Waits until the record shows the patient's name. */
    private static PatientInfoActivityV2_ shown(PatientInfoActivityV2_ record, String name) {
        waitUntil(() -> {
            layout(record);
            return findText(record.getWindow().getDecorView(), name) != null;
        });
        return record;
    }

    /**
     * Adds nine single reminders for 20001 to those the store already has, then checks that the
     * list refuses an add at ten or more and allows one after a deletion.
     */
    @Test
    public void reminderListRefusesAnEleventhReminderUntilOneIsDeleted() {
        login();
        for (int i = 0; i < 9; i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("userId", "20001");
            p.put("type", "type_single");
            p.put("promptTime", "09:00");
            // weekDays is a date 14 days after the run day, so it lies after today whenever the
            // test runs.
            p.put("weekDays", LocalDate.now().plusDays(14).toString());
            p.put("content", "提醒" + i);
            p.put("status", 1L);
            server.store().put("prompt", p);
        }
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        tap(record.findViewById(R.id.rl_user_diagnosis_and_prompt));
        DAPListActivity_ activity = Robolectric.buildActivity(DAPListActivity_.class, waitForStart(record)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // At least ten listed means the nine added joined at least one already stored.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);

        tap(activity.findViewById(R.id.btn_add));

        assertEquals(activity.getString(R.string.you_can_only_add_10_wramp), toast());
        // The refusal starts nothing; peek reads the next started intent without removing it.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        // The wait needs both a prompt with status 2 in the store and the screen's itemCount below
        // ten before the add is tried again.
        tap(row(list, 1).findViewById(R.id.btn_delete));
        waitUntil(() -> server.store().find("prompt", "status", 2) != null && activity.itemCount < 10);
        tap(activity.findViewById(R.id.btn_add));
        assertEquals(AppServicePatientRemindActivity_.class.getName(), waitForStart(activity).getComponent().getClassName());
    }

    /**
     * The right title button searches; with the field untouched it asks for a name.
     */
    @Test
    public void patientSearchNeedsAName() {
        login();
        PatientSearchActivityV2_ activity = Robolectric.buildActivity(PatientSearchActivityV2_.class).setup().get();
        tap(activity.findViewById(R.id.tv_right));
        assertEquals(activity.getString(R.string.please_input_patient_name), toast());
    }

    /**
     * A scan whose text is no patient code is answered with the please_sm_pat toast.
     */
    @Test
    public void scannerRejectsAnUnknownCode() {
        login();
        // Camera and storage permissions are granted before the scanner screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanneringActivityV2_ activity = Robolectric.buildActivity(ScanneringActivityV2_.class).setup().get();
        ZBarView scanner = activity.findViewById(R.id.zbarview);

        scanner.onScanResult("no patient here");

        assertEquals(activity.getString(R.string.please_sm_pat), toast());
    }

    /**
     * Scanning the code text for patient 20004, who has no doctor yet, shows the patient panel;
     * the add button then binds that patient to the signed-in doctor.
     */
    @Test
    public void scanningAPatientCodeBindsThePatient() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanneringActivityV2_ activity = Robolectric.buildActivity(ScanneringActivityV2_.class).setup().get();
        ZBarView scanner = activity.findViewById(R.id.zbarview);

        scanner.onScanResult("http://127.0.0.1/qrcode?server=appointment&userId=20004&userType=type_user");
        View info = activity.findViewById(R.id.rl_info);
        waitUntil(() -> info.getVisibility() == View.VISIBLE);
        tap(activity.findViewById(R.id.btn_add));

        // Binding is checked in the store: the patient's docId becomes the doctor's id.
        waitUntil(() -> doctorId().equals(server.store().get("patient", "20004").get("docId")));
    }

    /**
     * For patient 20002, whose record lacks the ACS label, the display switch only toasts, and the
     * stored openAppAcsDisplay stays "2".
     */
    @Test
    public void acsDisplaySwitchNeedsTheLabel() {
        login();
        ACSManagerActivity_ activity = Robolectric.buildActivity(ACSManagerActivity_.class,
                new Intent(context(), ACSManagerActivity_.class).putExtra("patient_id", "20002")).setup().get();
        ImageView showSwitch = activity.findViewById(R.id.iv_show_acs_manager);
        // The switch image is set once the patient has loaded, so the tap waits for it.
        waitUntil(() -> showSwitch.getDrawable() != null);

        tap(showSwitch);

        assertEquals(activity.getString(R.string.please_add_acs_label), toast());
        assertEquals("2", server.store().get("patient", "20002").get("openAppAcsDisplay"));
    }

    /**
     * Checks the case book entry's refusals in order (first no photo, then no type) and that a
     * complete entry adds exactly one cause_book row.
     */
    @Test
    public void caseBookEntryNeedsAPhotoAndATypeAndIsSaved() throws Exception {
        login();
        AddCaseActivityMvp_ activity = Robolectric.buildActivity(AddCaseActivityMvp_.class,
                new Intent(context(), AddCaseActivityMvp_.class).putExtra("INTENT_PATIENT_ID", "20001")).setup().get();
        int before = server.store().list("cause_book").size();

        tap(activity.findViewById(R.id.btn_save));

        assertEquals(activity.getString(R.string.tv_p_upload_report), toast());

        // A three-byte file in the cache is the photo delivered below.
        File photo = new File(context().getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The photo arrives through onActivityResult with request code 233 and its path in the
        // SELECTED_PHOTOS list.
        activity.onActivityResult(233, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
        ((TextView) activity.findViewById(R.id.tv_service_way)).setText("");
        // The type field was cleared just above, so no type is chosen; saving is retried on each
        // check until the refusal names the missing type.
        waitUntil(() -> {
            tap(activity.findViewById(R.id.btn_save));
            return activity.getString(R.string.tv_please_choice_case_type).equals(toast());
        });
        // Neither refusal added a row.
        assertEquals(before, server.store().list("cause_book").size());

        tap(activity.findViewById(R.id.rl_service_way));
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the type dialog is chosen, then confirmed with the positive button.
        tapItem(types.getListView(), 1);
        tap(types.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(activity.findViewById(R.id.btn_save));

        waitUntil(() -> server.store().list("cause_book").size() == before + 1);
    }

    /**
     * Checks that a drug advice with no drug is refused, and that pressing enter in an empty drug
     * search asks for a keyword; no drug_advice row is added.
     */
    @Test
    public void drugAdviceNeedsADrug() {
        login();
        PatientAddCaseActivity_ activity = openDrugAdvice();
        int before = server.store().list("drug_advice").size();

        tap(activity.findViewById(R.id.btn_save));

        assertEquals(activity.getString(R.string.please_add_drug), toast());

        tap(activity.findViewById(R.id.rl_add_drug));
        // Only the key-down of enter is dispatched, and that alone makes the search ask for a
        // keyword.
        activity.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(activity.getString(R.string.input_key_please), toast());

        assertEquals(before, server.store().list("drug_advice").size());
    }

    /**
     * Opens the dosing screen for drug 1 and checks that confirming without a single dose names
     * that field.
     */
    @Test
    public void drugDosingNeedsTheSingleDose() {
        login();
        PatientAddDrugActivity_ activity = Robolectric.buildActivity(PatientAddDrugActivity_.class,
                new Intent(context(), PatientAddDrugActivity_.class)
                        .putExtra("intent_drug_id", 1).putExtra("intent_drug_name", "阿司匹林肠溶片")).setup().get();
        TextView name = activity.findViewById(R.id.tv_drug_name);
        // The drug name appears once the screen has loaded the drug; the check is made after that.
        waitUntil(() -> name.getText().length() > 0);

        tap(activity.findViewById(R.id.tv_right));

        assertEquals(activity.getString(R.string.tv_please_input_ccmi_noe_time_count), toast());
    }

    /**
     * Ten picture paths are put straight into imagPathList, one over the nine allowed; saving is
     * refused and no acs_record is stored.
     */
    @Test
    public void acsFirstContactTakesAtMostNinePictures() {
        login();
        AddFirstInfoActivity_ activity = Robolectric.buildActivity(AddFirstInfoActivity_.class,
                new Intent(context(), AddFirstInfoActivity_.class).putExtra("intent_userid", "20001")).setup().get();
        for (int i = 0; i < 10; i++) {
            activity.imagPathList.add("/sdcard/ecg" + i + ".png");
        }
        int before = server.store().list("acs_record").size();

        tap(activity.findViewById(R.id.tv_right));

        assertEquals(activity.getString(R.string.tv_max_add_picture), toast());
        assertEquals(before, server.store().list("acs_record").size());
    }

    /**
     * Signs the doctor in to the IM kit with the store's im_account and opens patient 20001. It
     * waits for the case-note tab to show a note, then checks that the question button opens a
     * chat with the patient's IM account.
     */
    @Test
    public void patientRecordShowsThePatientAndOpensTheChat() {
        login();
        Map<String, Object> im = server.store().find("im_account", "userId", doctorId());
        // The IM login uses the stored accountId and easeToken; its callback ignores the result.
        NimUIKit.doLogin(new LoginInfo(String.valueOf(im.get("accountId")), String.valueOf(im.get("easeToken"))),
                new RequestCallbackWrapper<LoginInfo>() {
                    @Override
                    public void onResult(int code, LoginInfo info, Throwable exception) {
                    }
                });
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        // the case-note tab lists the patient's notes
        ((ViewPager) record.findViewById(R.id.vp_record)).setCurrentItem(2);
        // Each check lays the record out again, since the note's row appears only once the tab's
        // list is laid out.
        waitUntil(() -> {
            layout(record);
            return findText(record.getWindow().getDecorView(), "血压控制良好") != null;
        });

        tap(record.findViewById(R.id.rl_ques));

        Intent chat = waitForStart(record);
        assertEquals(P2PMessageActivityV2.class.getName(), chat.getComponent().getClassName());
        // im20001 is the IM account the store gives patient 20001.
        assertEquals("im20001", chat.getStringExtra("account"));
    }

    /**
     * Patient 29999 is not stored, so the record has no patient and its ACS entry answers with the
     * please-wait toast. Patient 20003 has no phone number, so choosing a call shows a dialog
     * saying so.
     */
    @Test
    public void patientRecordWaitsForThePatientAndHasNoNumberToCall() {
        login();
        PatientInfoActivityV2_ unknown = openRecord("29999");
        waitUntil(() -> true);
        tap(unknown.findViewById(R.id.rl_acs_manager));
        assertEquals(unknown.getString(R.string.there_is_no_patientinfo_please_wait_a_moment), toast());

        PatientInfoActivityV2_ record = openLoadedRecord("20003", "孙丽");
        tap(record.findViewById(R.id.rl_call));
        // The first entry of the call_type array is the call chosen from the menu.
        clickMenuItem(record.getResources().getStringArray(R.array.call_type)[0]);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(record.getString(R.string.not_find_phone_number),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Checks the order of the ACS registration's refusals: name, then phone. A future birthday is
     * refused and not kept, and a phone that matches a stored patient offers that patient, whose
     * name and sex then fill the form.
     */
    @Test
    public void acsRegistrationAsksForTheMissingFieldsInOrder() {
        login();
        ACSAddPatientActivity_ activity = Robolectric.buildActivity(ACSAddPatientActivity_.class).setup().get();
        View add = activity.findViewById(R.id.btn_add_acs);

        tap(add);
        assertEquals(activity.getString(R.string.tv_please_input_patient_name), toast());

        ((EditText) activity.findViewById(R.id.tv_real_name)).setText("吴敏");
        tap(add);
        assertEquals(activity.getString(R.string.tv_please_input_patient_phone), toast());

        tap(activity.findViewById(R.id.rl_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1 of next year is after today on any day the test runs.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> true);
        assertEquals(activity.getString(R.string.tv_birthday_must_be_not_after_today), toast());
        // The refused birthday leaves the field empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_birthday)).getText().toString());

        ((EditText) activity.findViewById(R.id.tv_phone)).setText("13900000001");
        // Typing the phone of a stored patient opens a dialog; its main button takes that patient.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));
        // The name typed earlier is replaced by patient 20001's, and the sex is filled from the
        // same patient.
        assertEquals("赵强", ((EditText) activity.findViewById(R.id.tv_real_name)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
    }

    /**
     * Stores a note with two photos for patient 20001 and checks that tapping its second photo
     * opens the photo viewer on page 1 of 2.
     */
    @Test
    public void caseNoteListShowsMyNotesAndTheirPhotos() {
        login();
        // INTENT_IS_ALL false and the checked type_tell menu item narrow the list to this doctor's
        // notes of that type.
        Intent intent = new Intent(context(), PatientCaseListActivity_.class)
                .putExtra("INTENT_USER_ID", "20001")
                .putExtra("INTENT_IS_ALL", false)
                .putExtra("INTENT_CHECKED_MENUITEM", new MenuItem<>("医嘱", "type_tell"));
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("userId", "20001");
        note.put("docId", doctorId());
        note.put("type", "type_tell");
        note.put("name", "复诊");
        note.put("content", "附检查单");
        note.put("status", 1L);
        note.put("timeStamp", 1766000000000L);
        // Two image entries, each a map with an imgUrl, make the viewer's two pages.
        note.put("imgs", Arrays.asList(Collections.singletonMap("imgUrl", "img/cl2.png"), Collections.singletonMap("imgUrl", "img/cl3.png")));
        server.store().put("case_log", note);
        PatientCaseListActivity_ activity = Robolectric.buildActivity(PatientCaseListActivity_.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);

        // the note's second photo opens the photo viewer on it
        ViewGroup photos = null;
        // Walks the rows from position 0 until one has photos in fgl_content; notes without photos
        // leave the group empty, and a row with photos must exist, or the walk runs past the list.
        for (int i = 0; photos == null || photos.getChildCount() == 0; i++) {
            photos = row(list, i).findViewById(R.id.fgl_content);
        }
        // Child 1 of the photo group is the second photo; the viewer opens on it, so its current
        // page is 1.
        tap(photos.getChildAt(1).findViewById(R.id.iv_picture));
        PhotoMainActivity_ viewer = Robolectric.buildActivity(PhotoMainActivity_.class, waitForStart(activity)).setup().get();
        ViewPager pages = viewer.findViewById(R.id.vp_content);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    /**
     * An active drug entry (status 1) placed inside a note or an advice by the tests below.
     */
    private static Map<String, Object> activeDrug() {
        Map<String, Object> drug = new LinkedHashMap<>();
        drug.put("id", "m1");
        drug.put("medName", "阿司匹林");
        drug.put("status", 1L);
        return drug;
    }

    /**
     * Cancels the first drug of the list and confirms. The server has no drug entry by this id and
     * refuses, which is toasted, and the drug still offers its cancel.
     */
    private static void assertCancelOfFirstDrugIsRefused(RecyclerView drugs) {
        // The cancel label opens a confirm dialog whose main button comes from the library's
        // resources, com.rentaria.R.
        tap(row(drugs, 0).findViewById(R.id.tv_delete));
        // The toast count taken before confirming lets the wait see a new toast, even one with the
        // same text as an older one.
        int toasts = ShadowToast.shownToastCount();
        tap(ShadowDialog.getLatestDialog().findViewById(com.rentaria.R.id.btn_main));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(drugs.getContext().getString(R.string.cancel), ((TextView) row(drugs, 0).findViewById(R.id.tv_delete)).getText().toString());
    }

    /**
     * The drug sits in the medical list of a case note by this doctor, and its cancel is tried
     * from the note list.
     */
    @Test
    public void aNotesDrugWhoseCancelIsRefusedStaysActive() {
        login();
        Map<String, Object> drug = activeDrug();
        drug.put("createUserId", doctorId());
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("userId", "20001");
        note.put("docId", doctorId());
        note.put("type", "type_tell");
        note.put("content", "调整用药");
        note.put("status", 1L);
        note.put("timeStamp", System.currentTimeMillis());
        note.put("imgs", new ArrayList<>());
        note.put("medical", Collections.singletonList(drug));
        server.store().put("case_log", note);
        Intent intent = new Intent(context(), PatientCaseListActivity_.class)
                .putExtra("INTENT_USER_ID", "20001")
                .putExtra("INTENT_IS_ALL", false)
                .putExtra("INTENT_CHECKED_MENUITEM", new MenuItem<>("医嘱", "type_tell"));
        PatientCaseListActivity_ activity = Robolectric.buildActivity(PatientCaseListActivity_.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        // Row 0 of the note list is this note; its inner list holds the drug.
        RecyclerView drugs = row(list, 0).findViewById(R.id.rv_medcial);
        assertCancelOfFirstDrugIsRefused(drugs);
    }

    /**
     * The drug sits in an antiplatelet drug advice shown on page 1 of the record, and its cancel
     * is tried there.
     */
    @Test
    public void anAdvicesDrugWhoseCancelIsRefusedStaysActive() {
        login();
        Map<String, Object> advice = new LinkedHashMap<>();
        advice.put("userId", "20001");
        advice.put("doctorId", doctorId());
        advice.put("category", "ANTIPLATELET");
        advice.put("createDate", "2026-12-01");
        advice.put("clientUserCauseLogsMedicalList", Collections.singletonList(activeDrug()));
        server.store().put("drug_advice", advice);
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        ((ViewPager) record.findViewById(R.id.vp_record)).setCurrentItem(1);
        RecyclerView advices = record.findViewById(R.id.rvs_acs_anti_platelet);
        waitUntil(() -> advices.getAdapter() != null);
        RecyclerView drugs = row(advices, 0).findViewById(R.id.rvs_medical_detail);
        assertCancelOfFirstDrugIsRefused(drugs);
    }

    /**
     * Opens the appointment history from the record and waits for at least one visit.
     */
    @Test
    public void appointmentHistoryListsThePatientsVisits() {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        tap(record.findViewById(R.id.rl_user_appointment));
        PatientDoctorRecordActivity_ activity = Robolectric.buildActivity(PatientDoctorRecordActivity_.class, waitForStart(record)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);

        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    /**
     * Checks that the ACS patient list has rows whose patient part opens a record, and that the
     * shared list for team1 holds exactly one patient.
     */
    @Test
    public void acsAndSharedPatientListsShowTheirPatientsAndOpenARecord() {
        login();
        ACSPatientListActivity_ activity = Robolectric.buildActivity(ACSPatientListActivity_.class,
                new Intent(context(), ACSPatientListActivity_.class).putExtra("PATIENT_TYPE", "ACS_PATIENT")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        tap(row(list, 0).findViewById(R.id.ll_patient_info));
        assertEquals(PatientInfoActivityV2_.class.getName(), waitForStart(activity).getComponent().getClassName());

        ACSPatientListActivity_ shared = Robolectric.buildActivity(ACSPatientListActivity_.class,
                new Intent(context(), ACSPatientListActivity_.class).putExtra("PATIENT_TYPE", "SHARE_PATIENT")
                        .putExtra("intent_team_id", "team1")).setup().get();
        RecyclerView sharedList = shared.findViewById(R.id.rv_content);
        waitUntil(() -> sharedList.getAdapter() != null && ((BaseRecyclerViewAdapter<?>) sharedList.getAdapter()).getList().size() == 1);
    }

    /**
     * Opens the health diary, searches for a word that exactly one note contains and opens that
     * note's detail.
     */
    @Test
    public void healthDiaryListsSearchesAndShowsANote() {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        tap(record.findViewById(R.id.rl_health_diary));
        HealthDiaryActivityMvp_ activity = Robolectric.buildActivity(HealthDiaryActivityMvp_.class, waitForStart(record)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_health_diary);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        tap(activity.findViewById(R.id.rl_right));
        SearchHealthDiaryActivityMvp_ search = Robolectric.buildActivity(SearchHealthDiaryActivityMvp_.class, waitForStart(activity)).setup().get();
        ((EditText) search.findViewById(R.id.et_search_content)).setText("少盐");
        tap(search.findViewById(R.id.tv_right));
        RecyclerView found = search.findViewById(R.id.rv_content);
        waitUntil(() -> found.getAdapter() != null && ((BaseRecyclerViewAdapter<?>) found.getAdapter()).getList().size() == 1);
        tap(row(found, 0).findViewById(R.id.ll_content));

        HealthDiaryDetailActivityMvp_ detail = Robolectric.buildActivity(HealthDiaryDetailActivityMvp_.class, waitForStart(search)).setup().get();
        assertEquals("今天少盐", ((TextView) detail.findViewById(R.id.tv_word)).getText().toString());
    }

    /**
     * Adds one drug with its dose and delivers that same drug ten times. It then checks that an
     * eleventh add is refused and that the saved advice has ten drugs.
     */
    @Test
    public void drugAdviceTakesAtMostTenDrugsAndIsSaved() {
        login();
        // the patient the record hands over
        Patient patient = new Patient();
        patient.setUserId("20001");
        patient.setName("赵强");
        // Unlike openDrugAdvice, this intent also carries the Patient as patient_info.
        Intent intent = new Intent(context(), PatientAddCaseActivity_.class)
                .putExtra("intent_type", "type_programme")
                .putExtra("intent_userid", "20001")
                .putExtra("patient_info", patient)
                .putExtra("add_drug_or_edit", 1);
        PatientAddCaseActivity_ activity = Robolectric.buildActivity(PatientAddCaseActivity_.class, intent).setup().get();
        tap(activity.findViewById(R.id.rl_add_drug));
        ((EditText) activity.findViewById(R.id.et_search)).setText("阿司匹林");
        RecyclerView results = activity.findViewById(R.id.rv_search_content);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        // The add icon of the first result starts the dosing screen for a result; that intent is
        // kept to deliver the drug again.
        tap(row(results, 0).findViewById(R.id.iv_add));
        ShadowActivity.IntentForResult dosing = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PatientAddDrugActivity_.class.getName(), dosing.intent.getComponent().getClassName());
        // the dose, with the unit, way and frequency the dictionary offers
        PatientAddDrugActivity_ dose = Robolectric.buildActivity(PatientAddDrugActivity_.class, dosing.intent).setup().get();
        AdapterView<?> unit = dose.findViewById(R.id.sp_drug_unit);
        AdapterView<?> way = dose.findViewById(R.id.sp_drug_method_of_use);
        AdapterView<?> rate = dose.findViewById(R.id.sp_drug_frequency_of_usage);
        // The three spinners are filled after the screen loads; all must have entries and the name
        // must show before confirming.
        waitUntil(() -> unit.getCount() > 0 && way.getCount() > 0 && rate.getCount() > 0
                && ((TextView) dose.findViewById(R.id.tv_drug_name)).length() > 0);
        ((EditText) dose.findViewById(R.id.et_drug_single_dose)).setText("1");
        tap(dose.findViewById(R.id.tv_right));
        // Confirming sets RESULT_OK, with the drug as a MedicalModel under intent_pcm.
        assertEquals(Activity.RESULT_OK, shadowOf(dose).getResultCode());
        Intent drug = shadowOf(dose).getResultIntent();
        assertEquals("片", ((MedicalModel) drug.getSerializableExtra("intent_pcm")).getUnit());

        // Each delivery but the first follows a tap on the add row, as in use; the first tap was
        // made above.
        for (int i = 0; i < 10; i++) {
            if (i > 0) {
                tap(activity.findViewById(R.id.rl_add_drug));
            }
            shadowOf(activity).receiveResult(dosing.intent, Activity.RESULT_OK, drug);
        }
        View search = activity.findViewById(R.id.ll_search);
        // After ten drugs the search panel is hidden, and the refused eleventh tap keeps it
        // hidden.
        assertEquals(View.GONE, search.getVisibility());
        tap(activity.findViewById(R.id.rl_add_drug));

        assertEquals(activity.getString(R.string.you_can_add_most_10_drugs), toast());
        assertEquals(View.GONE, search.getVisibility());

        tap(activity.findViewById(R.id.btn_save));

        waitUntil(() -> server.store().find("drug_advice", "userId", "20001") != null);
        // The stored advice's medical list holds all ten deliveries.
        assertEquals(10, ((List<?>) server.store().find("drug_advice", "userId", "20001").get("clientUserCauseLogsMedicalList")).size());
    }

    /**
     * Checks that the doctor's QR image matches a QR code encoded here from the expected text,
     * everywhere outside the logo in the middle.
     */
    @Test
    public void myQrCodeShowsMyCode() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanneringActivityV2_ scanner = Robolectric.buildActivity(ScanneringActivityV2_.class).setup().get();
        tap(scanner.findViewById(R.id.tv_my_code));
        MyCodeActivityV2_ activity = Robolectric.buildActivity(MyCodeActivityV2_.class, waitForStart(scanner)).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv)).getDrawable()).getBitmap();
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // The expected matrix is encoded at 400 by 400 with the utf-8 character set, so its
        // modules line up pixel for pixel with the shown bitmap.
        BitMatrix expected = new QRCodeWriter().encode(System.getProperty("doctor.server.url")
                + "qrcode?server=appointment&userId=" + doctorId() + "&userType=type_doc", BarcodeFormat.QR_CODE, 400, 400, hints);

        assertEquals(400, shown.getWidth());
        // the logo covers the middle fifth; every module around it is the code of my id
        for (int y = 0; y < 400; y += 2) {
            for (int x = 0; x < 400; x += 2) {
                if (x < 160 || x >= 240 || y < 160 || y >= 240) {
                    // A pixel whose red channel is below 128 counts as a dark module and must
                    // match a true bit of the matrix.
                    assertEquals(x + "," + y, expected.get(x, y), Color.red(shown.getPixel(x, y)) < 128);
                }
            }
        }
    }

    /**
     * On the patients tab: the list shows all three patients, the tab titles contrast with their
     * strip, and a row opens the record. A search narrows the list to one patient, and after
     * leaving the search the right button opens the add page.
     */
    @Test
    public void patientsTabListsOpensARecordSearchesAndOpensTheAddPage() {
        login();
        HomeActivityMvp home = Robolectric.buildActivity(HomeActivityMvp_.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bnv_home)).setSelectedItemId(R.id.item_record);
        // Idling before reading the current fragment lets the tab switch complete.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View tab = home.getCurrentFragment().getView();
        RecyclerView patients = tab.findViewById(R.id.vp_content).findViewById(R.id.rv_content);
        waitUntil(() -> patients.getAdapter() != null && ((BaseRecyclerViewAdapter<?>) patients.getAdapter()).getList().size() == 3);
        // the tab labels read on their strip
        SlidingTabLayout tabs = tab.findViewById(R.id.sl_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each title colour must reach a contrast ratio of at least 4.5 against the strip's
            // background colour.
            assertTrue(ColorUtils.calculateContrast(tabs.getTitleView(i).getCurrentTextColor(),
                    ((ColorDrawable) tabs.getBackground()).getColor()) >= 4.5);
        }
        // a patient's row opens his record
        tap(row(patients, 0).findViewById(R.id.ll_patient_info));
        assertEquals(PatientInfoActivityV2_.class.getName(), waitForStart(home).getComponent().getClassName());

        ((EditText) tab.findViewById(R.id.et_search_content)).setText("孙");
        // One character in the search box narrows the list to a single patient.
        tap(tab.findViewById(R.id.tv_right));
        RecyclerView found = tab.findViewById(R.id.rv_content);
        waitUntil(() -> found.getAdapter() != null && ((BaseRecyclerViewAdapter<?>) found.getAdapter()).getList().size() == 1);
        assertEquals("孙丽", ((TextView) row(found, 0).findViewById(R.id.tv_patient_name)).getText().toString());

        // Back leaves the search, after which the same right button opens the add page instead.
        tap(tab.findViewById(R.id.iv_back));
        tap(tab.findViewById(R.id.tv_right));
        Intent add = waitForStart(home);
        assertEquals(WebAddPatientActivity_.class.getName(), add.getComponent().getClassName());
        // The add page loads the URL given by the doctor.server.url property plus the page path.
        WebAddPatientActivity_ page = Robolectric.buildActivity(WebAddPatientActivity_.class, add).setup().get();
        assertEquals(System.getProperty("doctor.server.url") + "medcare/dest/client/addPatient/addPatient.html",
                shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    /**
     * Checks that the add page's bridge hands out the doctor's token only when the started page is
     * on the app's own host.
     */
    @Test
    public void addPatientPageGetsTheTokenOnlyOnItsOwnHost() throws Exception {
        login();
        WebAddPatientActivity_ page = Robolectric.buildActivity(WebAddPatientActivity_.class).setup().get();
        WebView web = page.findViewById(R.id.wv_content);

        // A page start on a foreign host leaves the bridge's call() returning null.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://pages.example/addPatient.html", null);
        assertEquals(null, callBridge(web));

        // A start on the URL the page loaded itself makes call() return JSON holding the doctor's
        // accessToken.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        assertEquals(server.store().doctor().get("accessToken"), new Gson().fromJson(callBridge(web), Map.class).get("token"));
    }

    /** Calls the page bridge's call() as the page's script does. */
    private static String callBridge(WebView web) throws Exception {
        return (String) callBridge(web, "call");
    }

    /** Calls a method of the page bridge as the page's script does. */
    private static Object callBridge(WebView web, String method) throws Exception {
        // The bridge is the object registered as NATIVE; its no-argument method is found by name
        // and made accessible, so a method that is not public is reached too.
        Object bridge = shadowOf(web).getJavascriptInterface("NATIVE");
        java.lang.reflect.Method call = bridge.getClass().getDeclaredMethod(method);
        call.setAccessible(true);
        return call.invoke(bridge);
    }

    /** Stores an ACS record of this type that the doctor wrote for 赵强 (20001). */
    private Map<String, Object> myAcsRecord(String recordType, Map<String, Object> content) {
        Map<String, Object> acs = new LinkedHashMap<>();
        acs.put("recordType", recordType);
        acs.put("recordTargetUserId", "20001");
        acs.put("recordAddUserId", doctorId());
        acs.put("recordAddUserType", "type_doc");
        acs.put("recordContent", content);
        server.store().put("acs_record", acs);
        return acs;
    }

    /** The first row of this view type in the record's ACS list, once the list is loaded. */
    private static View acsRow(PatientInfoActivityV2_ record, int viewType) {
        RecyclerView records = record.findViewById(R.id.rvs_acs_treat_record);
        waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 2);
        int row = 0;
        while (records.getAdapter().getItemViewType(row) != viewType) {
            row++;
        }
        return row(records, row);
    }

    /**
     * A follow-up row, view type 7, opens the follow-up web form, whose bridge hands over the
     * patient and the record's id.
     */
    @Test
    public void acsFollowUpRowOpensItsWebForm() throws Exception {
        login();
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("time", "2026-12-01");
        content.put("period", 1);
        Map<String, Object> followUp = myAcsRecord("AFTERDISCHARGE_FLOWUP", content);
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");

        tap(acsRow(record, 7).findViewById(R.id.tv_follow_up_detail));

        Intent form = waitForStart(record);
        FollowUpTableWebActivity_ page = Robolectric.buildActivity(FollowUpTableWebActivity_.class, form).setup().get();
        WebView web = page.findViewById(R.id.wv_content);
        assertEquals(System.getProperty("doctor.server.url") + "medcare/dest/client/followVisit/ACSIndex.html", shadowOf(web).getLastLoadedUrl());
        Map<?, ?> handed = new Gson().fromJson(callBridge(web), Map.class);
        assertEquals("20001", handed.get("patientId"));
        // flowUpRecordId must equal the id of the record put above.
        assertEquals(followUp.get("id"), handed.get("flowUpRecordId"));
    }

    /**
     * Opens the one calculation tool from the record and checks its page. The bridge gives the
     * patient and risk type on any host, but the token only on the app's host.
     */
    @Test
    public void calculatorOpensItsPageWithTheTokenOnlyOnTheAppsHost() throws Exception {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        tap(record.findViewById(R.id.rl_hosp_tool));
        HospToolActivityV2_ tools = Robolectric.buildActivity(HospToolActivityV2_.class, waitForStart(record)).setup().get();
        RecyclerView list = tools.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        tap(row(list, 0));

        HealthTestActivity_ calculator = Robolectric.buildActivity(HealthTestActivity_.class, waitForStart(tools)).setup().get();
        assertEquals("BMI计算", ((TextView) calculator.findViewById(R.id.tv_title)).getText().toString());
        WebView web = calculator.findViewById(R.id.wv_content);
        String page = shadowOf(web).getLastLoadedUrl();
        assertEquals(System.getProperty("doctor.server.url") + "medcare/dest/client/medCalculation/index.html", page);
        // A foreign host gets userId and riskType but no token; a restart on the app's own page
        // URL then gets the token.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://pages.example/medCalculation/index.html", null);
        Map<?, ?> handed = new Gson().fromJson(callBridge(web), Map.class);
        assertEquals("20001", handed.get("userId"));
        assertEquals("bmi", handed.get("riskType"));
        assertEquals(null, handed.get("token"));
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        assertEquals(server.store().doctor().get("accessToken"), new Gson().fromJson(callBridge(web), Map.class).get("token"));
    }

    /**
     * Checks the body-data screen: choosing a quota loads the chart page, and the chart's SeeAll
     * opens the full table for that quota. The right button opens the add-data page for the
     * patient.
     */
    @Test
    public void bodyDataShowsTheQuotasTheirTableAndTheAddPage() throws Exception {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        tap(record.findViewById(R.id.rl_health_data));
        HealthDataInfoActivity_ data = Robolectric.buildActivity(HealthDataInfoActivity_.class, waitForStart(record)).setup().get();
        RecyclerView quotas = data.findViewById(R.id.rv_body_data_title);
        // the motion list first, then the patient's two quotas
        waitUntil(() -> quotas.getAdapter() != null && quotas.getAdapter().getItemCount() == 3);
        WebView chart = data.findViewById(R.id.wv_content);

        // Position 1 is the first patient quota; the chart page for it loads into the screen's
        // WebView.
        tap(row(quotas, 1).findViewById(R.id.tv_bodydata_item));
        assertEquals(System.getProperty("doctor.server.url") + "medcare/dest/client/newHealthEnter/showDataHealthy.html", shadowOf(chart).getLastLoadedUrl());
        // the chart page's "see all" asks for the full table of this quota
        callBridge(chart, "SeeAll");
        // SeeAll starts the table screen for the chosen quota, q_bp.
        Intent table = waitForStart(data);
        assertEquals("q_bp", table.getStringExtra("quotaId"));
        HealthFullScreenTableActivity_ full = Robolectric.buildActivity(HealthFullScreenTableActivity_.class, table).setup().get();
        assertEquals(System.getProperty("doctor.server.url") + "medcare/dest/client/newHealthEnter/fullScreen.html",
                shadowOf((WebView) full.findViewById(R.id.wv_content)).getLastLoadedUrl());

        tap(data.findViewById(R.id.tv_right));

        HealthDataAddDataActivity_ add = Robolectric.buildActivity(HealthDataAddDataActivity_.class, waitForStart(data)).setup().get();
        WebView web = add.findViewById(R.id.wv_content);
        assertEquals(System.getProperty("doctor.server.url") + "medcare/dest/client/newHealthEnter/index.html", shadowOf(web).getLastLoadedUrl());
        // The add page's bridge hands the patient over as memberId.
        assertEquals("20001", new Gson().fromJson(callBridge(web), Map.class).get("memberId"));
    }

    /**
     * Follows the case book from the record to the list, an entry's detail and its photo viewer,
     * which has one page.
     */
    @Test
    public void caseBookShowsTheEntryAndItsPhotos() {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        tap(record.findViewById(R.id.rl_case));
        CaseListActivityMvp_ cases = Robolectric.buildActivity(CaseListActivityMvp_.class, waitForStart(record)).setup().get();
        RecyclerView list = cases.findViewById(R.id.rcv_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        tap(row(list, 0));
        CaseDetailActivityMvp_ detail = Robolectric.buildActivity(CaseDetailActivityMvp_.class, waitForStart(cases)).setup().get();
        RecyclerView photos = detail.findViewById(R.id.rvs_image);
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 0);
        tap(row(photos, 0).findViewById(R.id.iv_picture));

        ImageBrowseActivtiy_ viewer = Robolectric.buildActivity(ImageBrowseActivtiy_.class, waitForStart(detail)).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.mtvp)).getAdapter().getCount());
    }

    /**
     * Stops the server after the screen is built, so the photo upload fails; the progress dialog
     * shown for the upload must then be dismissed.
     */
    @Test
    public void aCaseBookPhotoThatCannotBeUploadedLeavesTheScreenUsable() throws Exception {
        login();
        AddCaseActivityMvp_ activity = Robolectric.buildActivity(AddCaseActivityMvp_.class,
                new Intent(context(), AddCaseActivityMvp_.class).putExtra("INTENT_PATIENT_ID", "20001")).setup().get();
        server.stop();

        activity.onActivityResult(233, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo().getAbsolutePath()))));
        // The latest dialog right after delivery is the upload's progress dialog.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        waitUntil(() -> !progress.isShowing());
    }

    /**
     * Gives appointment ap3 status 5 and points entry cb1 at it, then checks that the visit's next
     * button opens that entry's detail with its photos.
     */
    @Test
    public void aVisitsCaseBookEntryOpensFromTheAppointment() {
        login();
        // the visit of ap3 has its case book entry
        server.store().get("appointment", "ap3").put("status", 5);
        server.store().get("cause_book", "cb1").put("appId", "ap3");
        Activity visit = Robolectric.buildActivity(com.solrolin.doctor.ui.visits.view.activity.AppointmentDetailActivityV2_.class,
                new Intent(context(), com.solrolin.doctor.ui.visits.view.activity.AppointmentDetailActivityV2_.class)
                        .putExtra("patient_info", "ap3")).setup().get();
        View next = visit.findViewById(R.id.btn_next);
        waitUntil(() -> next.getVisibility() == View.VISIBLE);

        tap(next);

        CaseDetailActivityMvp_ detail = Robolectric.buildActivity(CaseDetailActivityMvp_.class, waitForStart(visit)).setup().get();
        RecyclerView photos = detail.findViewById(R.id.rvs_image);
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 0);
    }

    /**
     * Adds a photo to entry cb1's detail and checks that its save button appears and that saving
     * records the file in the entry's list.
     */
    @Test
    public void aPhotoAddedToACaseBookEntryIsSaved() throws Exception {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        tap(record.findViewById(R.id.rl_case));
        CaseListActivityMvp_ cases = Robolectric.buildActivity(CaseListActivityMvp_.class, waitForStart(record)).setup().get();
        RecyclerView list = cases.findViewById(R.id.rcv_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        tap(row(list, 0));
        CaseDetailActivityMvp_ detail = Robolectric.buildActivity(CaseDetailActivityMvp_.class, waitForStart(cases)).setup().get();
        RecyclerView photos = detail.findViewById(R.id.rvs_image);
        waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 0);

        detail.onActivityResult(233, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo().getAbsolutePath()))));
        View save = detail.findViewById(R.id.btn_save);
        waitUntil(() -> save.getVisibility() == View.VISIBLE);
        tap(save);

        // The stored list, read as text, must mention report.png, the file's name.
        waitUntil(() -> String.valueOf(server.store().get("cause_book", "cb1").get("list")).contains("report.png"));
    }

    /**
     * Routes file/upload-files to fail with code 2009, then checks that a photo added to an
     * entry's detail toasts the upload failure and leaves save hidden.
     */
    @Test
    public void aCaseBookPhotoTheServerRefusesIsToldToTheUser() throws Exception {
        login();
        server.route("file/upload-files", req -> standin.server.Reply.fail(2009, "not saved"));
        CaseDetailActivityMvp_ detail = Robolectric.buildActivity(CaseDetailActivityMvp_.class, new Intent(context(), CaseDetailActivityMvp_.class)
                .putExtra("caseId", "cb1").putExtra("INTENT_FROM_LIST", true)).setup().get();

        detail.onActivityResult(233, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo().getAbsolutePath()))));

        waitUntil(() -> com.rentaria.servercode.old.ServerCode.PICTURE_UPLOAD_FAILED.toastString.equals(toast()));
        assertEquals(View.GONE, detail.findViewById(R.id.btn_save).getVisibility());
    }

    /**
     * The same refused upload on a new case book entry toasts the upload failure.
     */
    @Test
    public void aCaseBookEntryPhotoTheServerRefusesIsToldToTheUser() throws Exception {
        login();
        server.route("file/upload-files", req -> standin.server.Reply.fail(2009, "not saved"));
        AddCaseActivityMvp_ activity = Robolectric.buildActivity(AddCaseActivityMvp_.class,
                new Intent(context(), AddCaseActivityMvp_.class).putExtra("INTENT_PATIENT_ID", "20001")).setup().get();

        activity.onActivityResult(233, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo().getAbsolutePath()))));

        waitUntil(() -> com.rentaria.servercode.old.ServerCode.PICTURE_UPLOAD_FAILED.toastString.equals(toast()));
    }

    /**
     * With the server stopped, a photo on a new case note toasts the upload failure, and its
     * progress dialog is closed by then.
     */
    @Test
    public void aCaseNotePhotoThatCannotBeUploadedIsToldToTheUser() throws Exception {
        login();
        PatientAddCaseActivity_ activity = Robolectric.buildActivity(PatientAddCaseActivity_.class,
                new Intent(context(), PatientAddCaseActivity_.class).putExtra("intent_type", "type_check")
                        .putExtra("intent_type_name", "检查").putExtra("intent_userid", "20002")).setup().get();
        server.stop();

        activity.onActivityResult(233, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo().getAbsolutePath()))));
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        waitUntil(() -> com.rentaria.servercode.old.ServerCode.PICTURE_UPLOAD_FAILED.toastString.equals(toast()));
        assertFalse(progress.isShowing());
    }

    /**
     * A photo on the first-contact form whose upload is refused toasts the failure.
     */
    @Test
    public void aFirstContactPhotoTheServerRefusesIsToldToTheUser() throws Exception {
        login();
        server.route("file/upload-files", req -> standin.server.Reply.fail(2009, "not saved"));
        AddFirstInfoActivity_ activity = Robolectric.buildActivity(AddFirstInfoActivity_.class,
                new Intent(context(), AddFirstInfoActivity_.class).putExtra("intent_userid", "20001")).setup().get();

        activity.onActivityResult(233, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo().getAbsolutePath()))));

        waitUntil(() -> com.rentaria.servercode.old.ServerCode.PICTURE_UPLOAD_FAILED.toastString.equals(toast()));
    }

    /** A picked photo file. */
    private File photo() throws Exception {
        File photo = new File(context().getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        return photo;
    }

    /**
     * A case note with neither text nor picture is refused with two joined strings and adds no
     * case_log row.
     */
    @Test
    public void caseNoteNeedsSomethingEntered() {
        login();
        PatientAddCaseActivity_ activity = Robolectric.buildActivity(PatientAddCaseActivity_.class,
                new Intent(context(), PatientAddCaseActivity_.class).putExtra("intent_type", "type_tell")
                        .putExtra("intent_type_name", "病情描述").putExtra("intent_userid", "20001")).setup().get();
        int before = server.store().list("case_log").size();

        tap(activity.findViewById(R.id.btn_save));

        assertEquals(activity.getString(R.string.p_input_disease_characteristics) + activity.getString(R.string.or_upload_pic), toast());
        assertEquals(before, server.store().list("case_log").size());
    }

    /**
     * Picks the first illness found for a search, types a description and checks the stored note.
     * Its content is the illness name, a separator and a newline before the typed text, and its
     * type is type_diagnosis.
     */
    @Test
    public void diagnosisNoteSavesTheChosenIllness() {
        login();
        PatientAddCaseActivity_ activity = Robolectric.buildActivity(PatientAddCaseActivity_.class,
                new Intent(context(), PatientAddCaseActivity_.class).putExtra("intent_type", "type_diagnosis")
                        .putExtra("intent_type_name", "诊断").putExtra("intent_userid", "20001")).setup().get();
        tap(activity.findViewById(R.id.rl_add_drug));
        ((EditText) activity.findViewById(R.id.et_search)).setText("高血");
        RecyclerView illnesses = activity.findViewById(R.id.rv_search_content);
        waitUntil(() -> illnesses.getAdapter() != null && illnesses.getAdapter().getItemCount() > 0);
        tap(row(illnesses, 0).findViewById(R.id.tv_illness_name));
        // iv_back leaves the search before the description is typed.
        tap(activity.findViewById(R.id.iv_back));
        ((EditText) activity.findViewById(R.id.et_content)).setText("血压控制不佳");

        tap(activity.findViewById(R.id.btn_save));

        waitUntil(() -> server.store().find("case_log", "content", "高血压；\n血压控制不佳") != null);
        assertEquals("type_diagnosis", server.store().find("case_log", "content", "高血压；\n血压控制不佳").get("type"));
    }

    /**
     * With INTENT_TYPE 1 the patient list is a picker: tapping a row finishes with RESULT_OK and
     * that patient as a PatientV2.
     */
    @Test
    public void patientPickerReturnsTheChosenPatient() {
        login();
        PatientActivityV2_ picker = Robolectric.buildActivity(PatientActivityV2_.class,
                new Intent(context(), PatientActivityV2_.class).putExtra("INTENT_TYPE", 1)).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter() != null && ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getList().size() == 3);
        View first = row(list, 0);
        String name = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();

        tap(first);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(name, ((PatientV2) shadowOf(picker).getResultIntent().getSerializableExtra("INTENT_PATIENT_INFO")).getName());
    }

    /**
     * With name and phone typed, checks that saving asks for the birthday and then the sex, and
     * that a full form stores the patient bound to the doctor.
     */
    @Test
    public void acsRegistrationAsksForBirthdayAndSexThenAddsThePatient() {
        login();
        ACSAddPatientActivity_ activity = Robolectric.buildActivity(ACSAddPatientActivity_.class).setup().get();
        View add = activity.findViewById(R.id.btn_add_acs);
        ((EditText) activity.findViewById(R.id.tv_real_name)).setText("吴敏");
        ((EditText) activity.findViewById(R.id.tv_phone)).setText("13900000009");
        waitUntil(() -> true);

        tap(add);
        assertEquals(activity.getString(R.string.tv_please_choice_birthday), toast());

        tap(activity.findViewById(R.id.rl_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // A past birthday is chosen, so it is kept.
        picker.updateDate(1970, 0, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(() -> true);
        tap(add);
        assertEquals(activity.getString(R.string.tv_please_choice_sex), toast());

        tap(activity.findViewById(R.id.rl_sex));
        AlertDialog sexes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the sex dialog is chosen and confirmed.
        tapItem(sexes.getListView(), 1);
        tap(sexes.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(add);

        waitUntil(() -> server.store().find("patient", "realName", "吴敏") != null);
        assertEquals(doctorId(), server.store().find("patient", "realName", "吴敏").get("docId"));
    }

    /**
     * Two quick taps on save must store a single onset record, with the typed place as
     * diseaseAddress.
     */
    @Test
    public void acsOnsetInfoIsSavedOnce() {
        login();
        AddAttackInfoActivity_ activity = Robolectric.buildActivity(AddAttackInfoActivity_.class,
                new Intent(context(), AddAttackInfoActivity_.class).putExtra("intent_userid", "20002")).setup().get();
        ((EditText) activity.findViewById(R.id.et_acs_attack_address)).setText("单位");
        ((EditText) activity.findViewById(R.id.et_acs_pulse)).setText("88");

        tap(activity.findViewById(R.id.tv_right));
        tap(activity.findViewById(R.id.tv_right));

        waitUntil(() -> activity.getString(R.string.tv_save_success).equals(toast()));
        assertEquals(1, server.store().where("acs_record", "recordTargetUserId", "20002").size());
        assertEquals("单位", ((Map<?, ?>) server.store().where("acs_record", "recordTargetUserId", "20002").get(0).get("recordContent")).get("diseaseAddress"));
    }

    /**
     * A check note with one delivered photo is saved with type_check and exactly one image.
     */
    @Test
    public void inspectionNoteWithAPhotoIsSaved() throws Exception {
        login();
        PatientAddCaseActivity_ activity = Robolectric.buildActivity(PatientAddCaseActivity_.class,
                new Intent(context(), PatientAddCaseActivity_.class).putExtra("intent_type", "type_check")
                        .putExtra("intent_type_name", "检查").putExtra("intent_userid", "20002")).setup().get();
        File photo = new File(context().getCacheDir(), "check.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        ViewGroup pictures = activity.findViewById(R.id.fgl_content);

        activity.onActivityResult(233, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
        // The picture group holds two children once the photo has been added.
        waitUntil(() -> pictures.getChildCount() == 2);
        tap(activity.findViewById(R.id.btn_save));

        waitUntil(() -> server.store().find("case_log", "userId", "20002") != null);
        Map<String, Object> note = server.store().find("case_log", "userId", "20002");
        assertEquals("type_check", note.get("type"));
        assertEquals(1, ((List<?>) note.get("imgs")).size());
    }

    /**
     * On the record's case-note tab, the list shows one note and a second row that opens the full
     * note list.
     */
    @Test
    public void theRecordsCaseNotesOpenTheirFullList() {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        ((ViewPager) record.findViewById(R.id.vp_record)).setCurrentItem(2);
        RecyclerView notes = record.findViewById(R.id.rvs_disease_characteristics);
        // the one note and the row that views them all
        waitUntil(() -> {
            layout(record);
            return notes.getAdapter() != null && notes.getChildCount() == 2;
        });
        tap(notes.getChildAt(1));
        assertEquals(PatientCaseListActivity_.class.getName(), waitForStart(record).getComponent().getClassName());
    }

    /**
     * Opens a pushed patient notification and checks that it starts the patient's record, whose
     * ECG entry passes the birthday as epoch milliseconds.
     */
    @Test
    public void aPushedPatientOpensHisRecordAndHisEcgHistoryWithHisBirthday() {
        login();
        NotificationMessage message = new NotificationMessage();
        // The extra field is itself a JSON string inside the JSON, hence the double escaping; it
        // holds type type_patient and id 20001.
        message.notificationExtras = "{\"extra\":\"{\\\"type\\\":\\\"type_patient\\\",\\\"id\\\":\\\"20001\\\"}\"}";
        new PushMessageReceiver().onNotifyMessageOpened(context(), message);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver starts the record from the application context, so the start is read from
        // the application's shadow.
        Intent pushed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PatientInfoActivityV2_ record = shown(Robolectric.buildActivity(PatientInfoActivityV2_.class, pushed).setup().get(), "赵强");
        tap(record.findViewById(R.id.rl_ecg));
        ECGPatient patient = (ECGPatient) waitForStart(record).getSerializableExtra("INTENT_ECG_PATIENT");
        // The expected value is the stored birthday at local midnight, in milliseconds.
        assertEquals(LocalDate.of(1960, 5, 12).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(),
                patient.getUserBirthDay());
    }

    /**
     * Each of the first three items of the record's add menu must start its form with the
     * patient's id as intent_userid.
     */
    @Test
    public void acsTreatmentMenuOpensTheFirstContactAssistCheckAndPrimaryDiagnosisForms() {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        String[] items = record.getResources().getStringArray(R.array.acs_treat_record);
        Class<?>[] forms = {AddFirstInfoActivity_.class, AddAssistCheckActivity_.class, AddPrimaryDiagnoseActivity_.class};
        for (int i = 0; i < forms.length; i++) {
            tap(record.findViewById(R.id.iv_add));
            clickMenuItem(items[i]);
            Intent form = waitForStart(record);
            assertEquals(forms[i].getName(), form.getComponent().getClassName());
            assertEquals("20001", form.getStringExtra("intent_userid"));
        }
    }

    /**
     * Finds the type-8 row labelled with acs_period_1, opens its follow-up form and saves it; the
     * stored follow-up must carry period 1.
     */
    @Test
    public void acsFollowUpOfAPeriodIsSavedWithItsPeriod() {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        RecyclerView records = record.findViewById(R.id.rvs_acs_treat_record);
        String oneMonth = record.getString(R.string.acs_period_1);
        waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 4);
        int row = 0;
        // The text check runs only for type-8 rows, because && stops at the first false part.
        while (records.getAdapter().getItemViewType(row) != 8 || findText(row(records, row), oneMonth) == null) {
            row++;
        }

        tap(row(records, row));

        AddFollowUpActivity_ followUp = Robolectric.buildActivity(AddFollowUpActivity_.class, waitForStart(record)).setup().get();
        tap(followUp.findViewById(R.id.tv_right));
        waitUntil(() -> server.store().find("acs_record", "recordType", "AFTERDISCHARGE_FLOWUP") != null);
        Map<?, ?> content = (Map<?, ?>) server.store().find("acs_record", "recordType", "AFTERDISCHARGE_FLOWUP").get("recordContent");
        assertEquals(1, ((Number) content.get("period")).intValue());
    }

    /**
     * Edits the onset record (the type-1 row) by choosing rb_dim and rb_class_2. It checks that
     * the row then shows the class and that the form reopens with both choices.
     */
    @Test
    public void acsOnsetRecordIsSavedWithConsciousnessAndKillipClassAndReopensWithThem() {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        RecyclerView records = record.findViewById(R.id.rvs_acs_treat_record);
        waitUntil(() -> records.getAdapter() != null && records.getAdapter().getItemCount() >= 2);
        int row = 0;
        while (records.getAdapter().getItemViewType(row) != 1) {
            row++;
        }
        tap(row(records, row));
        AddAttackInfoActivity_ edit = Robolectric.buildActivity(AddAttackInfoActivity_.class, waitForStart(record)).setup().get();
        tap(edit.findViewById(R.id.rb_dim));
        tap(edit.findViewById(R.id.rb_class_2));
        tap(edit.findViewById(R.id.tv_right));
        // Waits for the form to finish, which it does after saving.
        waitUntil(edit::isFinishing);
        // The lambda needs a final copy of row, which the loop changed.
        int saved = row;
        String killip = edit.getString(R.string.acs_class_2);
        waitUntil(() -> killip.contentEquals(((TextView) row(records, saved).findViewById(R.id.tv_killip)).getText()));

        tap(row(records, row));

        AddAttackInfoActivity_ reopened = Robolectric.buildActivity(AddAttackInfoActivity_.class, waitForStart(record)).setup().get();
        assertTrue(((android.widget.RadioButton) reopened.findViewById(R.id.rb_dim)).isChecked());
        assertTrue(((android.widget.RadioButton) reopened.findViewById(R.id.rb_class_2)).isChecked());
    }

    /**
     * Tapping the add tile of the photo grid opens the file picker for up to nine photos.
     */
    @Test
    public void caseBookEntryPicksItsPhotosFromTheAlbum() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AddCaseActivityMvp_ activity = Robolectric.buildActivity(AddCaseActivityMvp_.class,
                new Intent(context(), AddCaseActivityMvp_.class).putExtra("INTENT_PATIENT_ID", "20001")).setup().get();

        tap(row(activity.findViewById(R.id.rvs_image), 0).findViewById(R.id.iv_add));

        Intent album = waitForStart(activity);
        assertEquals(FilePickerActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(9, album.getIntExtra("MAX_COUNT", 0));
    }

    /**
     * Opens the risk evaluation (view type 6) and checks that its assessment item opens the web
     * form for the patient, not as a follow-up.
     */
    @Test
    public void acsRiskEvaluationOfMineOpensItsAssessmentForm() {
        login();
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("time", "2026-12-01 10:00");
        myAcsRecord("BEFORE_DISCHARGE_RISK_ASSESSMENT", content);
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        tap(acsRow(record, 6));
        AddRiskEvaluationActivity_ evaluation = Robolectric.buildActivity(AddRiskEvaluationActivity_.class, waitForStart(record)).setup().get();

        clickText(evaluation, evaluation.getString(R.string.acs_evaluation_content_name));

        Intent form = waitForStart(evaluation);
        assertEquals(FollowUpTableWebActivity_.class.getName(), form.getComponent().getClassName());
        assertEquals("20001", form.getStringExtra("patient_id"));
        // With a default of true, the extra must be present and false.
        assertFalse(form.getBooleanExtra("is_follow_up", true));
    }

    /**
     * After a quota is chosen, the floating button turns the body-data screen to landscape.
     */
    @Test
    public void bodyDataChartTurnsToFullScreen() {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        tap(record.findViewById(R.id.rl_health_data));
        HealthDataInfoActivity_ data = Robolectric.buildActivity(HealthDataInfoActivity_.class, waitForStart(record)).setup().get();
        RecyclerView quotas = data.findViewById(R.id.rv_body_data_title);
        waitUntil(() -> quotas.getAdapter() != null && quotas.getAdapter().getItemCount() == 3);
        tap(row(quotas, 1).findViewById(R.id.tv_bodydata_item));

        tap(data.findViewById(R.id.btn_fab));

        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, data.getRequestedOrientation());
    }

    /**
     * Draws a chart of type 2 with two times and one series b through 6 and 9, then checks that
     * the first drawn path has the series colour and is not empty.
     */
    @Test
    public void aBloodSugarChartWithOneLineDrawsIt() {
        LineCharView chart = new LineCharView(context());
        chart.setType(2);
        chart.setValue(new ArrayList<>(Arrays.asList("2024-01-01 08:00:00", "2024-01-02 08:00:00")),
                new ArrayList<>(Collections.singletonList(new ChartEntity("b", new ArrayList<>(Arrays.<Number>asList(6, 9))))));
        // An exact 1000 by 1000 measure and layout give the chart its size before draw() is
        // called.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1000, 1000);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);

        // the line of "b" is drawn in its green through its two readings
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(Color.parseColor("#00BCAE"), drawn.getDrawnPathPaint(0).getColor());
        assertFalse(drawn.getDrawnPath(0).isEmpty());
    }

    /**
     * The open and close labels toggle whether the patient's data section is shown.
     */
    @Test
    public void patientRecordOpensAndClosesThePatientsData() {
        login();
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        View data = record.findViewById(R.id.ll_user_info_all);

        clickText(record, record.getString(R.string.tv_open_data));
        assertTrue(data.isShown());

        clickText(record, record.getString(R.string.tv_close_data));
        assertFalse(data.isShown());
    }

    /**
     * Removes the drug from the catalogue after its detail was started but before the detail
     * screen loads it, and checks that the screen stays open with an empty name.
     */
    @Test
    public void drugDetailOfADrugNoLongerListedStaysOpen() {
        login();
        PatientAddCaseActivity_ activity = openDrugAdvice();
        tap(activity.findViewById(R.id.rl_add_drug));
        ((EditText) activity.findViewById(R.id.et_search)).setText("阿司匹林");
        RecyclerView results = activity.findViewById(R.id.rv_search_content);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        tap(row(results, 0));
        Intent detail = waitForStart(activity);
        assertEquals(com.solrolin.doctor.ui.drug.view.activity.DrugInfoActivity_.class.getName(), detail.getComponent().getClassName());
        // the drug leaves the catalogue before its detail is read: the answer has no drug
        server.store().remove("drug", detail.getIntExtra("intent_drug_id", -1));

        Activity info = Robolectric.buildActivity(com.solrolin.doctor.ui.drug.view.activity.DrugInfoActivity_.class, detail).setup().get();
        // Waits until BaseSubscriber.dialogV2Map no longer has an entry for this activity before
        // checking the screen.
        waitUntil(() -> !com.rentaria.api.rxjava.BaseSubscriber.dialogV2Map.containsKey(info));

        assertFalse(info.isFinishing());
        assertEquals("", ((TextView) info.findViewById(R.id.tv_drug_name)).getText().toString());
    }

    /**
     * Stores eleven copies of cb1 (cb2 to cb12), with cb12 at status 10, and checks that the page
     * loaded on scrolling to the end adds only the open entry. Of 12 entries, 10 are on page 1; of
     * page 2's two, the deleted one is left out, giving 11.
     */
    @Test
    public void caseBooksNextPageLeavesOutDeletedEntries() {
        login();
        // 12 entries in all: page 2 holds one open entry and one deleted one (status 10)
        for (int i = 2; i <= 12; i++) {
            Map<String, Object> book = new LinkedHashMap<>(server.store().get("cause_book", "cb1"));
            book.put("id", "cb" + i);
            book.put("causeId", "cb" + i);
            book.put("status", i == 12 ? 10 : 1);
            server.store().put("cause_book", book);
        }
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        tap(record.findViewById(R.id.rl_case));
        CaseListActivityMvp_ cases = Robolectric.buildActivity(CaseListActivityMvp_.class, waitForStart(record)).setup().get();
        RecyclerView list = cases.findViewById(R.id.rcv_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 10);
        // shown is the adapter's own list, read again after the scroll to see it grow.
        List<?> shown = ((BaseRecyclerViewAdapter<?>) list.getAdapter()).getList();

        // scrolled to its end, the list loads page 2
        lay(list.getRootView());
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> {
            // Each check advances the looper 100 ms and lays out again, so the smooth scroll moves
            // on and reaches the end.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            lay(list.getRootView());
            return shown.size() > 10;
        });
        assertEquals(11, shown.size());
    }

    /**
     * Opens patient 20001's record and then 20002's, and checks that the first record's case-note
     * fragment, narrowed to the doctor's own notes, still lists 20001's note.
     */
    @Test
    public void aRecordKeepsItsOwnCaseNotesAfterAnotherPatientsRecordIsOpened() {
        login();
        PatientInfoActivityV2_ first = openLoadedRecord("20001", "赵强");
        ((ViewPager) first.findViewById(R.id.vp_record)).setCurrentItem(2);
        waitUntil(() -> {
            layout(first);
            return findText(first.getWindow().getDecorView(), "血压控制良好") != null;
        });
        openLoadedRecord("20002", "钱红");

        // back on the first record, its case notes are narrowed to the doctor's own
        View notes = null;
        // The case-note page is found as the CaseRecordFragment among the first record's
        // fragments; one must be there, or notes stays null.
        for (androidx.fragment.app.Fragment page : first.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.solrolin.doctor.ui.acs.advice.CaseRecordFragment) {
                notes = page.getView();
            }
        }
        RecyclerView told = notes.findViewById(R.id.rvs_disease_characteristics);
        RecyclerView.Adapter<?> before = told.getAdapter();
        layout(first);
        tap(notes.findViewById(R.id.rb_my));
        // The filter replaces the list's adapter, so a new adapter marks the filter as applied.
        waitUntil(() -> told.getAdapter() != before);
        layout(first);
        assertTrue(findText(told, "血压控制良好") != null);
    }

    /**
     * Text in braces that is no patient code is answered like any unknown scan.
     */
    @Test
    public void scannerAsksAgainForTextInBracesThatIsNoCode() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScanneringActivityV2_ activity = Robolectric.buildActivity(ScanneringActivityV2_.class).setup().get();

        ((ZBarView) activity.findViewById(R.id.zbarview)).onScanResult("{meeting at 9}");

        assertEquals(activity.getString(R.string.please_sm_pat), toast());
    }

    /**
     * A field typed into and cleared again counts as empty.
     */
    @Test
    public void patientSearchOfAClearedFieldAsksForAName() {
        login();
        PatientSearchActivityV2_ activity = Robolectric.buildActivity(PatientSearchActivityV2_.class).setup().get();
        EditText field = activity.findViewById(R.id.et_search_content);
        field.setText("赵");
        field.setText("");

        tap(activity.findViewById(R.id.tv_right));

        assertEquals(activity.getString(R.string.please_input_patient_name), toast());
    }

    /**
     * Turns the ACS label off and on, checking both the stored openAppAcs and the switch icon each
     * time; the display switch then turns openAppAcsDisplay on.
     */
    @Test
    public void acsDisplayTurnsOnAgainAfterTheLabelIsTurnedOffAndOn() {
        login();
        ACSManagerActivity_ activity = Robolectric.buildActivity(ACSManagerActivity_.class,
                new Intent(context(), ACSManagerActivity_.class).putExtra("patient_id", "20001")).setup().get();
        ImageView label = activity.findViewById(R.id.iv_add_acs_label);
        waitUntil(() -> label.getDrawable() != null);
        Map<String, Object> patient = server.store().get("patient", "20001");

        tap(label);
        // "2" with the off icon marks the label off, and "1" with the on icon marks it on.
        waitUntil(() -> "2".equals(patient.get("openAppAcs"))
                && shadowOf(label.getDrawable()).getCreatedFromResId() == R.mipmap.jc_switch_off);
        tap(label);
        waitUntil(() -> "1".equals(patient.get("openAppAcs"))
                && shadowOf(label.getDrawable()).getCreatedFromResId() == R.mipmap.jc_switch_on);
        tap(activity.findViewById(R.id.iv_show_acs_manager));

        waitUntil(() -> "1".equals(patient.get("openAppAcsDisplay")));
    }

    /**
     * The first row's letter header stays visible after the doctor filter switches to item 1 and
     * the list reloads.
     */
    @Test
    public void acsPatientListKeepsItsLetterHeaderForAllDoctors() {
        login();
        ACSPatientListActivity_ activity = Robolectric.buildActivity(ACSPatientListActivity_.class,
                new Intent(context(), ACSPatientListActivity_.class).putExtra("PATIENT_TYPE", "ACS_PATIENT")).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_content);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter<?> mine = list.getAdapter();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_first).getVisibility());

        tap(activity.findViewById(R.id.tv_select));
        AlertDialog doctors = (AlertDialog) ShadowDialog.getLatestDialog();
        tapItem(doctors.getListView(), 1);
        tap(doctors.getButton(DialogInterface.BUTTON_POSITIVE));
        // A new adapter with rows marks the reloaded list.
        waitUntil(() -> list.getAdapter() != mine && list.getAdapter().getItemCount() > 0);

        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_first).getVisibility());
    }

    /** Opens a new drug advice for patient 20001. */
    private PatientAddCaseActivity_ openDrugAdvice() {
        Intent intent = new Intent(context(), PatientAddCaseActivity_.class)
                .putExtra("intent_type", "type_programme")
                .putExtra("intent_userid", "20001")
                .putExtra("add_drug_or_edit", 1);
        return Robolectric.buildActivity(PatientAddCaseActivity_.class, intent).setup().get();
    }

    @Test
    public void theAddPatientPagesBackButtonClosesItAndAsksForARefresh() {
        login();
        // needRefresh is static, so it is reset first so that the assertion reflects what happens
        // in this test.
        BaseFragment.needRefresh = false;
        WebAddPatientActivity_ page = Robolectric.buildActivity(WebAddPatientActivity_.class).setup().get();
        click(page, R.id.back_btn);
        assertTrue(page.isFinishing());
        assertTrue(BaseFragment.needRefresh);
    }

    /** A voice note whose saved file is not a playable clip shows its play icon again, not the playing one. */
    @Test
    public void aVoiceNoteThatCannotBePlayedShowsThePlayIconAgain() throws Exception {
        // Copies note hn1 as hn3, with voice content and a voiceUrl ending in n3.aac.
        login();
        Map<String, Object> note = new HashMap<>(server.store().get("health_note", "hn1"));
        note.put("id", "hn3");
        note.put("contentType", "type_voice");
        note.put("voiceUrl", "resources/voice/n3.aac");
        note.put("voiceLength", 3000);
        server.store().put("health_note", note);
        // downloaded before, but not a sound file
        try (FileOutputStream out = new FileOutputStream(ApiConstants.getSDFileDir("n3.aac"))) {
            // The bytes written are plain text, at the path ApiConstants gives for the file name
            // in voiceUrl.
            out.write("not a clip".getBytes());
        }
        PatientInfoActivityV2_ record = openLoadedRecord("20001", "赵强");
        tap(record.findViewById(R.id.rl_health_diary));
        HealthDiaryActivityMvp_ activity = Robolectric.buildActivity(HealthDiaryActivityMvp_.class, waitForStart(record)).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_health_diary);
        // There are three notes after the copy; the voice note is opened from row 2.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        tap(row(list, 2).findViewById(R.id.ll_content));

        HealthDiaryDetailActivityMvp_ detail = Robolectric.buildActivity(HealthDiaryDetailActivityMvp_.class, waitForStart(activity)).setup().get();
        ImageView play = detail.findViewById(R.id.iv_record);
        tap(play);
        // the play icon, not the playing one (bofang)
        assertEquals("icon_bofang", play.getResources().getResourceEntryName(shadowOf(play.getDrawable()).getCreatedFromResId()));
    }
}
