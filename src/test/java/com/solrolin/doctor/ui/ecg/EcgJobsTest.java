/*
 * Drives the ECG screens under Robolectric as doctor 10001, checking both the views and the rows
 * the server store holds. Each test builds an activity from an intent carrying the extras that
 * screen reads. It waits for asynchronous loads by polling a condition with waitUntil, taps views,
 * and asserts on toasts, captured start intents or store rows. A started intent is only captured,
 * so a test that crosses screens builds the next activity itself from that intent and hands any
 * result back with receiveResult. The file-reader test needs no login and parses in-memory ECG
 * text directly.
 */
package com.solrolin.doctor.ui.ecg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.loginmvp.AccountTest;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.ecg.entity.ECGPatient;
import com.solrolin.doctor.ui.ecg.view.ECGDetailFullScreenActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGForwardSettingActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGPatientAllHistoryActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGPatientListActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGPatientRecordListActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGQuickRespTemplateListActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGRecordDetailActivity_;
import com.solrolin.doctor.ui.ecg.view.ECGSelectDocActivity_;
import com.solrolin.doctor.ui.ecg.view.fragment.ECGRecordListFragment;
import com.solrolin.doctor.ui.ecgremote.util.EcgData;
import com.solrolin.doctor.ui.ecgremote.util.EcgFileReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/**
 * The remote ECG jobs, driven through their screens against the server stand-in (seed-ecg.json:
 * patient 20001 with an unread 20 s record ecg1 at 100 Hz, a read one and a not-sent one; patient
 * 20002 with an unread record whose file holds only its header).
 */
public class EcgJobsTest extends AccountTest {

    /**
     * The application context, used both to resolve string resources for expected texts and to
     * build the explicit intents that open each screen.
     */
    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The logged-in doctor's id taken from the store's doctor entry. String.valueOf turns it into
     * text so it can be compared with userId fields and used as a JSON key in flowNo.
     */
    private String doctorId() {
        return String.valueOf(server.store().doctor().get("userId"));
    }

    /**
     * Text of the most recent toast, so a check right after a tap sees the message that tap
     * produced.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        return context().getString(id);
    }

    /** The row view at a position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        // The window is laid out first because findViewHolderForAdapterPosition gives no holder
        // for a row that is not yet bound and laid out, and itemView would then throw.
        lay(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds the two extras the detail screen reads. The flow number is just the id with an F in
     * front: detailIntent("ecg1") carries "Fecg1", unlike the F1001 that the history screen takes
     * from the server record.
     */
    private Intent detailIntent(String recordId) {
        return new Intent(context(), ECGRecordDetailActivity_.class)
                .putExtra("record_detail_id", recordId)
                .putExtra("intent_record_flowNo", "F" + recordId);
    }

    /**
     * Returns the stored record map itself; a later test puts a new flowNo into it before the
     * screen loads, and the screen then sees that change.
     */
    private Map<String, Object> record(String id) {
        return server.store().get("ecg_record", id);
    }

    @Test
    public void patientListShowsUnreadCountsAndOpensThePatientsRecords() {
        login("10001");
        Activity list = Robolectric.buildActivity(ECGPatientListActivity_.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_content);
        TextView readCount = list.findViewById(R.id.tv_title);
        TextView patients = list.findViewById(R.id.tv_ecg_sign_number);
        // Both loads are asynchronous, so the test polls until the adapter holds the two seeded
        // patients and the title shows the count 2.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        waitUntil(() -> readCount.getText().toString().contains("2"));
        assertEquals(String.format(text(R.string.ecg_sign_patient_num), 2), patients.getText().toString());

        // Row 0 is the patient whose record badge reads one record needing a reading; the badge
        // text is built from the unread count.
        View newest = row(rows, 0);
        assertEquals("钱红", ((TextView) newest.findViewById(R.id.tv_patient_name)).getText().toString());
        assertEquals("1条需解读", ((TextView) newest.findViewById(R.id.tv_need_read_number)).getText().toString());
        // Tapping row 1 only records the start request, so the test checks the target class and
        // the serialized patient, 20001, instead of running the next screen.
        tap(row(rows, 1));
        Intent records = waitForStart(list);
        assertEquals(ECGPatientRecordListActivity_.class.getName(), records.getComponent().getClassName());
        assertEquals("20001", ((ECGPatient) records.getSerializableExtra("intent_ecg_patient")).getUserId());
    }

