/*
 * A screen where a doctor fills in, or views, a profile: real name, ID card, hospital, section,
 * job title, specialties, introduction, recommending doctor and head image. init reads the intent
 * extras and the stored user. If comeFromHome is set and a stored user exists, it requests the
 * existing details, and onDocInfo fills the views and then locks them, unless the screen was
 * opened from the exam, where it switches to edit mode. Otherwise the screen starts as a blank
 * new-user form. Submitting validates the fields and then, depending on submitStep, sends either
 * the full registration map or an edit map through a presenter. The presenter callbacks then save
 * the user into SharedPreferences files and either open the main screen or finish. Picker screens
 * and the album/crop/upload chain report back through onActivityResult request codes, and RxBus
 * PersonalInfoEvent posts can reload the details or fill in identity fields.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import com.bumptech.glide.Glide;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;


import cn.jpush.android.api.JPushInterface;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.event.PersonalInfoEvent;
import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.solrolin.doctor.ui.loginmvp.entity.DoctorInfo;
import com.solrolin.doctor.ui.loginmvp.entity.JobTitle;
import com.solrolin.doctor.ui.loginmvp.presenter.ProfessionPresenter;
import com.solrolin.doctor.ui.loginmvp.presenter.StatusPresenter;
import com.solrolin.doctor.ui.callback2.DoctorDetailCallback;
import com.solrolin.doctor.ui.callback2.RefreshCallback;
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
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.rentaria.util.sp.SPUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;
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
import utils.EdittextUtil;
import utils.IdcardValidator;

/**
 * 完善医生信息
 */

@EActivity(R.layout.perfect_info_activity_mvp)
public class PerfectInfoActivityMvp extends BaseActivity implements DoctorDetailCallback, RefreshCallback {
    /**
     * Static, so the list lives across instances of this screen. onJobTitles clears and refills it
     * on each load, and init appends an empty entry.
     */
    private static ArrayList<String> jobTitleNames = new ArrayList<>();
    private AlertDialogUtils alertDialog;
    private ProgressDialog progressDialog;
    @ViewById
    ImageView headImageView;
    /**
     * Path returned by the crop step in the 233 branch. The 289 branch reads it to find the file
     * to upload, and the upload callback uses it to show the local image.
     */
    public String pickedImagePath;
    @ViewById
    EditText realNameView;
    @ViewById
    EditText idCardView;
    @ViewById
    TextView titleView;
    @ViewById
    TextView hospitalView;
    @ViewById
    TextView sectionView;
    @ViewById
    TextView jobTitleView;
    @ViewById
    TextView goodAtHintView;
    @ViewById
    TextView goodAtView;
    @ViewById
    TextView introHintView;
    @ViewById
    TextView introView;
    @ViewById
    TextView recommendDoctorView;
    @ViewById
    TextView infoHintView;
    @ViewById
    ImageView cameraIcon;
    @ViewById
    RelativeLayout headLayout;
    @ViewById
    RelativeLayout hospitalLayout;
    @ViewById
    RelativeLayout goodAtLayout;
    @ViewById
    RelativeLayout sectionLayout;
    @ViewById
    LinearLayout editButtonsLayout;
    @ViewById
    LinearLayout viewOnlyLayout;
    @ViewById
    Button finishButton;
    /**
     * True in new-user mode and in exam edit mode, false once onDocInfo locks the view. It is
     * passed negated to the intro and specialty screens. When it is true, a finished head upload
     * stops before sending the head-image update.
     */
    private boolean fromHome = false;
    private boolean fromExam = false;
    private StatusPresenter presenter;
    private ProfessionPresenter personalInfoPresenter;
    /**
     * introduce keeps the intro from onDocInfo for the intro screen. The ids come from the pickers
     * or updateDoctor, and phone, validCode and pwd come from the launching intent.
     */
    private String introduce, sectionId, hospitalId, phone, validCode, pwd, userId;
    private DoctorInfo recommendDoctor;
    private boolean comeFromHome;
    /**
     * 136 means a new-user registration submit and 153 means an edit submit. It stays 0 in locked
     * view mode, where validateAndSubmit does nothing after validation.
     */
    private int submitStep;
    /**
     * Server-side image path, set from onDocInfo or from a successful upload and sent in every
     * submit map. It stays null if neither has happened.
     */
    public String headImageUrl;
    public static boolean forceFinish = false;


