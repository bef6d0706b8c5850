/*
 * Tests the doctor authentication screen, where a doctor fills in identity fields and uploads two
 * licence photos for review. Each test first marks doctor 10003 as useStatus 3, signs that doctor
 * in, grants camera and storage permissions, and opens the screen. It then waits until the
 * certificate answer hides the first reset mark. The helpers work in one order: fill the fields,
 * accept choice dialogs, answer the hospital picker, and answer the album pick with a temp file,
 * waiting for that slot's done mark. The tests read the server's doctor and certificate rows to
 * see what a submit changed.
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
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.rentaria.servercode.old.ServerCode;
import com.rentaria.widget.ToastDialogV2;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.loginmvp.view.activity.ToExamineActivityV4;
import com.solrolin.doctor.ui.loginmvp.view.activity.ToExamineActivityV4_;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Reply;

/** Doctor authentication: the identity form and the licence photos, sent for review. */
public class AuthenticationTest extends AccountTest {

    private ToExamineActivityV4 activity;

    @Before
    public void openAsUncertifiedDoctor() {
        // The status must be set before login, because login copies the row into the stored Doctor
        // through Gson.
        server.store().get("doctor", "10003").put("useStatus", 3);
        login("10003");
        // Granted before the activity is built, so the permissions are already held when the
        // screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(ToExamineActivityV4_.class).setup().get();
        // the certificate answer resets the photo slots
        waitUntil(() -> activity.findViewById(R.id.iv_zyz_reset_1).getVisibility() == View.GONE);
    }

