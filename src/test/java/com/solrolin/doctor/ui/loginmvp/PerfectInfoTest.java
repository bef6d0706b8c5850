/*
 * Tests the profile form in two modes. In register mode the form opens with phone, validCode and
 * pwd extras, after a matching code row is put into the store; submitting creates the doctor and
 * opens the home screen. In profile mode doctor 10001 is signed in and the form opens with
 * comeFromHome, filling from the server copy; adding FROM_EXAMI lets a submit save edits. The
 * tests check the submit in each mode against the server's doctor row and the Doctor kept in local
 * storage. They also check the head picture flow from album to crop to upload.
 */
package com.solrolin.doctor.ui.loginmvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.rentaria.base.entityv1.Doctor;
import com.rentaria.util.sp.SPUtils;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.homemvp.view.activity.HomeActivityMvp_;
import com.solrolin.doctor.ui.loginmvp.view.activity.PerfectInfoActivityMvp;
import com.solrolin.doctor.ui.loginmvp.view.activity.PerfectInfoActivityMvp_;
import com.solrolin.doctor.ui.loginmvp.view.activity.SelectHospitalOrDepartmentActivityV3_;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile form: a new doctor's registration, and one's own profile opened from the My tab. */
public class PerfectInfoTest extends AccountTest {

    /**
     * Serves as both the validcode tel and the new doctor's account, so registered rows are looked
     * up by it.
     */
    private static final String PHONE = "13987654321";

    /**
     * Puts a validcode row whose code matches the intent's validCode extra, so the server accepts
     * the registration submit.
     */
    private PerfectInfoActivityMvp openForRegister() {
        Map<String, Object> code = new HashMap<>();
        code.put("tel", PHONE);
        code.put("code", "246810");
        server.store().put("validcode", code);
        Intent intent = new Intent()
                .putExtra("phone", PHONE)
                .putExtra("validCode", "246810")
                .putExtra("pwd", "abc123");
        return Robolectric.buildActivity(PerfectInfoActivityMvp_.class, intent).setup().get();
    }

    private void pickHospital(Activity activity) {
        click(activity, R.id.rl_hospital);
        // This screen starts the picker with a plain start, so the intent is taken from
        // getNextStartedActivity. It is then answered through receiveResult, just as a picker
        // result would be.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectHospitalOrDepartmentActivityV3_.class.getName(), picker.getComponent().getClassName());
        Intent data = new Intent()
                .putExtra("HOSPITAL_NAME", "第一人民医院").putExtra("HOSPITAL_ID", "h1")
                .putExtra("SECTION_NAME", "心内科").putExtra("SECTION_ID", "s11");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
    }