    @Test
    public void patientRecordsReplyInABatchAndABlankReplyIsRefused() {
        login("10001");
        ECGPatient patient = new ECGPatient("20001", "13900000001", "赵强", "男", 0L, "");
        // The patient travels as a serializable extra under intent_ecg_patient, the same key the
        // patient list puts on its intent.
        Intent intent = new Intent(context(), ECGPatientRecordListActivity_.class).putExtra("intent_ecg_patient", patient);
        FragmentActivity screen = Robolectric.buildActivity(ECGPatientRecordListActivity_.class, intent).setup().get();
        // the title names the patient and counts the one unread record
        String unread = screen.getString(R.string.tv_ecg_patient_not_read, "赵强", 1);
        // Checks the format string itself first, so the title wait below really compares against
        // text naming the patient and the count 1.
        assertTrue(unread.startsWith("赵强") && unread.contains("1"));
        waitUntil(() -> unread.equals(((TextView) screen.findViewById(R.id.tv_title)).getText().toString()));
        ECGRecordListFragment all = null;
        // Several fragments are attached; the first ECGRecordListFragment in manager order is
        // taken as the all-records tab.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ECGRecordListFragment && all == null) all = (ECGRecordListFragment) f;
        }
        assertNotNull(all);
        RecyclerView rows = all.getView().findViewById(R.id.rv_content);
        // all sent records of 20001: ecg1 (unread) and ecg2 (read); the not-sent ecg3 is not listed
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // Quick reply on row 0 shows the bottom reply bar. Sending with an empty box must toast a
        // prompt and write no ecg_read row for ecg1.
        tap(row(rows, 0).findViewById(R.id.tv_quick_resp));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_bottom).getVisibility());
        tap(screen.findViewById(R.id.btn_send_qk));
        assertEquals(text(R.string.input_msg_please), toast());
        assertTrue(server.store().where("ecg_read", "monitorDetailId", "ecg1").isEmpty());

        ((EditText) screen.findViewById(R.id.et_read)).setText("窦性心律，偶发早搏。");
        // A non-empty reply is stored against ecg1 with its text, and the record's monitorStatus
        // moves to status_read_not_see.
        tap(screen.findViewById(R.id.btn_send_qk));
        waitUntil(() -> !server.store().where("ecg_read", "monitorDetailId", "ecg1").isEmpty());
        assertEquals("窦性心律，偶发早搏。", server.store().where("ecg_read", "monitorDetailId", "ecg1").get(0).get("content"));
        assertEquals("status_read_not_see", record("ecg1").get("monitorStatus"));
    }

    @Test
    public void patientRecordsStillListAndReplyAfterTheScreenIsRecreated() {
        login("10001");
        ECGPatient patient = new ECGPatient("20001", "13900000001", "赵强", "男", 0L, "");
        Intent intent = new Intent(context(), ECGPatientRecordListActivity_.class).putExtra("intent_ecg_patient", patient);
        ActivityController<ECGPatientRecordListActivity_> controller = Robolectric.buildActivity(ECGPatientRecordListActivity_.class, intent).setup();
        // recreate() destroys and rebuilds the activity as on a configuration change. The
        // fragments are looked up only afterwards, so the views belong to the new instance.
        controller.recreate();
        FragmentActivity screen = controller.get();
        // Index 0 is taken as the all-records tab and index 1 as the unread tab; the counts 2 and
        // 1 below depend on that order.
        RecyclerView all = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content);
        RecyclerView unread = screen.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_content);
        waitUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 2);
        // The unread tab lists only ecg1, the one sent record not yet read.
        waitUntil(() -> unread.getAdapter() != null && unread.getAdapter().getItemCount() == 1);

        tap(row(all, 0).findViewById(R.id.tv_quick_resp));
        ((EditText) screen.findViewById(R.id.et_read)).setText("窦性心律。");
        tap(screen.findViewById(R.id.btn_send_qk));
        waitUntil(() -> "status_read_not_see".equals(record("ecg1").get("monitorStatus")));
        // After the only unread record is answered, the unread tab ends with no adapter at all
        // rather than an empty one, which is what this wait checks.
        waitUntil(() -> unread.getAdapter() == null);
    }

    @Test
    public void fullHistoryListsEveryRecordAndANotSentOneOpensReadOnly() {
        login("10001");
        // The history also lists the not-sent ecg3, so it holds three rows where the record list
        // holds two.
        Activity history = openFullHistory();
        RecyclerView rows = history.findViewById(R.id.rv_content);

        tap(row(rows, 0));
        // Row 0 is ecg1. Its flow number F1001 comes from the server record, and reading is
        // allowed; the false default in the getter makes the check fail if the extra is missing.
        Intent sent = waitForStart(history);
        assertEquals("ecg1", sent.getStringExtra("record_detail_id"));
        assertEquals("F1001", sent.getStringExtra("intent_record_flowNo"));
        assertTrue(sent.getBooleanExtra("intent_can_read", false));
        tap(row(rows, 2));
        // Row 2 is the not-sent ecg3. The getter defaults to true, so only an extra that is
        // present and false passes.
        Intent notSent = waitForStart(history);
        assertEquals("ecg3", notSent.getStringExtra("record_detail_id"));
        assertFalse(notSent.getBooleanExtra("intent_can_read", true));
    }

    @Test
    public void recordDetailDrawsTheDownloadedFileAndListsASavedReading() {
        login("10001");
        Activity detail = Robolectric.buildActivity(ECGRecordDetailActivity_.class, detailIntent("ecg1")).setup().get();
        SeekBar bar = detail.findViewById(R.id.ecg_seekbar);
        // The average rate 72 comes from the loaded record detail, so this wait confirms the
        // detail arrived before the header is checked.
        waitUntil(() -> "72".equals(((TextView) detail.findViewById(R.id.tv_average_bpm)).getText().toString()));
        // the patient's sex and his age from his birthday
        int age = java.time.Period.between(java.time.LocalDate.of(1960, 5, 12), java.time.LocalDate.now()).getYears();
        waitUntil(() -> ("男\t" + age + "岁").equals(((TextView) detail.findViewById(R.id.tv_patient_info)).getText().toString()));
        // 2000 samples at 100 Hz: 20 one-second steps
        waitUntil(() -> bar.getMax() == 20);

        // A reading with an empty box is refused with the same prompt as the quick reply.
        tap(detail.findViewById(R.id.btn_send_qk));
        assertEquals(text(R.string.input_msg_please), toast());
        ((EditText) detail.findViewById(R.id.et_read)).setText("窦性心律。");
        tap(detail.findViewById(R.id.btn_send_qk));
        waitUntil(() -> !server.store().where("ecg_read", "monitorDetailId", "ecg1").isEmpty());
        List<Map<String, Object>> reads = server.store().where("ecg_read", "monitorDetailId", "ecg1");
        assertEquals("窦性心律。", reads.get(0).get("content"));
        // The saved reading carries the logged-in doctor's id as its author.
        assertEquals(doctorId(), String.valueOf(reads.get(0).get("userId")));
        waitUntil(() -> text(R.string.tv_save_success).equals(toast()));
        // the reading is listed under the waveform
        RecyclerView readings = detail.findViewById(R.id.rcv_unscramble_list);
        waitUntil(() -> readings.getAdapter() != null && readings.getAdapter().getItemCount() == 1);
        // A positive height shows the reading row is laid out on screen, not merely counted by the
        // adapter.
        assertTrue(row(readings, 0).getHeight() > 0);
    }

    @Test
    public void aReadingNeedsTheDetailAndAHeaderOnlyFileGivesNoWaveform() {
        login("10001");
        // The server has no record "nope", so the detail never loads. Sending a reading then
        // toasts tv_get_detail_failed instead of writing.
        Activity missing = Robolectric.buildActivity(ECGRecordDetailActivity_.class, detailIntent("nope")).setup().get();
        ((EditText) missing.findViewById(R.id.et_read)).setText("窦性心律。");
        tap(missing.findViewById(R.id.btn_send_qk));
        assertEquals(text(R.string.tv_get_detail_failed), toast());
        // no file was delivered, so there is nothing to show full screen
        tap(missing.findViewById(R.id.iv_fullscreen));
        assertEquals(text(R.string.no_files_found), toast());

        // ecg4 loads its detail, with an average of 80, and downloads a file that holds only its
        // header.
        Activity headerOnly = Robolectric.buildActivity(ECGRecordDetailActivity_.class, detailIntent("ecg4")).setup().get();
        waitUntil(() -> "80".equals(((TextView) headerOnly.findViewById(R.id.tv_average_bpm)).getText().toString()));
        // The downloaded file is written under the app's SD file directory with a name built from
        // the record id; the test waits until it has content.
        File file = new File(com.rentaria.api.rxjava.ApiConstants.getSDFileDir("docecg4.txt"));
        waitUntil(() -> file.length() > 0);
        // Nothing signals that reading finished with no data, so the test waits half a second
        // after the file appears before checking.
        long until = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > until);
        // the file was read and gave no data: the seek bar was never set up for it
        assertEquals(new SeekBar(context()).getMax(), ((SeekBar) headerOnly.findViewById(R.id.ecg_seekbar)).getMax());
    }

    @Test
    public void exportWritesOneImageAMinuteAndFullScreenShowsTheFile() {
        login("10001");
        // Storage permissions are granted so the export goes ahead; the test without them checks
        // the refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity detail = Robolectric.buildActivity(ECGRecordDetailActivity_.class, detailIntent("ecg1")).setup().get();
        SeekBar bar = detail.findViewById(R.id.ecg_seekbar);
        // A maximum of 20 shows the file was read into 20 one-second steps before the export is
        // started.
        waitUntil(() -> bar.getMax() == 20);

        tap(detail.findViewById(R.id.iv_download));
        // Saved images are seen through the media scanner shadow, which records each path the app
        // asks to scan.
        waitUntil(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        String image = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        // The 20 s record is under one minute, so the first scanned path is the one image, a
        // non-empty PNG.
        assertTrue(image.endsWith(".png"));
        assertTrue(new File(image).length() > 0);

        tap(detail.findViewById(R.id.iv_fullscreen));
        Intent full = waitForStart(detail);
        assertEquals(ECGDetailFullScreenActivity_.class.getName(), full.getComponent().getClassName());
        // The full-screen activity is built from the captured intent and reads the same file,
        // giving the same 20 steps.
        Activity fullScreen = Robolectric.buildActivity(ECGDetailFullScreenActivity_.class, full).setup().get();
        assertEquals(20, ((SeekBar) fullScreen.findViewById(R.id.ecg_seekbar)).getMax());
    }

    @Test
    public void quickReplyTemplatesAreAddedAndDeletedAfterConfirming() {
        login("10001");
        Activity templates = Robolectric.buildActivity(ECGQuickRespTemplateListActivity_.class).setup().get();
        RecyclerView rows = templates.findViewById(R.id.rv_content);
        // The doctor starts with two seeded templates.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // The title's right action opens the entry box. An empty entry is refused with the usual
        // prompt.
        tap(templates.findViewById(R.id.tv_right));
        tap(templates.findViewById(R.id.btn_send_qk));
        assertEquals(text(R.string.input_msg_please), toast());
        ((EditText) templates.findViewById(R.id.et_read)).setText("建议复查。");
        tap(templates.findViewById(R.id.btn_send_qk));
        // The new template shows in the list and in the store, where the doctor's template count
        // becomes 3.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals(3, server.store().where("ecg_template", "userId", doctorId()).size());

        // Deleting row 0 first shows a confirm dialog. The store still holds three templates until
        // btn_main is tapped, and the list then drops to two.
        tap(row(rows, 0).findViewById(R.id.iv_delete));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(3, server.store().where("ecg_template", "userId", doctorId()).size());
        tap(confirm.findViewById(R.id.btn_main));
        waitUntil(() -> server.store().where("ecg_template", "userId", doctorId()).size() == 2);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void forwardingIsSwitchedOnAndAPickedDoctorBecomesTheTarget() {
        login("10001");
        Activity setting = Robolectric.buildActivity(ECGForwardSettingActivity_.class).setup().get();
        View target = setting.findViewById(R.id.rl_target_doc);
        // The screen loads or creates the doctor's ecg_setting row; the toggle is tapped only once
        // that row exists.
        waitUntil(() -> server.store().find("ecg_setting", "userId", doctorId()) != null);
        // The switch sets openOrClose to status_open in the store and reveals the target-doctor
        // row.
        tap(setting.findViewById(R.id.iv_switch));
        waitUntil(() -> "status_open".equals(server.store().find("ecg_setting", "userId", doctorId()).get("openOrClose")));
        waitUntil(() -> target.getVisibility() == View.VISIBLE);

        tap(target);
        Intent pick = waitForStart(setting);
        assertEquals(ECGSelectDocActivity_.class.getName(), pick.getComponent().getClassName());
        // The doctor picker is built from the captured intent, since starting it was only
        // recorded.
        Activity select = Robolectric.buildActivity(ECGSelectDocActivity_.class, pick).setup().get();
        RecyclerView doctors = select.findViewById(R.id.rv_content);
        waitUntil(() -> doctors.getAdapter() != null && doctors.getAdapter().getItemCount() > 0);
        tap(row(doctors, 0));
        // Picking a doctor asks for confirmation. Confirming sets the activity result carrying the
        // chosen DoctorInfo.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_main));
        Intent picked = shadowOf(select).getResultIntent();
        DoctorInfo doctor = (DoctorInfo) picked.getSerializableExtra("intent_doc_info");
        assertNotNull(doctor);

        // Separately built activities are not linked, so the result is handed to the setting
        // screen by hand. The screen then stores an ecg_forward row from this doctor to the picked
        // one.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, picked);
        waitUntil(() -> !server.store().where("ecg_forward", "sourceUserId", doctorId()).isEmpty());
        assertEquals(doctor.getUserId(), server.store().where("ecg_forward", "sourceUserId", doctorId()).get(0).get("targetUserId"));
    }

    @Test
    public void ecgFilesAreReadAsStartTimeRateAndOneSampleALine() throws Exception {
        // File layout: line one is the start time, line two the sample rate, and each later line
        // one integer sample. Here the rate is 0 and there are three samples: 5, -7 and 9.
        EcgData data = EcgFileReader.readFile(new ByteArrayInputStream("1000\n0\n5\n-7\n9\n".getBytes(StandardCharsets.UTF_8)));
        assertEquals(1000L, data.getStartTime());
        // a rate of zero or below reads as 200
        assertEquals(200, data.getSampleRate());
        assertEquals(3L, data.getSampleCount());
        // Sample index 1 is -7, the second sample, so indexes count from the first line after the
        // two header lines.
        assertEquals(-7, data.readSamples(1, 1).get(0)[0]);
        // A file with a header but no samples reads as null, not as an empty record.
        assertNull(EcgFileReader.readFile(new ByteArrayInputStream("1000\n250\n".getBytes(StandardCharsets.UTF_8))));

        StringBuilder file = new StringBuilder("0\n100\n");
        for (int i = 0; i < 250; i++) file.append(i).append('\n');
        EcgData record = EcgFileReader.readFile(new ByteArrayInputStream(file.toString().getBytes(StandardCharsets.UTF_8)));
        // prepare() is called before any length or segment is asked for.
        record.prepare();
        // 250 samples at 100 Hz: three seek steps, the last one started
        assertEquals(3, record.getLength());
        // Each segment starts at its step boundary of 100 samples and runs to the end of the data.
        // Segment 0 holds all 250. Segment 2 starts at 200 and holds 250 - 200 = 50, its first
        // value being 200.
        assertEquals(250, record.getSegment(0).length);
        assertEquals(50, record.getSegment(2).length);
        assertEquals(200, record.getSegment(2)[0]);
    }

    @Test
    public void anExportWithoutTheStoragePermissionWritesNothing() {
        login("10001");
        Activity detail = Robolectric.buildActivity(ECGRecordDetailActivity_.class, detailIntent("ecg1")).setup().get();
        SeekBar bar = detail.findViewById(R.id.ecg_seekbar);
        waitUntil(() -> bar.getMax() == 20);

        tap(detail.findViewById(R.id.iv_download));
        // Without the storage permission the export stops at once with a toast telling the user to
        // enable file access in settings.
        assertEquals("您暂未打开文件读写权限，请前往设置", toast());
        // an export (one image, written in well under a second here) would be listed by now
        long until = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void aReadingIsSentWhileThePatientsDetailIsNotThere() {
        login("10001");
        // the server has no profile for the record's patient, so the patient header never loads
        server.store().remove("patient", "20002");
        // The detail and file for ecg4 still load, with an average of 80, even though the patient
        // header does not.
        Activity detail = Robolectric.buildActivity(ECGRecordDetailActivity_.class, detailIntent("ecg4")).setup().get();
        waitUntil(() -> "80".equals(((TextView) detail.findViewById(R.id.tv_average_bpm)).getText().toString()));
        ((EditText) detail.findViewById(R.id.et_read)).setText("窦性心律。");
        tap(detail.findViewById(R.id.btn_send_qk));
        // The reading for ecg4 is stored although the patient detail never loaded.
        waitUntil(() -> !server.store().where("ecg_read", "monitorDetailId", "ecg4").isEmpty());
        assertEquals("窦性心律。", server.store().where("ecg_read", "monitorDetailId", "ecg4").get(0).get("content"));
    }

    @Test
    public void theFullHistoryOpensARecordWithThisDoctorsOwnFlowNumber() {
        login("10001");
        // the record went first to another doctor whose id begins with this doctor's id
        record("ecg1").put("flowNo", "{\"" + doctorId() + "1\":\"F7\",\"" + doctorId() + "\":\"F1001\"}");
        Activity history = openFullHistory();
        RecyclerView rows = history.findViewById(R.id.rv_content);

        tap(row(rows, 0));
        // The history must pass F1001, the flow number stored under this doctor's exact id.
        assertEquals("F1001", waitForStart(history).getStringExtra("intent_record_flowNo"));
    }

    /** Opens patient 20001's full ECG history, once its three records are listed. */
    private Activity openFullHistory() {
        ECGPatient patient = new ECGPatient("20001", "13900000001", "赵强", "男", 0L, "");
        // The history screen takes its patient under the upper-case key INTENT_ECG_PATIENT, unlike
        // the record list's intent_ecg_patient.
        Intent intent = new Intent(context(), ECGPatientAllHistoryActivity_.class).putExtra("INTENT_ECG_PATIENT", patient);
        Activity history = Robolectric.buildActivity(ECGPatientAllHistoryActivity_.class, intent).setup().get();
        RecyclerView rows = history.findViewById(R.id.rv_content);
        // All three records of 20001 are listed here, including the not-sent one, before the
        // screen is returned.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        return history;
    }
}
