/*
 * A form for sending a referral. The receiving doctor and the patient are picked on other screens
 * under request codes 17 and 18, the type and transfer date come from pickers, and chosen photos
 * are uploaded and collected as URLs. The commit button checks that doctor, patient, type and date
 * are all set, then passes buildReferralParams to the presenter. The view callback showUserDetail
 * takes the created referral's id, opens its detail screen, marks both referral lists for refresh
 * and closes this screen.
 */
package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.homemvp.entity.PatientV3;
import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralUserEntity;
import com.solrolin.doctor.ui.referral.adapter.ImageAdapter;
import com.solrolin.doctor.ui.referral.list.ReceiveReferralFragment;
import com.solrolin.doctor.ui.referral.list.SendReferralFragment;
import com.solrolin.doctor.ui.referral.presenter.ReferralInfoPresenter;
import com.solrolin.doctor.ui.referral.view.ReferralUserDetailView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseListEntityV2;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.fileuploaddownload.entity.ImageFileUploadResult;
import com.rentaria.fileuploaddownload.listener.ImageFileUploadCompleteListener;
import com.rentaria.fileuploaddownload.upload.Upload;
import com.rentaria.servercode.old.ServerCode;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.rentaria.widget.alert.AlertDialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.DateTimePickerUtil;
import utils.FileUtils;
import utils.SPUtils;

@EActivity(R.layout.start_referral_activity)
public class StartReferralActivity extends BaseActivity implements ReferralUserDetailView {
    @ViewById
    TextView doctorName;
    @ViewById
    TextView doctorJobTitle;
    @ViewById
    TextView doctorHospital;
    @ViewById
    TextView patientName;
    @ViewById
    TextView patientAgeSex;
    @ViewById
    TextView patientIllness;
    @ViewById
    TextView referralTypeText;
    @ViewById
    TextView transferDateText;

    @ViewById
    TextView titleText;
    @ViewById
    RecyclerView imageList;
    @ViewById
    RelativeLayout doctorLayout;
    @ViewById
    RelativeLayout patientLayout;
    @ViewById
    Button commitButton;

    @ViewById
    ImageView patientAvatar;
    @ViewById
    ImageView doctorAvatar;
    @ViewById
    EditText diagnosisEdit;




    private ImageAdapter imageAdapter;

    private ReferralInfoPresenter presenter;

    private FriendVo doctor;
    private PatientV3 patient;
    private AlertDialogUtils dialogUtils;

    private List<String> imageUrls = new ArrayList<>();

    /**
     * Comma-joined copy of imageUrls with a trailing comma, for example "u1,u2,". It is rebuilt
     * after each change to the list.
     */
    private String imageUrlsJoined = "";

    /**
     * Fills a single-choice dialog with the receive_type strings; the chosen text goes into
     * referralTypeText, which commit requires and sends as "type".
     */
    private void showReferralTypePicker() {
        dialogUtils.setItems(getResources().getStringArray(R.array.receive_type));
        dialogUtils.setTitle(R.string.referral_type);
        dialogUtils.setButtonText(R.string.confirm);
        dialogUtils.setStrCall(new AlertDialogUtils.ADClickCall() {
            @Override
            public void pbBtnCall(String uid) {
                referralTypeText.setText(uid);
            }
        });
        dialogUtils.createSingleDialog("a");
    }