    /**
     * Checks the latest toast at once, without waiting, so it only suits checks that show their
     * toast during the click itself.
     */
    private void submitExpecting(String toast) {
        click(activity, R.id.btn_next);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for an AlertDialog to be showing and accepts its preset choice with the positive
     * button. It then idles the main looper so the work the choice posts has run before the next
     * step.
     */
    private void chooseFirst(int field) {
        click(activity, field);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the picker intent the tap started for a result, and answers it with a hospital and
     * section as the picker would.
     */
    private void pickHospital() {
        click(activity, R.id.tv_hospital);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("HOSPITAL_NAME", "城南社区诊所").putExtra("HOSPITAL_ID", "h2")
                .putExtra("SECTION_NAME", "普外科").putExtra("SECTION_ID", "s21"));
    }

    /**
     * Writes a small non-empty temp file, taps the slot, and answers the album request with that
     * path. It then waits for the slot's done mark, which shows once the upload answer has
     * arrived.
     */
    private void uploadPhoto(int slot, int doneMark) throws Exception {
        File photo = File.createTempFile("licence", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        click(activity, slot);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        List<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The picked paths are copied into an ArrayList because putStringArrayListExtra only takes
        // that type.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(picked)));
        waitUntil(() -> activity.findViewById(doneMark).getVisibility() == View.VISIBLE);
    }

    /**
     * Fills the fields in the same order the submit checks them.
     */
    private void fillForm() {
        type(activity, R.id.et_real_name, "张伟");
        chooseFirst(R.id.tv_sex);
        pickHospital();
        chooseFirst(R.id.tv_job);
        type(activity, R.id.et_id_card, "110101199003070011");
    }

    @Test
    public void formAndLicencePhotosAreChecked() throws Exception {
        // This toast was raised while the screen opened; showedToast searches every toast shown so
        // far, not just the latest.
        assertTrue(ShadowToast.showedToast("licence方式获取token失败"));
        submitExpecting(activity.getString(R.string.p_real_name_not_null));
        type(activity, R.id.et_real_name, "张伟");
        submitExpecting(activity.getString(R.string.p_sex_need_select));
        chooseFirst(R.id.tv_sex);
        submitExpecting(activity.getString(R.string.p_please_choose_hisp));
        pickHospital();
        submitExpecting(activity.getString(R.string.p_please_choose_job));
        chooseFirst(R.id.tv_job);
        submitExpecting(activity.getString(R.string.p_please_input_id_card));
        type(activity, R.id.et_id_card, "110101199003070011");
        // With only the first slot uploaded, every field check passes and the submit stops at the
        // second licence photo.
        uploadPhoto(R.id.iv_zyz_pic1, R.id.iv_zyz_reset_1);
        submitExpecting("请上传医生执业证照片");
        // No submit got through, so the server row keeps useStatus 3.
        assertEquals(3, ((Number) server.store().get("doctor", "10003").get("useStatus")).intValue());
    }

    @Test
    public void filledFormAndLicenceGoForReview() throws Exception {
        fillForm();
        uploadPhoto(R.id.iv_zyz_pic1, R.id.iv_zyz_reset_1);
        uploadPhoto(R.id.iv_zyz_pic2, R.id.iv_zyz_reset_2);
        click(activity, R.id.btn_next);

        // A useStatus of 4 shows the authentication call reached the server. That call also stores
        // one certificate per uploaded slot, giving two rows.
        waitUntil(() -> ((Number) server.store().get("doctor", "10003").get("useStatus")).intValue() == 4);
        Map<String, Object> doctor = server.store().get("doctor", "10003");
        assertEquals("城南社区诊所", doctor.get("hospitalName"));
        assertEquals("110101199003070011", doctor.get("idCard"));
        List<Map<String, Object>> certificates = server.store().where("certificate", "docId", "10003");
        assertEquals(2, certificates.size());
        assertEquals("type_zy_first", certificates.get(0).get("type"));
    }

    @Test
    public void licenceIsKeptWhenTheFirstSubmissionFails() throws Exception {
        AtomicBoolean refused = new AtomicBoolean();
        // getAndSet returns false on the first call, which gets the 1016 failure and flips the
        // flag. Every later call returns true and is accepted.
        server.route("medcare/doctor/update/baseInfo", req -> refused.getAndSet(true) ? Reply.ok() : Reply.fail(1016, "busy"));
        fillForm();
        uploadPhoto(R.id.iv_zyz_pic1, R.id.iv_zyz_reset_1);
        uploadPhoto(R.id.iv_zyz_pic2, R.id.iv_zyz_reset_2);
        click(activity, R.id.btn_next);
        waitUntil(refused::get);

        // The second submit uploads nothing new, yet two certificates are stored, so the photos
        // from before the failure were kept.
        click(activity, R.id.btn_next);
        waitUntil(() -> ((Number) server.store().get("doctor", "10003").get("useStatus")).intValue() == 4);
        assertEquals(2, server.store().where("certificate", "docId", "10003").size());
    }

    @Test
    public void aRefusedSubmissionIsNotShownAsSentForReview() throws Exception {
        // Only the final authentication call is refused. The test checks that the 1015 toast
        // appears and that no ToastDialogV2 (the sent-for-review dialog) is the latest dialog.
        server.route("medcare/doctor/authentication", req -> Reply.fail(1015, "not saved"));
        fillForm();
        uploadPhoto(R.id.iv_zyz_pic1, R.id.iv_zyz_reset_1);
        uploadPhoto(R.id.iv_zyz_pic2, R.id.iv_zyz_reset_2);
        click(activity, R.id.btn_next);

        waitUntil(() -> ShadowToast.showedToast(ServerCode.getToastString(1015)));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ToastDialogV2);
    }

    @Test
    public void aLicencePhotoThatCannotBeUploadedIsToldToTheUser() throws Exception {
        // With the server stopped, the empty temp photo cannot be uploaded. The progress dialog
        // shown right after the album result must close once the upload-failed toast appears.
        server.stop();
        click(activity, R.id.iv_zyz_pic1);
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS",
                new ArrayList<>(java.util.Arrays.asList(File.createTempFile("licence", ".jpg").getAbsolutePath()))));
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        waitUntil(() -> ServerCode.PICTURE_UPLOAD_FAILED.toastString.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
    }
}