    @Click(2131298137)
    void onAgreementClick() {
        // Uses the inherited bundle field, which onClick and onDoctorDetail also overwrite. Each
        // use builds a fresh Bundle first.
        bundle = new Bundle();
        bundle.putString("web_title", getString(R.string.user_agreement));
        bundle.putString("web_url", ApiConstants.getUserAgreementUrl("medcare/view/client/terms.html"));
        uiControler.toWebActivity(bundle);
    }


    @Click(2131296540)
    void validateAndSubmit() {
        // Checks run in screen order, and the first failing one toasts and returns. A blank name
        // with a bad ID card only reports the name.
        if (TextUtils.isEmpty(realNameView.getText().toString().trim())) {
            toast.shortToast(R.string.toast_real_name_v2);
            return;
        }
        if (TextUtils.isEmpty(idCardView.getText().toString().trim())) {
            toast.shortToast(R.string.toast_id_card_v2);
            return;
        }
        // Non-empty is not enough here. The trimmed value must also pass the 18-digit ID card
        // check before hospital, section and title are looked at.
        if (!IdcardValidator.isValidate18Idcard(idCardView.getText().toString().trim())) {
            toast.shortToast(R.string.please_input_right_id_card_num);
            return;
        }
        if (TextUtils.isEmpty(hospitalView.getText().toString().trim())) {
            toast.shortToast(R.string.toast_subjection_v2);
            return;
        }
        if (TextUtils.isEmpty(sectionView.getText().toString().trim())) {
            toast.shortToast(R.string.tv_please_choice_your_section);
            return;
        }
        if (TextUtils.isEmpty(jobTitleView.getText().toString().trim())) {
            toast.shortToast(R.string.toast_job_title_v2);
            return;
        }
        switch (submitStep) {
            case 136:   //新用户提交资料
                // New user: the whole registration map from getParam(1), including phone,
                // password, code, ids and push token, goes to the server in one request.
                personalInfoPresenter.loadSpecialties(getParam(1));
                break;
            case 153:   //修改已有资料
                submitDocInfo();
                break;
        }
    }

    private void submitDocInfo() {
        // Falls back to the stored user when init did not set userId, for example in exam mode
        // entered without a stored user.
        if (TextUtils.isEmpty(userId))
            userId = SPUtils.getUserInfo(context).userId;
        Map<String, Object> map = new HashMap<>();
        map.put("hospitalUserId", userId);
        map.put("headImageUrl", headImageUrl);
        map.put("realName", realNameView.getText().toString());
        map.put("idCard", idCardView.getText().toString());
        map.put("hospital", hospitalView.getText().toString());
        map.put("section", sectionView.getText().toString());
        // The section text is sent under both section and department. Unlike getParam(1), this map
        // carries no hospitalId or sectionId.
        map.put("department", sectionView.getText().toString());
        map.put("jobTitle", jobTitleView.getText().toString());
        map.put("adept", goodAtView.getText().toString());
        map.put("intro", introView.getText().toString());
        LogUtils.e(TAG, "changeDocInfo: " + gson.toJson(map));
        presenter.checkStatus(map);
    }