    /**
     * Collects sender fields from mUser, receiver fields from doctor, patient fields, and the form
     * values into one map. It dereferences doctor and patient, so it relies on the commit checks
     * having run first.
     */
    public Map<String, Object> buildReferralParams() {
        Map<String, Object> result = new HashMap<>();
        // 发送者信息
        result.put("sendDocId", mUser.userId);
        result.put("sendDocName", mUser.realName);
        result.put("sendDocAccount", mUser.account);
        result.put("sendDocHospId", mUser.hospitalId);
        result.put("sendDocHospName", mUser.hospitalName);
        result.put("sendDocSectionId", mUser.sectionId);
        result.put("sendDocSectionName", mUser.department);
        result.put("sendDocJob", mUser.jobTitle);
        // 接收者信息
        result.put("recieveDocId", doctor.getUserId());
        result.put("recieveDocName", doctor.getName());
        result.put("recieveDocAccount", doctor.getAccount());
        result.put("recieveDocHospId", doctor.getHospId());
        result.put("recieveDocHospName", doctor.getHospName());
        result.put("recieveDocSectionId", doctor.getSectionId());
        result.put("recieveDocJob", doctor.getJobTitle());
        result.put("recieveDocSectionName", doctor.getSection());
        // 病人信息
        result.put("patientId", patient.getUserId());
        result.put("patientName", patient.getRealName());
        result.put("patientAccount", patient.getAccount());
        result.put("patientBirthday", patient.getBirthday());
        result.put("patientHaveIllness", patient.getHaveIllness());
        // 其他信息
        result.put("diagnosisContent", diagnosisEdit.getText().toString());
        // Drops the trailing comma: "u1,u2," becomes "u1,u2", and an empty string stays empty.
        result.put("diagnosisImg", TextUtils.isEmpty(imageUrlsJoined) ? "" : imageUrlsJoined.substring(0, imageUrlsJoined.length() - 1));
        // Sends the type and date exactly as the pickers wrote them into the text views.
        result.put("type", referralTypeText.getText().toString());
        result.put("recieveTransferDate", transferDateText.getText().toString());
        LogUtils.e(TAG, "getParam: " + gson.toJson(result));
        return result;
    }

    /**
     * Puts the new referral's id and a true is_myrererral flag into the bundle for the detail
     * screen. It sets both list fragments' static needRefresh flags so they reload, then closes
     * this screen.
     */
    @Override
    public void showUserDetail(BaseObjEntityV2<ReferralUserEntity> referralUser) {
        bundle = new Bundle();
        bundle.putSerializable("referral_id", referralUser.getMessage().getId());
        bundle.putSerializable("is_myrererral", true);
        uiControler.toReferralDetail(bundle);
        SendReferralFragment.needRefresh = true;
        ReceiveReferralFragment.needRefresh = true;
        appManager.finishActivity();

    }
    /**
     * Builds the presenter and dialog helper, shows any doctor passed in the DOC_INFO extra, loads
     * the current user and attaches the image grid. Without the extra, doctor stays null and the
     * doctor section stays hidden.
     */
    @AfterViews
    void init() {
        presenter = new ReferralInfoPresenter(this);
        titleText.setText(getString(R.string.start_referral));
        dialogUtils = new AlertDialogUtils(context);
        doctor = (FriendVo) getIntent().getSerializableExtra("DOC_INFO");
        showDoctor(doctor);
        // Four images per row.
        imageList.setLayoutManager(new GridLayoutManager(context, 4));
        mUser = SPUtils.getUserInfo(context);
        imageAdapter = new ImageAdapter(context, imageUrls, false, false);
        imageList.setAdapter(imageAdapter);
    }

    /**
     * Removes by index, which throws for an out-of-range position, then rebuilds imageUrlsJoined
     * from scratch so it matches the list.
     */
    public void removeImage(int position) {
        imageUrls.remove(position);
        imageUrlsJoined = "";
        for (String url : imageUrls) {
            imageUrlsJoined = imageUrlsJoined + url + ",";
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 17 matches the doctor chooser opened from onClick.
            case 17: {
                doctor = (FriendVo) data.getSerializableExtra("DOC_INFO");
                showDoctor(doctor);
                break;
            }
            // Request code 18 matches the patient chooser; a null intent leaves the current
            // patient unchanged.
            case 18: {
                if (data != null) {
                    patient = (PatientV3) data.getSerializableExtra("INTENT_RESULT_PATIENT");
                    showPatient(patient);
                }
                break;
            }
            // Request code 233 brings back the picked photo paths under SELECTED_PHOTOS.
            case 233: {
                // 选择相册返回
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (photos.size() > 0) {
                    int count = photos.size();
                    File[] files = new File[count];
                    for (int i = 0; i < photos.size(); i++) {
                        File upFile = FileUtils.getFileByUri(StartReferralActivity.this, Uri.parse("file://" + photos.get(i)));
                        files[i] = upFile;
                    }
                    // 创建一个上传监听器 uploadCompleteListener
                    ImageFileUploadCompleteListener uploadCompleteListener = new ImageFileUploadCompleteListener() {
                        @Override
                        public void onCompleted(BaseListEntityV2<ImageFileUploadResult> entity) {
                            // Only code 1001 counts as success. Any other code leaves the images
                            // unchanged and tells the user.
                            if (entity.getCode() == 1001) {
                                // Adds only URLs not already present, so uploading the same image
                                // twice does not list it twice.
                                for (int i=0;i<entity.getMessage().size();i++) {
                                    if (!imageUrls.contains(entity.getMessage().get(i).getImgUrl())) {
                                        imageUrls.add(entity.getMessage().get(i).getImgUrl());
                                    }
                                }
                                // 更新上传结果显示
                                imageUrlsJoined = "";
                                // Rebuilds the joined string from the whole list, keeping it in
                                // step with imageUrls.
                                for (String url : imageUrls) {
                                    imageUrlsJoined = imageUrlsJoined + url + ",";
                                }
                                // The adapter shares imageUrls, so this refresh is enough to show
                                // the new images.
                                imageAdapter.notifyDataSetChanged();
                                LogUtils.e("notify----------------");
                            } else {
                                toast.shortToast(ServerCode.PICTURE_UPLOAD_FAILED.toastString);
                            }

                        }
                    };
                    // 创建上传任务
                    Upload upload = new Upload(context, uploadCompleteListener);
                    // 执行上传操作
                    upload.uploadTarImage(files);
                }
                break;
            }

        }
    }

