/*
 * Runs a doctor's identity-verification screen. It loads the cached doctor from shared preferences
 * and asks the presenters for the verification status and the stored certificate images. Depending
 * on useStatus it then shows an editable form, a waiting animation or a read-only result.
 * Certificate photos come from an album picker or, for the front of the ID card, from the OCR
 * camera, whose recognized number is written into the ID field before the photo is uploaded; each
 * upload is stored in checkerMap under its type key. Submitting validates the form, copies the
 * pair of images required by the visible step into checkerList and sends the form through
 * docPresenter; onRefreshFinished later saves the cached user and that list, and onDocInfoDone
 * shows the follow-up dialog.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.loginmvp.presenter.DocInfoPresenter2;
import com.solrolin.doctor.ui.loginmvp.presenter.ProfessionPresenter;
import com.solrolin.doctor.ui.loginmvp.presenter.StatusPresenter;
import com.solrolin.doctor.ui.callback2.DocInfoCallback;
import com.solrolin.doctor.ui.callback2.DoctorDetailCallback;
import com.solrolin.doctor.ui.callback2.RefreshCallback;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.event.PersonalInfoEvent;
import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.solrolin.doctor.ui.loginmvp.entity.CheckIsPass;
import com.solrolin.doctor.ui.loginmvp.entity.CheckSimple;
import com.solrolin.doctor.ui.loginmvp.entity.Checker;
import com.solrolin.doctor.ui.loginmvp.entity.JobTitle;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.base.entityv2.BaseEntityV2;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.rentaria.fileuploaddownload.listener.ImageFileUploadCompleteListener;
import com.rentaria.fileuploaddownload.listener.ProgressListener;
import com.rentaria.fileuploaddownload.upload.Upload;
import com.rentaria.rxbus.RxBus;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.LogUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
import com.rentaria.widget.ToastDialogV2;
import com.rentaria.widget.alert.AlertDialogUtils;
import com.rentaria.widget.alert.AlertEntityVo;
import com.rentaria.widget.progress.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.AlbumContentUtil;
import utils.FileUtils;

/**
 * 实名认证
 */
@EActivity(R.layout.to_examine_activity_v4)
public class ToExamineActivityV4 extends BaseActivity implements DocInfoCallback, RefreshCallback, DoctorDetailCallback {
    /**
     * The two root containers alternate: formLayout holds the editable form and progressLayout the
     * waiting screen with the animated GIF. Each place in this class that changes one of them sets
     * the other the opposite way.
     */
    @ViewById
    RelativeLayout progressLayout, formLayout;
    /**
     * One section per certificate step; showStep makes exactly one of the three visible.
     */
    @ViewById
    LinearLayout zyLayout, zgLayout, idLayout;
    /**
     * The *Done marks show that a slot holds an uploaded image. The *Pic views show that image or
     * the add-picture placeholder, and they are the tap targets for picking a new image or
     * previewing the current one.
     */
    @ViewById
    ImageView statusIcon, loadingImage, zyFirstDone, zyLastDone, zgFirstDone, zgSecondDone, idFrontDone, idBackDone,
            zyFirstPic, zyLastPic, zgFirstPic, zgSecondPic, idFrontPic, idBackPic;
    /**
     * checkCertificates reads the visibility of zyBlock, zgUploadedMark and idPendingMark to tell
     * which step is on screen. Changing how showStep sets these views therefore changes which
     * certificate pair a submission requires.
     */
    @ViewById
    TextView statusText, reasonText, titleText, zyUploadedMark, zgUploadedMark, idPendingMark, zyPendingMark,
            zgPendingMark, zyFirstHint, zyLastHint, zgFirstHint, zgSecondHint, idFrontHint, idBackHint, zyBlock;
    @ViewById
    EditText realNameEdit, idCardEdit;
    @ViewById
    TextView sexText, hospitalText, departmentText, jobTitleText, accountText;
    /**
     * Hidden for statuses 1 and 2. Shown for status 3, after the rejection dialog's button is
     * pressed, and when onCheckSimple finds no certificates.
     */
    @ViewById
    Button submitButton;
    /**
     * Pull-to-refresh repeats the status request made in init.
     */
    @ViewById
    SwipeRefreshLayout refreshLayout;
    /**
     * Starts as the cached user's status and is replaced by each onDocInfo result. 4 and 5 are the
     * in-review and rejected states, 1 and 2 draw the success view, and 3 draws the editable form.
     */
    private int useStatus;
    /**
     * Holds the dialog shown by onDocInfoDone or by the rejected branch of updateStatusView; its
     * button handler dismisses it and sets the field back to null.
     */
    private ToastDialogV2 statusDialog;
    /**
     * hospitalId and sectionId are set only from picker results, and submitInfo sends an empty
     * string while they are still null. userId falls back to the cached user's id, in init and
     * again in submitInfo.
     */
    private String hospitalId, sectionId, userId;
    /**
     * While false, onFieldClick, onPhotoClick and onHintClick return at once, and updateStatusView
     * disables the two EditTexts.
     */
    private boolean editable = true;
    /**
     * The two Checker entries chosen by checkCertificates. getParam(1) serializes this list to
     * JSON, so it must be filled before onRefreshFinished runs.
     */
    private List<Checker> checkerList;
    /**
     * Certificate images keyed by type string, such as "type_zy_first". onCheckSimple fills it
     * from the server and showUploadedImage adds each upload; checkCertificates and
     * refreshStepFromCerts read it. A new image for a type replaces the previous one.
     */
    private Map<String, Checker> checkerMap;
    /**
     * photoFileName is set when the ID camera opens and reused when its result arrives, so the OCR
     * input and the upload read the same file. currentPicType names the slot the next upload
     * fills; it is set when a slot is tapped and read only when the upload completes.
     */
    private String photoFileName = "", currentPicType;
    private StatusPresenter docPresenter;
    private AlertDialogUtils alertDialogUtils;
    /**
     * Static, so one list is shared by every instance of this activity; onJobTitles clears it
     * before refilling.
     */
    private static ArrayList<String> jobTitleNames = new ArrayList<>();
    private ProfessionPresenter jobPresenter;
    private ProgressDialog progressDialog;
    private DocInfoPresenter2 certPresenter;
    /**
     * Set to true after a successful OCR result and to false on an OCR error.
     */
    private boolean idCardRecognized;