    /**
     * 头像点击事件
     */
    @Click(2131296626)
    void pickHeadImage() {
        // The album opens only after the album permission is granted. The photos picked there come
        // back through onActivityResult.
        TedPermissionUtils.checkAlbums(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                AlbumContentUtil.openAlbum(PerfectInfoActivityMvp.this, 1);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // A denial with a null list shows nothing. Otherwise the denied permission names
                // are listed in a short toast.
                if (deniedPermissions == null) return;
                Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 职务选择
     */
    @Override
    public void onJobTitles(List<JobTitle> jobTitles) {
        // Clearing first keeps repeated taps on the title field from stacking duplicate names. It
        // also drops the empty entry that init added.
        jobTitleNames.clear();
        for (JobTitle jobTitle : jobTitles) {
            jobTitleNames.add(jobTitle.getName());
        }
        List<AlertEntityVo> vos = new ArrayList<>();
        for (int i = 0; i < jobTitleNames.size(); i++) {
            // Ids are 1-based strings: with titles A and B, the options are ("1", A) and ("2", B),
            // both tagged jobTitle.
            vos.add(new AlertEntityVo(i + 1 + "", jobTitleNames.get(i), "jobTitle"));
        }
        // An empty reply shows the network toast instead of an empty dialog.
        if (vos.size() > 0) {
            alertDialog.setVos(vos);
            alertDialog.setTitle(getString(R.string.tv_check_job));
            alertDialog.setButtonText(R.string.confirm);
            alertDialog.setVoCall(new AlertDialogUtils.ADVoClickCall() {
                @Override
                public void pbBtnCall(AlertEntityVo vo) {
                    // Only the shown text is kept. The later submit sends jobTitleView's text, not
                    // the option id.
                    jobTitleView.setText(vo.getShowText());
                }
            });
            alertDialog.createSingleDialog("jobTitle");
        } else
            toast.shortToast(getString(R.string.check_network));
    }

    /**
     * 参数
     */
    public Map<String, Object> getParam(final int flag) {
        final Map<String, Object> map = new HashMap<>();
        switch (flag) {
            case 1:
                map.put("phone", phone);
                map.put("pwd", pwd);
                map.put("code", validCode);
                map.put("headImageUrl", headImageUrl);
                map.put("realName", realNameView.getText().toString());
                map.put("idCard", idCardView.getText().toString());
                map.put("hospital", hospitalView.getText().toString());
                map.put("section", sectionView.getText().toString());
                // Null ids become empty strings, so both keys are always present in the
                // registration map.
                map.put("sectionId", sectionId == null ? "" : sectionId);
                map.put("hospitalId", hospitalId == null ? "" : hospitalId);
                map.put("jobTitle", jobTitleView.getText().toString());
                map.put("adept", goodAtView.getText().toString());
                map.put("intro", introView.getText().toString());
                if (recommendDoctor == null)
                    map.put("recommendHospitalUserId", "");
                else
                    map.put("recommendHospitalUserId", recommendDoctor.getUserId());
                // The push registration id of this device is sent under the key token.
                map.put("token", JPushInterface.getRegistrationID(context));
                // 日志中不输出密码和验证码
                Map<String, Object> logMap = new HashMap<>(map);
                logMap.remove("pwd");
                logMap.remove("code");
                LogUtils.e(logMap);
                break;
            case 2:
                map.put("docId", userId);
                LogUtils.e(map);
                break;
            case 3:
                // Re-reads the stored user. If none is stored, hospitalUserId is left out and only
                // headImageUrl is sent.
                mUser = SPUtils.getUserInfo(context, Doctor.class);
                if (mUser != null)
                    map.put("hospitalUserId", mUser.userId);
                map.put("headImageUrl", headImageUrl);
                break;
            default:
                return null;
        }
        return map;
    }

    @AfterViews
    void init() {
        // Both presenters take this activity as their callback, so they must exist before any
        // click or event can reach them.
        personalInfoPresenter = new ProfessionPresenter(this);
        presenter = new StatusPresenter(context, this);
        progressDialog = new ProgressDialog(context);
        alertDialog = new AlertDialogUtils(context);

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        validCode = intent.getStringExtra("validCode");
        pwd = intent.getStringExtra("pwd");
        comeFromHome = intent.getBooleanExtra("comeFromHome", false);
        fromExam = intent.getBooleanExtra("FROM_EXAMI", false);
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        // A detail load needs both the flag and a stored user. If either is missing, the screen
        // falls back to the blank new-user form with submitStep 136.
        if (comeFromHome && mUser != null) {
            userId = mUser.userId;
            personalInfoPresenter.loadHospitals(getParam(2));
        } else {
            submitStep = 136;
            fromHome = true;
            ImageManager.loadUrlHead(context, R.mipmap.default_header_unsex, headImageView, 0);
            titleView.setText(R.string.perfect_personal_info);
        }
        // Adds to the static list; the next onJobTitles clears it again.
        jobTitleNames.add("");
        EdittextUtil.setEditTextInhibitInputSpeChat(realNameView);
        // The subscription is kept in the inherited mSubscription. One event can both trigger a
        // detail reload and fill the identity fields, since both flags are checked independently.
        mSubscription = RxBus.getDefault().toObservable(PersonalInfoEvent.class).subscribe(new Action1<PersonalInfoEvent>() {
            @Override
            public void call(PersonalInfoEvent personalInfoEvent) {
                if (personalInfoEvent.isPersonalIntroChange()) {
                    personalInfoPresenter.loadHospitals(getParam(2));
                }
                if (personalInfoEvent.isAuthticSuccess()) {
                    updateDoctor(personalInfoEvent.getDoctor());
                }
            }
        });
    }

    /**
     * Shows the identity an accepted authentication carries: name, id card, hospital, section and
     * title, with the hospital and section ids for the next submit.
     */
    private void updateDoctor(Doctor doctor) {
        // A null doctor leaves every field and id as it was.
        if (doctor == null) return;
        realNameView.setText(doctor.realName);
        idCardView.setText(doctor.idCard);
        hospitalView.setText(doctor.hospitalName);
        sectionView.setText(doctor.department);
        jobTitleView.setText(doctor.jobTitle);
        hospitalId = doctor.hospitalId;
        sectionId = doctor.sectionId;
    }

    @Override
    public void onDoctorDetail(BaseObjEntityV2<Doctor> response) {
        // Merges the server's doctor with the form. userId is copied from doctorId, the password
        // and phone come from the intent, useStatus is set to 3 and the score is reset to 0.
        final Doctor loginVoBean = response.getMessage();
        loginVoBean.userId = loginVoBean.doctorId;
        loginVoBean.pwd = pwd;
        loginVoBean.account = phone;
        loginVoBean.useStatus = 3;
        loginVoBean.headImageUrl = headImageUrl;
        loginVoBean.realName = realNameView.getText().toString();
        loginVoBean.idCard = idCardView.getText().toString();
        loginVoBean.hospitalName = hospitalView.getText().toString();
        loginVoBean.department = sectionView.getText().toString();
        loginVoBean.jobTitle = jobTitleView.getText().toString();
        loginVoBean.evaluateScore = 0;

        Map<String, String> user_map = new HashMap<String, String>();
        // The merged user is saved as JSON under user_key in user_file, which is the same slot
        // SPUtils.getUserInfo reads elsewhere in this screen.
        user_map.put("user_key", gson.toJson(loginVoBean));
        SPUtils.saveDatas(this, "user_file", Context.MODE_PRIVATE, user_map);

        // The map is reused, so it is cleared first; otherwise user_key would also be written into
        // other_file alongside the access token.
        user_map.clear();
        user_map.put("Access-token", loginVoBean.accessToken);
        SPUtils.saveDatas(this, "other_file", Context.MODE_PRIVATE, user_map);
        bundle = new Bundle();
        bundle.putBoolean("isFirst", true);
        // isFirst true is handed to the main screen, which this flow opens after first
        // registration.
        AppRouter.toMainActivity(context, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, including a cancelled crop, so pickedImagePath can stay
        // from an earlier pick without being uploaded.
        if (resultCode != Activity.RESULT_OK) return;
        String deptName, hosName;
        switch (requestCode) {
            // The hospital picker returns both hospital and section. The ids are overwritten even
            // when no section name comes back, but the texts change only when the section name is
            // non-empty.
            case 18:
                if (data == null) return;
                deptName = data.getStringExtra("SECTION_NAME");
                hosName = data.getStringExtra("HOSPITAL_NAME");
                hospitalId = data.getStringExtra("HOSPITAL_ID");
                sectionId = data.getStringExtra("SECTION_ID");
                if (!TextUtils.isEmpty(deptName)) {
                    sectionView.setText(deptName);
                    hospitalView.setText(hosName);
                }
                break;
            case 19:
                if (data != null) {
                    // The hint text is cleared and the value view made visible, the same switch
                    // onDocInfo makes for a loaded specialty.
                    goodAtView.setVisibility(View.VISIBLE);
                    goodAtHintView.setText("");
                    goodAtView.setText(data.getStringExtra("intent_illness_tag"));
                }
                break;
            case 20:
                if (data != null) {
                    introView.setVisibility(View.VISIBLE);
                    introHintView.setText("");
                    introView.setText(data.getStringExtra("result_intro"));
                }
                break;
            case 21:
                if (data != null) {
                    // A null extra leaves the name text unchanged but still clears
                    // recommendDoctor, so the submit sends an empty recommender id.
                    recommendDoctor = (DoctorInfo) data.getSerializableExtra("result_doctor");
                    if (recommendDoctor != null)
                        recommendDoctorView.setText(recommendDoctor.getName());
                }
                break;
            // Section picker only: the hospital text and hospitalId are kept, and only the section
            // changes.
            case 22:
                if (data == null) return;
                deptName = data.getStringExtra("SECTION_NAME");
                sectionId = data.getStringExtra("SECTION_ID");
                if (!TextUtils.isEmpty(deptName))
                    sectionView.setText(deptName);
                break;
            case 233:
                // Only the first selected path is cropped. The last crop argument matches the 289
                // branch below, which uploads the cropped file.
                ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (paths.size() > 0) {
                    pickedImagePath = AlbumContentUtil.cropPicture(this, Uri.parse("file://" + paths.get(0)), 400, 289);
                }
                break;
            case 289:
                if (!TextUtils.isEmpty(pickedImagePath)) {
                    // The file scheme prefix is stripped to get a plain path for File.
                    String fileUri = pickedImagePath.replace("file://", "");
                    progressDialog.show();
                    new Upload(context, new ProgressListener() {
                        @Override
                        public void onProgress(final long bytesRead, final long contentLength, final boolean done) {
                            // The progress callback leaves UI work to the main thread: each update
                            // is posted there through Observable.just with observeOn. The done
                            // signal dismisses the dialog.
                            if (progressDialog == null) return;
                            if (done) {
                                progressDialog.dismiss();
                            } else {
                                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String str) {
                                        progressDialog.updateProgress(contentLength, bytesRead);
                                    }
                                });
                            }
                        }
                    }, new ImageFileUploadCompleteListener() {
                        @Override
                        public void onCompleted(BaseListEntityV2<ImageFileUploadResult> result) {
                            // On success the first returned URL becomes headImageUrl and the local
                            // cropped file is shown. In locked view mode the head change is sent
                            // at once through getParam(3); in form modes it waits for the submit.
                            // A failing code dismisses the dialog and toasts.
                            if (result.getCode().intValue() == ServerCode.NORMAL.code) {
                                if (result != null && result.getMessage() != null && result.getMessage().size() > 0) {
                                    headImageUrl = result.getMessage().get(0).getImgUrl();
                                    Glide.with(context).load(pickedImagePath).into(headImageView);
                                    if (fromHome) return;
                                    personalInfoPresenter.loadTitles(getParam(3));
                                }
                            } else {
                                progressDialog.dismiss();
                                toast.shortToast(ServerCode.PICTURE_UPLOAD_FAILED.toastString);
                            }
                        }
                    }).uploadTarImage(new File[]{new File(fileUri)});
                }
                break;
        }
    }