    /**
     * Accepts the job dialog's preset choice with the positive button, then idles the main looper
     * so the chosen title is shown. The registration test shows this choice is 主任医师.
     */
    private void pickFirstJobTitle(Activity activity) {
        click(activity, R.id.tv_job);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newDoctorRegistersAndReachesTheMainScreen() {
        PerfectInfoActivityMvp activity = openForRegister();
        type(activity, R.id.et_real_name, "赵敏");
        type(activity, R.id.et_id_card, "110101199003070011");
        pickHospital(activity);
        pickFirstJobTitle(activity);
        assertEquals("主任医师", text(activity, R.id.tv_job));
        click(activity, R.id.btn_next);

        // The next started activity is the home screen, and the new server row is found by account
        // PHONE with the typed name, picked hospital, title and the pwd extra.
        Intent next = waitForStart(activity);
        assertEquals(HomeActivityMvp_.class.getName(), next.getComponent().getClassName());
        Map<String, Object> doctor = server.store().find("doctor", "account", PHONE);
        assertEquals("赵敏", doctor.get("realName"));
        assertEquals("第一人民医院", doctor.get("hospitalName"));
        assertEquals("主任医师", doctor.get("jobTitle"));
        assertEquals("abc123", doctor.get("pwd"));
        // The locally stored Doctor gets the new row's id as userId and useStatus 3.
        Doctor stored = (Doctor) SPUtils.getUserInfo(activity, Doctor.class);
        assertEquals(doctor.get("id"), stored.userId);
        assertEquals(3, stored.useStatus);
    }

    /**
     * Each submit shows the toast for the first field still wrong, in the order name, ID card,
     * hospital, then job title. No doctor row is created along the way.
     */
    @Test
    public void formIsCheckedTopToBottom() {
        PerfectInfoActivityMvp activity = openForRegister();
        click(activity, R.id.btn_next);
        assertEquals(activity.getString(R.string.toast_real_name_v2), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_real_name, "赵敏");
        click(activity, R.id.btn_next);
        assertEquals(activity.getString(R.string.toast_id_card_v2), ShadowToast.getTextOfLatestToast());
        // 18 characters, but the check digit does not fit the first 17
        type(activity, R.id.et_id_card, "110101199003070012");
        click(activity, R.id.btn_next);
        assertEquals(activity.getString(R.string.please_input_right_id_card_num), ShadowToast.getTextOfLatestToast());
        // Seventeen characters are refused with the same toast as the wrong check digit.
        type(activity, R.id.et_id_card, "11010119900307001");
        click(activity, R.id.btn_next);
        assertEquals(activity.getString(R.string.please_input_right_id_card_num), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_id_card, "110101199003070011");
        click(activity, R.id.btn_next);
        assertEquals(activity.getString(R.string.toast_subjection_v2), ShadowToast.getTextOfLatestToast());
        // Opening the department before a hospital is chosen is refused with its own toast.
        click(activity, R.id.rl_department);
        assertEquals(activity.getString(R.string.tv_please_choice_hosp_first), ShadowToast.getTextOfLatestToast());
        pickHospital(activity);
        click(activity, R.id.btn_next);
        assertEquals(activity.getString(R.string.toast_job_title_v2), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().where("doctor", "account", PHONE).isEmpty());
    }

    @Test
    public void ownProfileShowsTheServerCopyReadOnly() {
        login("10001");
        Intent intent = new Intent().putExtra("comeFromHome", true);
        PerfectInfoActivityMvp activity = Robolectric.buildActivity(PerfectInfoActivityMvp_.class, intent).setup().get();
        // Waiting for 王明 means the server copy has filled the form. Without FROM_EXAMI the name
        // field stays disabled.
        waitUntil(() -> "王明".equals(text(activity, R.id.et_real_name)));
        assertEquals("第一人民医院", text(activity, R.id.tv_hospital));
        assertEquals("心内科", text(activity, R.id.tv_department));
        assertEquals("高血压,冠心病", text(activity, R.id.tv_good_at_content));
        assertFalse(activity.findViewById(R.id.et_real_name).isEnabled());
    }

    @Test
    public void editedProfileIsSavedAndStored() {
        login("10001");
        // Adding FROM_EXAMI makes the submit save. The edited name then reaches the server row and
        // the stored Doctor, and the activity finishes.
        Intent intent = new Intent().putExtra("comeFromHome", true).putExtra("FROM_EXAMI", true);
        PerfectInfoActivityMvp activity = Robolectric.buildActivity(PerfectInfoActivityMvp_.class, intent).setup().get();
        waitUntil(() -> "王明".equals(text(activity, R.id.et_real_name)));
        type(activity, R.id.et_real_name, "王明远");
        click(activity, R.id.btn_next);

        waitUntil(activity::isFinishing);
        assertEquals("王明远", server.store().get("doctor", "10001").get("realName"));
        assertEquals("王明远", ((Doctor) SPUtils.getUserInfo(activity, Doctor.class)).realName);
    }

    @Test
    public void editedProfileWithoutDepartmentIsRefused() {
        // The department is emptied before login, so both the stored Doctor and the server copy
        // lack it. The submit is therefore refused with the section toast, and the activity stays
        // open.
        server.store().get("doctor", "10001").put("department", "");
        login("10001");
        Intent intent = new Intent().putExtra("comeFromHome", true).putExtra("FROM_EXAMI", true);
        PerfectInfoActivityMvp activity = Robolectric.buildActivity(PerfectInfoActivityMvp_.class, intent).setup().get();
        waitUntil(() -> "王明".equals(text(activity, R.id.et_real_name)));
        click(activity, R.id.btn_next);
        assertEquals(activity.getString(R.string.tv_please_choice_your_section), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newHeadPictureIsCroppedUploadedAndSaved() throws Exception {
        login("10001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent().putExtra("comeFromHome", true);
        PerfectInfoActivityMvp activity = Robolectric.buildActivity(PerfectInfoActivityMvp_.class, intent).setup().get();
        waitUntil(() -> "王明".equals(text(activity, R.id.et_real_name)));

        // The album pick may be an empty file; only the crop output given to the upload needs
        // content.
        File photo = File.createTempFile("head", ".jpg");
        click(activity, R.id.ci_user_header);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // the system crop screen writes the cropped picture where it is asked to
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6});
        }
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        waitForToast(activity, R.string.head_modify_success);
        String head = (String) server.store().get("doctor", "10001").get("headImageUrl");
        // The server saves the upload under an upload/ path. That same value is then kept in the
        // stored Doctor.
        assertTrue(head.startsWith("upload/"));
        assertEquals(head, ((Doctor) SPUtils.getUserInfo(activity, Doctor.class)).headImageUrl);
    }

    @Test
    public void aHeadPictureThatCannotBeUploadedIsToldToTheUser() throws Exception {
        login("10001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        PerfectInfoActivityMvp activity = Robolectric.buildActivity(PerfectInfoActivityMvp_.class,
                new Intent().putExtra("comeFromHome", true)).setup().get();
        waitUntil(() -> "王明".equals(text(activity, R.id.et_real_name)));
        click(activity, R.id.ci_user_header);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(File.createTempFile("head", ".jpg").getAbsolutePath());
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop output exists but is empty. The server is stopped only after the crop request,
        // so the failure falls on the upload.
        new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).createNewFile();
        server.stop();

        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The progress dialog is showing as soon as the crop result arrives, and must close once
        // the upload-failed toast appears.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        waitUntil(() -> com.rentaria.servercode.old.ServerCode.PICTURE_UPLOAD_FAILED.toastString.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }
}