    /**
     * Builds the request from the form's visible text. The department text is sent under both
     * "section" and "department".
     */
    private void submitInfo() {
        // userId can still be null if init found no id in the cached user, so the cache is read
        // again here.
        if (TextUtils.isEmpty(userId)) {
            userId = SPUtils.getUserInfo(context).userId;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("hospitalUserId", userId);
        params.put("realName", realNameEdit.getText().toString());
        params.put("idCard", idCardEdit.getText().toString());
        params.put("hospital", hospitalText.getText().toString());
        params.put("section", departmentText.getText().toString());
        params.put("department", departmentText.getText().toString());
        // The ids come only from picker results. A form prefilled from the cached user and never
        // re-picked therefore sends empty ids next to non-empty names.
        params.put("sectionId", sectionId == null ? "" : sectionId);
        params.put("hospitalId", hospitalId == null ? "" : hospitalId);
        params.put("jobTitle", jobTitleText.getText().toString());
        params.put("sex", sexText.getText().toString());
        // The certificates being submitted are kept in checkerList, which checkCertificates filled
        // and getParam(1) later serializes. checkerMap is cleared once the submission is saved.
        docPresenter.checkStatus(params);
    }

    /**
     * Checks the fields in a fixed order and toasts only the first empty one; because of trim,
     * whitespace-only text counts as empty. Example: with the name "  " and every other field
     * empty, only p_real_name_not_null is shown.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(realNameEdit.getText().toString().trim())) {
            toast.shortToast(R.string.p_real_name_not_null);
            return false;
        }
        if (TextUtils.isEmpty(sexText.getText().toString().trim())) {
            toast.shortToast(R.string.p_sex_need_select);
            return false;
        }
        if (TextUtils.isEmpty(hospitalText.getText().toString().trim())) {
            toast.shortToast(R.string.p_please_choose_hisp);
            return false;
        }
        if (TextUtils.isEmpty(departmentText.getText().toString().trim())) {
            toast.shortToast(R.string.p_please_department);
            return false;
        }
        if (TextUtils.isEmpty(jobTitleText.getText().toString().trim())) {
            toast.shortToast(R.string.p_please_choose_job);
            return false;
        }
        if (TextUtils.isEmpty(idCardEdit.getText().toString().trim())) {
            toast.shortToast(R.string.p_please_input_id_card);
            return false;
        }
        return true;
    }

    /**
     * Decides which certificate pair must be complete from which step is visible, and copies that
     * pair into checkerList. Example: on step 1 (zgUploadedMark visible) with only "type_zg_first"
     * uploaded, it toasts and returns false, leaving checkerList empty. With an empty checkerMap,
     * or with none of the three markers visible, it returns false without a toast.
     */
    private boolean checkCertificates() {
        if (checkerMap != null && checkerMap.size() > 0) {
            // Cleared first so that a retried submission does not carry a pair from an earlier
            // attempt.
            checkerList.clear();
            if (zyBlock.getVisibility() == View.VISIBLE) {
                if (checkerMap.get("type_zy_first") != null && checkerMap.get("type_zy_last_change_record") != null) {
                    checkerList.add(checkerMap.get("type_zy_first"));
                    checkerList.add(checkerMap.get("type_zy_last_change_record"));
                    return true;
                } else {
                    toast.shortToast("请上传医生执业证照片");
                    return false;
                }
            } else if (zgUploadedMark.getVisibility() == View.VISIBLE) {
                if (checkerMap.get("type_zg_first") != null && checkerMap.get("type_zg_second") != null) {
                    checkerList.add(checkerMap.get("type_zg_first"));
                    checkerList.add(checkerMap.get("type_zg_second"));
                    return true;
                } else {
                    toast.shortToast("请上传医生资格证照片");
                    return false;
                }
            } else if (idPendingMark.getVisibility() == View.VISIBLE) {
                // In the ID step the second image is stored under "type_other". If it is missing,
                // the toast is shown and control falls through to the final return false.
                if (checkerMap.get("type_card_zm") != null && checkerMap.get("type_other") != null) {
                    checkerList.add(checkerMap.get("type_card_zm"));
                    checkerList.add(checkerMap.get("type_other"));
                    return true;
                } else {
                    toast.shortToast("请上传身份证以及其他照片");
                }
            }
        }
        return false;
    }

    /**
     * Puts the placeholder back in every slot, clears the done marks and re-binds tap-to-pick
     * listeners. These replace the preview listeners left by showUploadedImage or
     * showCheckerImage. The listeners set here consult neither editable nor album permission;
     * onPhotoClick checks both.
     */
    private void resetImageViews() {
        zgFirstDone.setVisibility(View.GONE);
        zgSecondDone.setVisibility(View.GONE);
        zyFirstDone.setVisibility(View.GONE);
        zyLastDone.setVisibility(View.GONE);
        idFrontDone.setVisibility(View.GONE);
        idBackDone.setVisibility(View.GONE);
        zyFirstPic.setImageDrawable(getResources().getDrawable(R.mipmap.sqrz_icon_tjtp));
        zyLastPic.setImageDrawable(getResources().getDrawable(R.mipmap.sqrz_icon_tjtp));
        zgFirstPic.setImageDrawable(getResources().getDrawable(R.mipmap.sqrz_icon_tjtp));
        zgSecondPic.setImageDrawable(getResources().getDrawable(R.mipmap.sqrz_icon_tjtp));
        idFrontPic.setImageDrawable(getResources().getDrawable(R.mipmap.sqrz_icon_tjtp));
        idBackPic.setImageDrawable(getResources().getDrawable(R.mipmap.sqrz_icon_tjtp));
        // The ID-front slot opens the camera instead of the album, so that the photo can go
        // through OCR before it is uploaded.
        idFrontPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPicType = "type_card_zm";
                idFrontHint.setVisibility(View.GONE);

                openIdCardCamera();
            }
        });
        idBackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumContentUtil.openAlbum(ToExamineActivityV4.this, 1);
                currentPicType = "type_other";
                idBackHint.setVisibility(View.GONE);
            }
        });
        zgFirstPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumContentUtil.openAlbum(ToExamineActivityV4.this, 1);
                currentPicType = "type_zg_first";
                zgFirstHint.setVisibility(View.GONE);
            }
        });
        zgSecondPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumContentUtil.openAlbum(ToExamineActivityV4.this, 1);
                currentPicType = "type_zg_second";
                zgSecondHint.setVisibility(View.GONE);
            }
        });
        zyFirstPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumContentUtil.openAlbum(ToExamineActivityV4.this, 1);
                currentPicType = "type_zy_first";
                zyFirstHint.setVisibility(View.GONE);
            }
        });
        zyLastPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlbumContentUtil.openAlbum(ToExamineActivityV4.this, 1);
                currentPicType = "type_zy_last_change_record";
                zyLastHint.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests the OCR access token when the screen is built, before any ID photo can be taken.
     * Success needs no action here; failure only prints the error and shows a toast.
     */
    private void initOcrToken() {
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onError(OCRError ocrError) {
                ocrError.printStackTrace();
                toast.shortToast("licence方式获取token失败");
            }

            @Override
            public void onResult(AccessToken accessToken) {
            }
        }, getApplicationContext());
    }

    /**
     * Starts the OCR SDK's CameraActivity for the card front. The output file name is the current
     * millisecond time plus ".jpg", kept in photoFileName. Request code 102 sends the result to
     * recognizeIdCard through onActivityResult, so photoFileName must not change until that result
     * arrives.
     */
    private void openIdCardCamera() {
        Intent intent = new Intent(ToExamineActivityV4.this, CameraActivity.class);
        photoFileName = System.currentTimeMillis() + ".jpg";
        intent.putExtra("outputFilePath",
                ApiConstants.getSDFileDir(photoFileName));
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, 102);
    }

    /**
     * Picks the step to show from the stored certificates. A complete zg pair wins, then a
     * complete ID pair, then any "type_zy_first"; if none of these is present, the current step
     * stays. Example: a map holding "type_card_zm", "type_other" and "type_zg_first" gives step 2.
     */
    private void refreshStepFromCerts() {
        if (checkerMap != null && checkerMap.size() > 0) {
            if (checkerMap.get("type_zg_first") != null && checkerMap.get("type_zg_second") != null) {
                showStep(1);
            } else if (checkerMap.get("type_card_zm") != null && checkerMap.get("type_other") != null) {
                showStep(2);
            } else if (checkerMap.get("type_zy_first") != null) {
                showStep(0);
            }
        }
    }

    /**
     * Type 1 builds the certificate save request, type 2 the status and info lookup, and any other
     * value returns null.
     */
    private Map<String, Object> getParam(int type) {
        Map<String, Object> params = new HashMap<>();
        switch (type) {
            case 1:
                params.put("docId", userId);
                params.put("certificateImages", gson.toJson(checkerList));
                break;
            case 2:
                params.put("docId", userId);
                break;
            default:
                params = null;
                break;
        }
        return params;
    }

    @Click(2131296983)
    void onBackClick() {
        // Closes the screen through the base class's app manager.
        appManager.finishActivity(this);
    }

    @Click(2131296540)
    void onSubmitClick() {
        // Because && short-circuits, checkCertificates runs only when every field is filled. A
        // missing photo is reported only after the form itself is complete, and checkerList is
        // filled only then.
        if (validateInput() && checkCertificates()) {
            submitInfo();
        }
    }


    /**
     * Copies the cached doctor into the form. updateStatusView calls it for statuses 1, 2, 3 and
     * 5, but not for 4.
     */
    void fillUserInfo() {
        realNameEdit.setText(mUser.realName);
        accountText.setText(mUser.account);
        idCardEdit.setText(mUser.idCard);
        sexText.setText(mUser.sex);
        hospitalText.setText(mUser.hospitalName);
        departmentText.setText(mUser.department);
        jobTitleText.setText(mUser.jobTitle);
    }

    @AfterViews
    void init() {
        // Requests the OCR token before anything else, so it is ready before the user can reach
        // the camera.
        initOcrToken();

        // The presenters and both collections are created before the status switch.
        // updateStatusView, through refreshStepFromCerts, reads checkerMap, and the later
        // callbacks use the presenters.
        certPresenter = new DocInfoPresenter2(this);
        docPresenter = new StatusPresenter(context, this);
        jobPresenter = new ProfessionPresenter(this);
        alertDialogUtils = new AlertDialogUtils(context);
        progressDialog = new ProgressDialog(context);

        titleText.setText(R.string.tv_apply_examine);
        // mUser is the cached Doctor from shared preferences. Its useStatus, userId and profile
        // fields seed the screen until the server answers.
        mUser = SPUtils.getUserInfo(context, Doctor.class);

        checkerList = new ArrayList<>();
        checkerMap = new HashMap<>();
        useStatus = mUser.useStatus;
        // For 3, 4 and 5 nothing is drawn yet and the form stays editable until onDocInfo arrives.
        // Any other value locks the form and draws it at once with an empty reason.
        switch (useStatus) {
            case 3:
            case 4://审核中
            case 5://审核未通过
                break;
            case 1:
            case 2:
            default:
                editable = false;
                updateStatusView("");
        }
        if (userId == null) {
            userId = mUser.userId;
        }
        // Without a user id no status request is sent, and the screen stays as drawn above.
        if (userId != null) {
            certPresenter.loadDocStatus(getParam(2));
        }

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                certPresenter.loadDocStatus(getParam(2));
            }
        });
    }

    /**
     * 0执业证，1资格证，2身份证
     */
    void showStep(int step) {
        // Each step shows one layout. zyBlock is visible only in step 0, zgUploadedMark only in
        // step 1 and idPendingMark only in step 2, which is what checkCertificates tests. Values
        // outside 0..2 change nothing.
        switch (step) {
            case 0:
                zyUploadedMark.setVisibility(View.GONE);
                zyBlock.setVisibility(View.VISIBLE);
                zgUploadedMark.setVisibility(View.GONE);
                zyPendingMark.setVisibility(View.VISIBLE);
                idPendingMark.setVisibility(View.GONE);
                zgPendingMark.setVisibility(View.VISIBLE);
                zyLayout.setVisibility(View.VISIBLE);
                zgLayout.setVisibility(View.GONE);
                idLayout.setVisibility(View.GONE);
                break;
            case 1:
                zyUploadedMark.setVisibility(View.VISIBLE);
                zyBlock.setVisibility(View.GONE);
                zyPendingMark.setVisibility(View.GONE);
                zgUploadedMark.setVisibility(View.VISIBLE);
                idPendingMark.setVisibility(View.GONE);
                zgPendingMark.setVisibility(View.VISIBLE);
                zyLayout.setVisibility(View.GONE);
                zgLayout.setVisibility(View.VISIBLE);
                idLayout.setVisibility(View.GONE);
                break;
            case 2:
                zyBlock.setVisibility(View.GONE);
                zyUploadedMark.setVisibility(View.VISIBLE);
                zgUploadedMark.setVisibility(View.GONE);
                zyPendingMark.setVisibility(View.VISIBLE);
                zgPendingMark.setVisibility(View.GONE);
                idPendingMark.setVisibility(View.VISIBLE);
                zyLayout.setVisibility(View.GONE);
                zgLayout.setVisibility(View.GONE);
                idLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. 18 and 22 are the hospital and department
        // pickers started in onFieldClick, 102 is the OCR camera, and 233 carries a photo list
        // under "SELECTED_PHOTOS".
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 18:
                if (data == null) {
                    return;
                }
                String sectionName = data.getStringExtra("SECTION_NAME");
                String hospitalName = data.getStringExtra("HOSPITAL_NAME");
                hospitalId = data.getStringExtra("HOSPITAL_ID");
                sectionId = data.getStringExtra("SECTION_ID");
                // Both ids are stored even when no section name comes back; the texts change only
                // when one does. Example: a result without SECTION_NAME updates hospitalId and
                // sectionId but leaves the hospital and department texts as they were.
                if (!TextUtils.isEmpty(sectionName)) {
                    departmentText.setText(sectionName);
                    hospitalText.setText(hospitalName);
                }
                break;
            case 22:
                if (data == null) {
                    return;
                }
                String department = data.getStringExtra("SECTION_NAME");
                sectionId = data.getStringExtra("SECTION_ID");
                if (!TextUtils.isEmpty(department)) {
                    departmentText.setText(department);
                }
                break;
            case 102:
                if (data != null) {
                    String contentType = data.getStringExtra("contentType"); // 得到是拍摄的身份证正面或者反面
                    // The path is rebuilt from photoFileName, the same name that openIdCardCamera
                    // passed to the camera.
                    String filePath = ApiConstants.getSDFileDir(photoFileName);
                    if (!TextUtils.isEmpty(contentType)) {
                        // Only the front side is recognized; any other content type leads to no
                        // OCR and no upload.
                        if ("IDCardFront".equals(contentType)) {
                            recognizeIdCard(data, "front", filePath); // 识别身份证正面
                        }
                    }
                }
                break;
            case 233:
                // A false fromCamera flag makes uploadPhotos read the selected paths from the
                // returned intent.
                uploadPhotos(data, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDocInfoDone() {
        checkerMap.clear();
        // Tells the user to wait for review. Pressing the single button replaces the form with the
        // animated waiting screen and drops the dialog reference. editable is not changed here.
        statusDialog = new ToastDialogV2.Builder().setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                .setTitle(getString(R.string.attention))
                .setMainBtnText(getString(R.string.i_get_it))
                .setMessage(getString(R.string.please_wait_to_check_you_picture))
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        formLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        GifTypeRequest<Integer> xbuilder = Glide.with(context)
                                .load(R.mipmap.sl_dh).asGif();
                        xbuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        xbuilder.into(loadingImage);
                        if (statusDialog != null && statusDialog.isShowing()) {
                            statusDialog.dismiss();
                        }
                        statusDialog = null;
                    }
                }).create();
        if (!statusDialog.isShowing()) {
            statusDialog.show();
        }
    }

    @Override
    public void onRefreshFinished() {
        // mUser is reloaded first, so fields the form does not show keep their stored values, and
        // then the form values are written over it. The JSON is saved under "user_file" and
        // "user_key", the same keys onDocInfo uses.
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        mUser.realName = realNameEdit.getText().toString();
        mUser.idCard = idCardEdit.getText().toString();
        mUser.hospitalName = hospitalText.getText().toString();
        mUser.department = departmentText.getText().toString();
        mUser.jobTitle = jobTitleText.getText().toString();
        mUser.sex = sexText.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("user_key", gson.toJson(mUser));
        SPUtils.saveDatas(context, "user_file", 0, map);

        // Relies on checkerList and userId, which onSubmitClick and submitInfo filled before this
        // callback.
        certPresenter.saveDoctorInfo(getParam(1));
    }

    @Click({R.id.tv_sex, R.id.tv_hospital, R.id.tv_department, R.id.tv_job})
    void onFieldClick(View view) {
        if (!editable) {
            return;
        }
        // The hospital picker uses request 18 and the department picker 22. A department can be
        // picked only after a hospital is shown.
        switch (view.getId()) {
            case R.id.tv_hospital:
                uiControler.openHospitalSelect(null, 18);
                break;
            case R.id.tv_department:
                if (TextUtils.isEmpty(hospitalText.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_choice_hosp_first);
                    return;
                }
                uiControler.openDepartmentSelect(ToExamineActivityV4.this, 22);
                break;
            case R.id.tv_job:
                // The titles arrive later through onJobTitles, which builds the dialog.
                jobPresenter.loadJobTitles();
                break;
            case R.id.tv_sex:
                List<AlertEntityVo> vos = new ArrayList<>();
                // Each entry gets the id i + 1 as a string; a two-entry array gives "1" and "2".
                // The dialog hands back the shown label, so sexText holds the label, not the id.
                for (int i = 0; i < getResources().getStringArray(R.array.sexlist).length; i++) {
                    vos.add(new AlertEntityVo(i + 1 + "", getResources().getStringArray(R.array.sexlist)[i], "gender"));
                }
                alertDialogUtils.setVos(vos);
                alertDialogUtils.setTitle(getString(R.string.tv_sex));
                alertDialogUtils.setButtonText(R.string.confirm);
                alertDialogUtils.setVoCall(new AlertDialogUtils.ADVoClickCall() {
                    @Override
                    public void pbBtnCall(AlertEntityVo vo) {
                        sexText.setText(vo.getShowText());
                    }
                });
                alertDialogUtils.createSingleDialog("sex");
                break;
        }
    }

    @Click({R.id.iv_id_reset_1, R.id.iv_id_pic1, R.id.iv_1, R.id.iv_2, R.id.iv_id_reset_2, R.id.iv_id_pic2,
            R.id.iv_zyz_reset_1, R.id.iv_zyz_pic1, R.id.iv_zyz_reset_2, R.id.iv_zyz_pic2,
            R.id.iv_zgz_reset_1, R.id.iv_zgz_pic1, R.id.iv_zgz_reset_2, R.id.iv_zgz_pic2,
            R.id.iv_5, R.id.iv_6, R.id.iv_3, R.id.iv_4})
    void onPhotoClick(final View view) {
        if (!editable) {
            return;
        }
        // Every tap first goes through the album permission check. The ID-front ids open the
        // camera; the others open the album and record which slot the chosen image fills.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                switch (view.getId()) {
                    case R.id.iv_1:
                    case R.id.iv_zyz_reset_1:
                    case R.id.iv_zyz_pic1:
                        // Setting currentPicType after openAlbum still works, because the picked
                        // photos only arrive later through onActivityResult.
                        AlbumContentUtil.openAlbum(ToExamineActivityV4.this, 1);
                        currentPicType = "type_zy_first";
                        zyFirstHint.setVisibility(View.GONE);
                        break;
                    case R.id.iv_2:
                    case R.id.iv_zyz_reset_2:
                    case R.id.iv_zyz_pic2:
                        AlbumContentUtil.openAlbum(ToExamineActivityV4.this, 1);
                        currentPicType = "type_zy_last_change_record";
                        zyLastHint.setVisibility(View.GONE);
                        break;
                    case R.id.iv_id_pic2:
                    case R.id.iv_id_reset_2:
                    case R.id.iv_6:
                        AlbumContentUtil.openAlbum(ToExamineActivityV4.this, 1);
                        currentPicType = "type_other";
                        idBackHint.setVisibility(View.GONE);
                        break;
                    case R.id.iv_zgz_reset_1:
                    case R.id.iv_zgz_pic1:
                    case R.id.iv_3:
                        AlbumContentUtil.openAlbum(ToExamineActivityV4.this, 1);
                        currentPicType = "type_zg_first";
                        zgFirstHint.setVisibility(View.GONE);
                        break;
                    case R.id.iv_zgz_reset_2:
                    case R.id.iv_zgz_pic2:
                    case R.id.iv_4:
                        AlbumContentUtil.openAlbum(ToExamineActivityV4.this, 1);
                        currentPicType = "type_zg_second";
                        zgSecondHint.setVisibility(View.GONE);
                        break;
                    case R.id.iv_id_pic1:
                    case R.id.iv_id_reset_1:
                    case R.id.iv_5:
                        currentPicType = "type_card_zm";
                        idFrontHint.setVisibility(View.GONE);

                        openIdCardCamera();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                if (deniedPermissions != null) {
                    Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        TedPermissionUtils.checkAlbums(context, permissionlistener);
    }

    @Override
    public void onCheckSimple(BaseObjEntityV2<CheckSimple> result) {
        checkerMap.clear();
        resetImageViews();
        if (result != null && result.getMessage().getHospitalUserCertificates() != null) {
            for (CheckIsPass checker : result.getMessage().getHospitalUserCertificates()) {
                checkerMap.put(checker.getType(), new Checker(checker.getType(), checker.getImgUrl(), checker.getImgRealPath()));
            }
            // Sent before the images are drawn; showCheckerImage also chooses the visible step.
            certPresenter.loadDoctorInfo(getParam(2));

            for (String key : checkerMap.keySet()) {
                showCheckerImage(checkerMap.get(key));
            }
        } else {
            submitButton.setVisibility(View.VISIBLE);
            editable = true;
        }
    }

    /**
     * reason is shown only in the rejected branch, after the dialog button is pressed. The
     * EditTexts are disabled only when editable was already false on entry; the 1 and 2 branch
     * clears editable afterwards, which affects later calls and the click handlers. Values outside
     * 1..5 change nothing except the EditText state.
     */
    void updateStatusView(String reason) {
        if (!editable) {
            realNameEdit.setEnabled(false);
            idCardEdit.setEnabled(false);
        }
        switch (useStatus) {
            case 1:
            case 2:
                editable = false;

                fillUserInfo();
                submitButton.setVisibility(View.GONE);
                formLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                zyFirstDone.setVisibility(View.GONE);
                zyLastDone.setVisibility(View.GONE);
                zgFirstDone.setVisibility(View.GONE);
                zgSecondDone.setVisibility(View.GONE);
                idFrontDone.setVisibility(View.GONE);
                idBackDone.setVisibility(View.GONE);
                statusIcon.setBackground(getResources().getDrawable(R.mipmap.sqrz_icon_rztg));
                statusText.setTextColor(getResources().getColor(R.color.green_4DC0A4));
                statusText.setText(R.string.check_success);
                reasonText.setText(R.string.congratulate_check_success);
                reasonText.setTextColor(getResources().getColor(R.color.gray_light_2_v2));
                // The read-only success view still shows the certificate step chosen from
                // checkerMap.
                refreshStepFromCerts();
                break;
            case 3:
                formLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                fillUserInfo();
                break;
            case 4://审核中
                // Only shows the animation; the form stays hidden until a later status changes it.
                formLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                GifTypeRequest<Integer> builder = Glide.with(context)
                        .load(R.mipmap.sl_dh).asGif();
                builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                builder.into(loadingImage);
                break;
            case 5://审核未通过
                formLayout.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                fillUserInfo();

                // The step is chosen while the form is still hidden. The dialog button then shows
                // the form in red with the server's reason and the submit button, so the user can
                // correct and resubmit.
                refreshStepFromCerts();
                statusDialog = new ToastDialogV2.Builder().setContext(context)
                        .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                        .setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                        .setTitle(getString(R.string.tv_check_failed))
                        .setMainBtnText(getString(R.string.tv_see_detail))
                        .setMessage(getString(R.string.tv_sorry_your_check_is_not_passed))
                        .setMainClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                formLayout.setVisibility(View.VISIBLE);
                                progressLayout.setVisibility(View.GONE);
                                submitButton.setVisibility(View.VISIBLE);
                                statusIcon.setBackground(getResources().getDrawable(R.drawable.sqrz_icon_rzsb));
                                statusText.setTextColor(getResources().getColor(R.color.red_light));
                                reasonText.setTextColor(getResources().getColor(R.color.red_light));
                                statusText.setText(R.string.tv_check_failed);
                                reasonText.setText(reason);
                                if (statusDialog != null && statusDialog.isShowing()) {
                                    statusDialog.dismiss();
                                }
                                statusDialog = null;
                            }
                        }).create();
                if (!statusDialog.isShowing()) {
                    statusDialog.show();
                }
                break;
        }
    }

    @Click({R.id.tv_zyz_c, R.id.tv_zgz_c, R.id.tv_id_c})
    void onHintClick(View v) {
        // Lets the user switch steps by hand while editing, which also changes which pair
        // checkCertificates requires.
        if (!editable) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_id_c:
                showStep(2);
                break;
            case R.id.tv_zgz_c:
                showStep(1);
                break;
            case R.id.tv_zyz_c:
                showStep(0);
                break;
        }
    }

    @Override
    public void onJobTitles(List<JobTitle> jobTitles) {
        jobTitleNames.clear();
        for (JobTitle jobTitle : jobTitles) {
            jobTitleNames.add(jobTitle.getName());
        }
        List<AlertEntityVo> vos = new ArrayList<>();
        for (int i = 0; i < jobTitleNames.size(); i++) {
            vos.add(new AlertEntityVo(i + 1 + "", jobTitleNames.get(i), "jobTitle"));
        }
        if (vos.size() > 0) {
            alertDialogUtils.setVos(vos);
            alertDialogUtils.setTitle(getString(R.string.tv_check_job));
            alertDialogUtils.setButtonText(R.string.confirm);
            alertDialogUtils.setVoCall(new AlertDialogUtils.ADVoClickCall() {
                @Override
                public void pbBtnCall(AlertEntityVo vo) {
                    jobTitleText.setText(vo.getShowText());
                }
            });
            alertDialogUtils.createSingleDialog("jobTitle");
        } else {
            toast.shortToast(getString(R.string.check_network));
        }
    }

    private void uploadPhotos(Intent data, boolean fromCamera) {
        ArrayList<String> photos;
        if (fromCamera) {
            photos = new ArrayList<>();
            photos.add(ApiConstants.getSDFileDir(photoFileName));
        } else {
            photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
        }
        if (photos.size() > 0) {
            File[] files = new File[photos.size()];
            for (int i = 0; i < photos.size(); i++) {
                files[i] = FileUtils.getFileByUri(ToExamineActivityV4.this, Uri.parse("file://" + photos.get(i)));
            }
            progressDialog.show();
            Upload upload = new Upload(context, new ProgressListener() {
                @Override
                public void onProgress(final long total, final long written, boolean done) {
                    // A finished transfer dismisses the dialog; earlier progress updates are
                    // posted to the main thread.
                    if (progressDialog != null) {
                        if (done) {
                            progressDialog.dismiss();
                        } else {
                            // update the dialog on the main thread
                            Observable.just("").observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String s) {
                                            progressDialog.updateProgress(written, total);
                                        }
                                    });
                        }
                    }
                }
            }, new ImageFileUploadCompleteListener() {
                @Override
                public void onCompleted(BaseListEntityV2<ImageFileUploadResult> result) {
                    // On the success code the first returned image fills the current slot, and the
                    // dialog was already dismissed by the finished progress callback. Any other
                    // code dismisses the dialog and shows the upload-failure text.
                    if (result.getCode() == ServerCode.NORMAL.code) {
                        if (result != null && result.getMessage() != null && result.getMessage().size() > 0) {
                            showUploadedImage(currentPicType, result.getMessage().get(0));
                        }

                    } else {
                        progressDialog.dismiss();
                        toast.shortToast(ServerCode.PICTURE_UPLOAD_FAILED.toastString);
                    }
                }
            });
            upload.uploadTarImage(files, true);
        }
    }

    /**
     * Runs OCR on the card front saved at filePath, with direction detection and risk detection
     * turned on. On a result it writes the recognized number, shows the local photo at once, then
     * uploads it with uploadPhotos(data, true), which rebuilds the same path from photoFileName.
     * On an error nothing is uploaded and the user is asked to shoot the card again.
     */
    private void recognizeIdCard(final Intent data, String seriousSide, final String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(seriousSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100
        param.setImageQuality(60);
        param.setDetectRisk(true);
        OCR.getInstance().recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    idCardRecognized = true;
                    String idnumber = result.getIdNumber().toString();
                    // setText runs only when the recognized number differs from the trimmed field,
                    // so an equal value leaves the field as it is.
                    if (!idnumber.equals(idCardEdit.getText().toString().trim())) {
                        idCardEdit.setText(idnumber);
                    }
                    BitmapRequestBuilder builder = Glide.with(context).load(filePath).asBitmap();
                    builder.placeholder(R.mipmap.banner_default);
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder.into(idFrontPic);
                    uploadPhotos(data, true);
                }
            }

            @Override
            public void onError(OCRError error) {
                idCardRecognized = false;
                toast.shortToast("请重新拍摄身份证");
            }
        });
    }

    /**
     * Stores the upload under its slot type, so checkCertificates can find it, and marks the slot
     * as done. It loads the server copy through getStaticResourceUrl and replaces the slot's tap
     * action with a full-screen preview; from then on the reset buttons handled in onPhotoClick
     * are the way to pick again.
     */
    private void showUploadedImage(String currentPicType, final ImageFileUploadResult result) {
        ImageView target = null;
        switch (currentPicType) {
            case "type_zy_first":
                checkerMap.put(currentPicType, new Checker("type_zy_first", result.getImgUrl(), result.getImgRealPath()));
                target = zyFirstPic;
                zyFirstDone.setVisibility(View.VISIBLE);
                break;
            case "type_zy_last_change_record":
                checkerMap.put(currentPicType, new Checker("type_zy_last_change_record", result.getImgUrl(), result.getImgRealPath()));
                target = zyLastPic;
                zyLastDone.setVisibility(View.VISIBLE);
                break;
            case "type_zg_first":
                checkerMap.put(currentPicType, new Checker("type_zg_first", result.getImgUrl(), result.getImgRealPath()));
                target = zgFirstPic;
                zgFirstDone.setVisibility(View.VISIBLE);
                break;
            case "type_zg_second":
                checkerMap.put(currentPicType, new Checker("type_zg_second", result.getImgUrl(), result.getImgRealPath()));
                target = zgSecondPic;
                zgSecondDone.setVisibility(View.VISIBLE);
                break;
            case "type_card_zm":
                checkerMap.put(currentPicType, new Checker("type_card_zm", result.getImgUrl(), result.getImgRealPath()));
                target = idFrontPic;
                idFrontDone.setVisibility(View.VISIBLE);
                break;
            case "type_other":
                checkerMap.put(currentPicType, new Checker("type_other", result.getImgUrl(), result.getImgRealPath()));
                target = idBackPic;
                idBackDone.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        DrawableRequestBuilder builder = Glide.with(context).load(ApiConstants.getStaticResourceUrl(result.getImgUrl()));
        builder.placeholder(R.mipmap.lszd_morenpicture);
        builder.crossFade();
        builder.into(target);

        final ImageView finalTarget = target;
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePreview(context, finalTarget, result.getImgUrl());
            }
        });
    }

    /**
     * Draws an image that came from the server without touching checkerMap, and re-chooses the
     * step after each image. Done marks are only turned on here, so the last call in
     * onCheckSimple's loop sees them all and the final step does not depend on HashMap order.
     * Priority: complete ID pair gives 2, complete zg pair gives 1, otherwise 0. Example:
     * "type_zy_first" plus both zg images gives step 1.
     */
    private void showCheckerImage(final Checker checker) {
        ImageView target = null;
        switch (checker.getType()) {
            case "type_zy_first":
                target = zyFirstPic;
                zyFirstDone.setVisibility(View.VISIBLE);
                break;
            case "type_zy_last_change_record":
                target = zyLastPic;
                zyLastDone.setVisibility(View.VISIBLE);
                break;
            case "type_zg_first":
                target = zgFirstPic;
                zgFirstDone.setVisibility(View.VISIBLE);
                break;
            case "type_zg_second":
                target = zgSecondPic;
                zgSecondDone.setVisibility(View.VISIBLE);
                break;
            case "type_card_zm":
                target = idFrontPic;
                idFrontDone.setVisibility(View.VISIBLE);
                break;
            case "type_other":
                target = idBackPic;
                idBackDone.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // This order checks the ID pair before the zg pair, while refreshStepFromCerts checks zg
        // first. A map holding both pairs therefore gives step 2 here and step 1 there.
        if (idFrontDone.getVisibility() == View.VISIBLE && idBackDone.getVisibility() == View.VISIBLE) {
            showStep(2);
        } else if (zgFirstDone.getVisibility() == View.VISIBLE && zgSecondDone.getVisibility() == View.VISIBLE) {
            showStep(1);
        } else {
            showStep(0);
        }

        DrawableRequestBuilder builder = Glide.with(context).load(ApiConstants.getStaticResourceUrl(checker.getImgUrl()));
        builder.placeholder(R.mipmap.lszd_morenpicture);
        builder.crossFade();
        builder.into(target);

        final ImageView finalTarget = target;
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(checker.getImgUrl());
                openImagePreview(context, finalTarget, checker.getImgUrl());
            }
        });
    }

    /**
     * Wraps the single URL in a list, starts the browser at index 0 and opens it through
     * AppRouter. The URL is passed as stored, without getStaticResourceUrl.
     */
    public void openImagePreview(Context context, ImageView imageView, @NonNull String imgUrl) {
        ArrayList<String> images = new ArrayList<>();
        images.add(imgUrl);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imageList", images);  // 图片地址列表
        bundle.putSerializable("imageIndex", 0);       // 初始加载图片下标
        bundle.putSerializable("come_netease", false);
        AppRouter.openImageBrowser(context, bundle);
    }

    /**
     * Required by the callback interfaces; results of this kind are not used on this screen.
     */
    @Override
    public void onBaseResult(BaseEntityV2 baseResponse) {

    }

    @Override
    public void onDoctorDetail(BaseObjEntityV2<Doctor> result) {

    }

    /**
     * Applies the server status: it redraws the view with the server's reason and stops the
     * refresh spinner. A null result changes nothing and leaves the spinner running.
     */
    @Override
    public void onDocInfo(BaseDocInfo result) {
        if (result != null) {
            useStatus = result.getStatus();
            updateStatusView(result.getReason());
            refreshLayout.setRefreshing(false);
            // For statuses 1 and 2 it copies the server's profile into the cached user and saves
            // it under the same keys as onRefreshFinished. It then posts a PersonalInfoEvent on
            // RxBus that is marked successful and carries the updated doctor.
            if (result.getStatus() == 2 || result.getStatus() == 1) {
                mUser.useStatus = result.getStatus();
                mUser.hospitalName = result.getHospital();
                mUser.hospitalId = result.getHospitalId();
                mUser.department = result.getDepartment();
                mUser.sectionId = result.getSectionId();
                mUser.jobTitle = result.getJobTitle();
                mUser.sex = result.getSex();
                Map<String, String> map = new HashMap<>();
                map.put("user_key", gson.toJson(mUser));
                SPUtils.saveDatas(this, "user_file", 0, map);

                PersonalInfoEvent event = new PersonalInfoEvent();
                event.setAuthticSuccess(true);
                event.setDoctor(mUser);
                RxBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void onDocInfo(BaseObjEntityV2<BaseDocInfo> result) {

    }
}