    /**
     * One handler serves each row and its inner text, so both ids of a pair lead to the same
     * screen or request code.
     */
    @Click({R.id.iv_back, R.id.tv_personal_info_hint, R.id.rl_hospital, R.id.rl_department
            , R.id.rl_choose_doctor, R.id.tv_hospital, R.id.tv_job, R.id.tv_personal_intro, R.id.tv_recommend_doctor
            , R.id.rl_personal_intro, R.id.rl_recommend_doctor, R.id.tv_department, R.id.rl_good_at, R.id.tv_good_at
    })
    void onClick(View v) {
        switch (v.getId()) {
            //个人简介
            case R.id.rl_personal_intro:
            case R.id.tv_personal_intro: {
                Bundle bundle = new Bundle();
                // fromHome is sent negated, so the intro screen gets true only in locked view
                // mode.
                bundle.putBoolean("fromHome", !fromHome);
                bundle.putString("introduce", introduce);
                bundle.putSerializable("result_intor_from", true);
                uiControler.toPersonalIntro(20, bundle);
                break;
            }
            case R.id.rl_department:
            case R.id.tv_department:         //科室选择
                // A section can be picked only after a hospital is chosen, since the section
                // picker returns with code 22 and leaves the hospital alone.
                if (TextUtils.isEmpty(hospitalView.getText().toString().trim())) {
                    toast.shortToast(R.string.tv_please_choice_hosp_first);
                    return;
                }
                uiControler.toChooseSection(this, 22);
                break;
            case R.id.rl_hospital:
            case R.id.tv_hospital:          //医院选择
                uiControler.toChooseHospital((Bundle) null, 18);
                break;
            case R.id.rl_good_at:
            case R.id.tv_good_at:     //擅长
                bundle = new Bundle();
                bundle.putBoolean("fromHome", !fromHome);
                bundle.putString("goodAt", goodAtView.getText().toString());
                uiControler.toGoodAt(bundle, 19);
                break;
            case R.id.rl_recommend_doctor:
            case R.id.tv_recommend_doctor:
                uiControler.toRecommendDoctor(context, 21);
                break;
            case R.id.rl_choose_doctor:
            case R.id.tv_job:        //职称选择
                // Titles are fetched on every tap, and onJobTitles builds the choice dialog from
                // the reply.
                personalInfoPresenter.loadJobTitles();
                break;
            case R.id.tv_personal_info_hint:
                TedPermissionUtils.checkCall(context, "000-00000000");
                break;
            case R.id.iv_back:
                appManager.finishActivity(PerfectInfoActivityMvp.this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshFinished() {
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        mUser.realName = realNameView.getText().toString();
        mUser.idCard = idCardView.getText().toString();
        mUser.account = phone;
        mUser.hospitalName = hospitalView.getText().toString();
        mUser.headImageUrl = headImageUrl;
        mUser.department = sectionView.getText().toString();
        mUser.jobTitle = jobTitleView.getText().toString();
        mUser.adept = goodAtView.getText().toString();
        mUser.intro = introView.getText().toString();

        Map<String, String> user_map = new HashMap<String, String>();
        user_map.put("user_key", gson.toJson(mUser));
        SPUtils.saveDatas(context, "user_file", Context.MODE_PRIVATE, user_map);
        appManager.finishActivity(this);
    }

    @Override
    public void onBaseResult(BaseEntityV2 response) {
        toast.shortToast(getString(R.string.head_modify_success));
        Doctor sharedUtilBean = SPUtils.getUserInfo(context, Doctor.class);
        sharedUtilBean.headImageUrl = headImageUrl;
        Map<String, String> user_map = new HashMap<String, String>();
        user_map.put("user_key", gson.toJson(sharedUtilBean));
        SPUtils.saveDatas(this, "user_file", Context.MODE_PRIVATE, user_map);
        PersonalInfoEvent event = new PersonalInfoEvent();
        event.setHeadImgchange(true);
        RxBus.getDefault().post(event);
    }

    /**
     * 详细信息 回调
     */
    @Override
    public void onDocInfo(BaseObjEntityV2<BaseDocInfo> response) {
        final BaseDocInfo docInfo = response.getMessage();
        // The view loads the full static resource URL, while headImageUrl keeps the value as
        // returned, and that value is what later submits send.
        ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(docInfo.getHeadImageUrl()), headImageView, "");
        realNameView.setText(docInfo.getRealName());
        idCardView.setText(docInfo.getIdCard());
        jobTitleView.setText(docInfo.getJobTitle());
        hospitalView.setText(docInfo.getHospital());
        sectionView.setText(docInfo.getDepartment());
        recommendDoctorView.setText(docInfo.getRecommendHospitalUserName());
        headImageUrl = docInfo.getHeadImageUrl();
        // Intro and specialty replace their hints only when non-empty; otherwise the hints stay
        // and the value views keep their layout visibility.
        if (!TextUtils.isEmpty(docInfo.getIntro())) {
            introHintView.setText("");
            introView.setVisibility(View.VISIBLE);
            introView.setText(docInfo.getIntro());
            introduce = docInfo.getIntro();//这里保存一份医生的个人简介
        }
        if (!TextUtils.isEmpty(docInfo.getAdept())) {
            goodAtHintView.setText("");
            goodAtView.setVisibility(View.VISIBLE);
            goodAtView.setText(docInfo.getAdept());
        }
        // Outside the exam flow the profile becomes read-only: the edit buttons are hidden, inputs
        // and rows are disabled, and fromHome turns false so a head upload applies at once. From
        // the exam, the form stays editable and submitStep 153 routes the submit to submitDocInfo.
        if (!fromExam) {
            fromHome = false;
            titleView.setText(R.string.personal_info);
            editButtonsLayout.setVisibility(View.GONE);
            infoHintView.setVisibility(View.VISIBLE);
            realNameView.setEnabled(false);
            idCardView.setEnabled(false);
            hospitalView.setEnabled(false);
            sectionView.setEnabled(false);
            jobTitleView.setEnabled(false);
            recommendDoctorView.setEnabled(false);
            headLayout.setEnabled(false);
            hospitalLayout.setEnabled(false);
            sectionLayout.setEnabled(false);
            goodAtLayout.setEnabled(false);
            infoHintView.setText(Html.fromHtml(getString(R.string.personal_info_hint)));
        } else {
            fromHome = true;
            finishButton.setText(R.string.tv_finish_info);
            editButtonsLayout.setVisibility(View.VISIBLE);
            viewOnlyLayout.setVisibility(View.GONE);
            submitStep = 153;
        }
    }
}