    @Click({R.id.rl_choose_doctor, R.id.tv_choose_doctor, R.id.rl_choose_patient, R.id.tv_choose_patient, R.id.btn_commit, R.id.iv_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                appManager.finishActivity();
                break;
            }
            case R.id.rl_choose_doctor:
            case R.id.tv_choose_doctor:
                uiControler.toChooseDoctor(17);
                break;
            case R.id.rl_choose_patient:
            case R.id.tv_choose_patient:
                uiControler.toChoosePatient(this, 18);
                break;
            // Checks run in this order: doctor, patient, type, date. The first one missing shows
            // its toast and stops the commit. Diagnosis text and images are optional.
            case R.id.btn_commit:
                if (doctor == null) {
                    toast.shortToast(R.string.tv_please_choice_referral_doctor);
                    break;
                }
                if (patient == null) {
                    toast.shortToast(R.string.tv_please_choice_patient);
                    break;
                }
                if (TextUtils.isEmpty(referralTypeText.getText().toString())) {
                    toast.shortToast(R.string.tv_please_choice_referral_type);
                    break;
                }
                if (TextUtils.isEmpty(transferDateText.getText().toString())) {
                    toast.shortToast(R.string.tv_please_choice_referral_date);
                    break;
                }
                presenter.startReferral(buildReferralParams());
                break;
            default:
                break;

        }
    }

    /**
     * Does nothing for null, which leaves the doctor section hidden. Otherwise it shows the
     * section with the avatar, name, title, and hospital and section separated by a tab.
     */
    private void showDoctor(FriendVo doctor) {
        if (doctor == null) {
            return;
        }
        doctorLayout.setVisibility(View.VISIBLE);
        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(doctor.getHeadImg()), doctorAvatar, "");
        doctorName.setText(doctor.getName());
        doctorJobTitle.setText(doctor.getJobTitle());
        doctorHospital.setText(doctor.getHospName() + "\t" + doctor.getSection());
    }
    /**
     * Same pattern for the patient; the sex value is passed to the avatar loader and also shown
     * next to the age.
     */
    private void showPatient(PatientV3 patient) {
        if (patient == null) {
            return;
        }
        patientLayout.setVisibility(View.VISIBLE);
        ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(patient.getHeadImageUrl()), patientAvatar, patient.getSex());
        patientName.setText(patient.getRealName());
        patientAgeSex.setText(patient.getAge() + "\t" + patient.getSex());
        patientIllness.setText(patient.getHaveIllness());
    }
    /**
     * The type row opens the type list, and the date row opens a date-time picker that writes
     * straight into transferDateText.
     */
    @Click({R.id.rl_type, R.id.rl_date})
    void onPickerClick(View view) {
        switch (view.getId()) {
            case R.id.rl_type:
                showReferralTypePicker();
                break;
            case R.id.rl_date:
                DateTimePickerUtil.showDateTimeYMDHMPicker(context, transferDateText, true);
                break;

        }
    }
}
