/*
 * Runs the certificate-upload screen for a doctor: it shows the account's review status, shows any
 * certificate images already stored on the server, lets the user pick and upload one image for
 * each of six image types, and submits them for review. init reads the cached user and asks
 * DocInfoPresenter2 for the status. Results come back through the DocInfoCallback methods, which
 * fill the checkers map and call showStatus. Uploads from the photo picker also go into checkers,
 * keyed by the type held in currentImageType. submit turns checkers into certificateList, and
 * getParam(1) sends it as JSON. One dialog field is shared by every dialog on the screen.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.event.PersonalInfoEvent;
import com.solrolin.doctor.ui.loginmvp.presenter.DocInfoPresenter2;
import com.solrolin.doctor.ui.callback2.DocInfoCallback;
import com.solrolin.doctor.ui.loginmvp.entity.BaseDocInfo;
import com.solrolin.doctor.ui.loginmvp.entity.CheckIsPass;
import com.solrolin.doctor.ui.loginmvp.entity.CheckSimple;
import com.solrolin.doctor.ui.loginmvp.entity.Checker;
import com.solrolin.doctor.widget.smoothview.SpaceImageDetailActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.Doctor;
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
 * 功能：申请认证
 */
@EActivity(R.layout.to_examine_activity_v3)
public class ToExamineActivityV3 extends BaseActivity implements DocInfoCallback {
    @ViewById
    RelativeLayout loadingLayout;
    @ViewById
    RelativeLayout formLayout;
    @ViewById
    SwipeRefreshLayout refreshLayout;

    @ViewById
    ImageView updatePhoto;
    @ViewById
    ImageView statusIcon;
    @ViewById
    ImageView cardFrontView;
    @ViewById
    ImageView cardBackView;
    @ViewById
    ImageView cardHandView;
    @ViewById
    ImageView firstPageView;
    @ViewById
    ImageView addressPageView;
    @ViewById
    ImageView lastChangePageView;

    @ViewById
    TextView titleText;
    @ViewById
    TextView statusTitle;
    @ViewById
    TextView statusMessage;
    @ViewById
    TextView tipText;

    @ViewById
    ImageView cardFrontTick;
    @ViewById
    ImageView cardBackTick;
    @ViewById
    ImageView cardHandTick;
    @ViewById
    ImageView firstPageTick;
    @ViewById
    ImageView addressPageTick;
    @ViewById
    ImageView lastChangePageTick;
    @ViewById
    ImageView loadingImage;

    @ViewById
    Button submitButton;

    private DocInfoPresenter2 presenter;
    private ProgressDialog progressDialog;
    /**
     * Image type chosen by the last tap in pickImage. It is read only when an upload finishes, so
     * picking another slot before an upload ends sends that result to the new slot.
     */
    private String currentImageType;
    private String docId;
    /**
     * Set during submit from the "type_zy_last_change_record" checker. Whether it is empty decides
     * if five or six images are required.
     */
    private String lastChangeImageUrl = "";
    /**
     * Review status code. init first takes it from the cached user, then onDocInfo replaces it
     * with the server value; showStatus branches on it.
     */
    private int status;
    /**
     * One Checker per image-type string. Stored server images and new uploads share the same keys,
     * so a new upload for a type replaces the older entry.
     */
    private Map<String, Checker> checkers = new HashMap<String, Checker>();
    /**
     * Rebuilt from checkers on each submit and serialized by getParam(1); it has no other use.
     */
    private List<Checker> certificateList = new ArrayList<Checker>();

    @AfterViews
    void init() {
        presenter = new DocInfoPresenter2(this);
        progressDialog = new ProgressDialog(context);
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        titleText.setText(R.string.tv_apply_examine);

        status = mUser.useStatus;
        // Statuses 4 and 5 are not drawn from the cached value. The 5 branch shows a failure
        // reason, which only onDocInfo supplies, so both wait for the server answer.
        if (status != 4 && status != 5) {
            showStatus("");
        }

        // docId falls back to the logged-in user's id, so the status query and the submission both
        // send that id as "docId".
        if (docId == null) docId = mUser.userId;
        if (docId != null) presenter.loadDocStatus(getParam(2));

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh repeats the status query. onDocInfo, or onCheckSimple when
                // nothing is stored, stops the spinner.
                presenter.loadDocStatus(getParam(2));
            }
        });
    }

    @Click(R.id.biv_back)
    void back() {
        appManager.finishActivity();
    }

    /**
     * Requires a minimum number of filled images before saving. The presenter then calls
     * onDocInfoDone.
     */
    @Click(R.id.tv_add)
    void submit() {
        certificateList.clear();
        // Only checkers whose chargeNull() returns false are counted or sent.
        for (String type : checkers.keySet()) {
            if (!checkers.get(type).chargeNull()) {
                certificateList.add(checkers.get(type));
                if (type.equals("type_zy_last_change_record")) lastChangeImageUrl = checkers.get(type).getImgUrl();
            }
        }
        // Example: five filled images with no last-change record pass this check. If one of those
        // five is the last-change record, the next check asks for six.
        if (lastChangeImageUrl.length() <= 0 && certificateList.size() < 5) {
            toast.shortToast(R.string.please_upload_the_picture);
            return;
        }
        if (lastChangeImageUrl.length() > 0 && certificateList.size() < 6) {
            toast.shortToast(R.string.please_upload_the_picture);
            return;
        }
        // getParam(1) carries docId plus certificateList as JSON under "certificateImages".
        presenter.saveDoctorInfo(getParam(1));
    }

    /**
     * Each image type has two view ids, so tapping either the slot or its image view selects the
     * same type.
     */
    @Click({R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6, R.id.iv_card_pot, R.id.iv_card_nat, R.id.iv_card_hand, R.id.iv_doc_card, R.id.iv_doc_address, R.id.iv_doc_update})
    void pickImage(View view) {
        switch (view.getId()) {
            case R.id.iv_1:
            case R.id.iv_card_pot:
                currentImageType = "type_card_zm";
                break;
            case R.id.iv_2:
            case R.id.iv_card_nat:
                currentImageType = "type_card_fm";
                break;
            case R.id.iv_3:
            case R.id.iv_card_hand:
                currentImageType = "type_card_sc";
                break;
            case R.id.iv_4:
            case R.id.iv_doc_card:
                currentImageType = "type_zy_first";
                break;
            case R.id.iv_5:
            case R.id.iv_doc_address:
                currentImageType = "type_zy_address";
                break;
            case R.id.iv_6:
            case R.id.iv_doc_update:
                currentImageType = "type_zy_last_change_record";
                break;
        }
        // The album opens only after the album permission is granted. On denial, the denied
        // permission names are shown in a toast.
        TedPermissionUtils.checkAlbums(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                AlbumContentUtil.openAlbum(ToExamineActivityV3.this, 1);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                if (deniedPermissions != null)
                    Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Takes the picker result, turns each selected path into a File and uploads them. The first
     * uploaded image is then shown in the slot for currentImageType.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns here, so no upload starts and the slot keeps its
        // current image.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 233) {
            ArrayList<String> photoList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photoList.size() > 0) {
                File[] files = new File[photoList.size()];
                for (int i = 0; i < photoList.size(); i++) {
                    files[i] = FileUtils.getFileByUri(this, Uri.parse("file://" + photoList.get(i)));
                }
                progressDialog.show();
                new Upload(context, new ProgressListener() {
                    @Override
                    public void onProgress(final long total, final long uploaded, final boolean done) {
                        // Each progress call either closes the dialog when done is true, or posts
                        // the byte counts to the main thread so the dialog can draw them.
                        if (progressDialog != null) {
                            if (done) {
                                progressDialog.dismiss();
                            } else {
                                // 切换到主线程更新进度
                                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        progressDialog.updateProgress(uploaded, total);
                                    }
                                });
                            }
                        }
                    }
                }, new ImageFileUploadCompleteListener() {
                    @Override
                    public void onCompleted(BaseListEntityV2<ImageFileUploadResult> files) {
                        // On a normal code, only the first result in the message list is used,
                        // even if several files were uploaded. Any other code closes the dialog
                        // and shows the upload-failed toast.
                        if (files.getCode() == ServerCode.NORMAL.code) {
                            if (files != null && files.getMessage() != null && files.getMessage().size() > 0) {
                                showUploadedImage(currentImageType, files.getMessage().get(0));
                            }
                        } else {
                            progressDialog.dismiss();
                            toast.shortToast(ServerCode.PICTURE_UPLOAD_FAILED.toastString);
                        }
                    }
                }).uploadTarImage(files);
            }
        }
    }

    /**
     * Shows an image already stored on the server in the view that matches its type, and opens it
     * full screen when tapped. Unlike showUploadedImage, it does not set any tick.
     */
    private void showCheckerImage(Checker checker) {
        ImageView imageView = null;
        switch (checker.getType()) {
            case "type_card_zm":
                imageView = cardFrontView;
                break;
            case "type_card_fm":
                imageView = cardBackView;
                break;
            case "type_card_sc":
                imageView = cardHandView;
                break;
            case "type_zy_address":
                imageView = addressPageView;
                break;
            case "type_zy_first":
                imageView = firstPageView;
                break;
            case "type_zy_last_change_record":
                imageView = lastChangePageView;
                // Only the last-change slot is made clickable here. The approved branch of
                // showStatus may set it back to not clickable when fewer than six checkers exist.
                imageView.setClickable(true);
                break;
        }
        final ImageView clickedView = imageView;
        // Stored image paths are turned into full URLs by ApiConstants.getStaticResourceUrl. The
        // placeholder stays visible until Glide finishes loading.
        DrawableRequestBuilder request = Glide.with(context).load(ApiConstants.getStaticResourceUrl(checker.getImgUrl()));
        request.placeholder(R.mipmap.lszd_morenpicture);
        request.crossFade();
        request.into(clickedView);
        clickedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.e(checker.getImgUrl());
                openImageDetail(context, clickedView, checker.getImgUrl());
            }
        });
    }

    /**
     * Records a finished upload in checkers under its type, shows that type's tick, and loads the
     * image into its slot. This is the only route by which a picked image reaches checkers before
     * submit.
     */
    private void showUploadedImage(String type, final ImageFileUploadResult result) {
        ImageView imageView = null;
        switch (type) {
            case "type_card_zm":
                imageView = cardFrontView;
                checkers.put(type, new Checker("type_card_zm", result.getImgUrl(), result.getImgRealPath()));
                cardFrontTick.setVisibility(View.VISIBLE);
                break;
            case "type_card_fm":
                imageView = cardBackView;
                checkers.put(type, new Checker("type_card_fm", result.getImgUrl(), result.getImgRealPath()));
                cardBackTick.setVisibility(View.VISIBLE);
                break;
            case "type_card_sc":
                imageView = cardHandView;
                checkers.put(type, new Checker("type_card_sc", result.getImgUrl(), result.getImgRealPath()));
                cardHandTick.setVisibility(View.VISIBLE);
                break;
            case "type_zy_address":
                imageView = addressPageView;
                checkers.put(type, new Checker("type_zy_address", result.getImgUrl(), result.getImgRealPath()));
                addressPageTick.setVisibility(View.VISIBLE);
                break;
            case "type_zy_first":
                imageView = firstPageView;
                checkers.put(type, new Checker("type_zy_first", result.getImgUrl(), result.getImgRealPath()));
                firstPageTick.setVisibility(View.VISIBLE);
                break;
            case "type_zy_last_change_record":
                imageView = lastChangePageView;
                checkers.put(type, new Checker("type_zy_last_change_record", result.getImgUrl(), result.getImgRealPath()));
                lastChangePageTick.setVisibility(View.VISIBLE);
                break;
        }
        final ImageView clickedView = imageView;
        DrawableRequestBuilder request = Glide.with(context).load(ApiConstants.getStaticResourceUrl(result.getImgUrl()));
        request.placeholder(R.mipmap.lszd_morenpicture);
        request.crossFade();
        request.into(clickedView);
        clickedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageDetail(context, clickedView, result.getImgUrl());
            }
        });
    }

    /**
     * Reloads the cached user on each resume, so profile changes made on the completion screen are
     * seen when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        // If any one of the five profile fields is empty, the user is asked to complete the
        // profile first.
        if (TextUtils.isEmpty(mUser.idCard) || TextUtils.isEmpty(mUser.realName) || TextUtils.isEmpty(mUser.hospitalName) || TextUtils.isEmpty(mUser.department) || TextUtils.isEmpty(mUser.jobTitle)) {
            showFinishInfoDialog();
        }
    }

    /**
     * Shared by all four dialogs on this screen. Each creator overwrites it, and the click
     * handlers set it back to null.
     */
    private ToastDialogV2 dialog;

    /**
     * 弹出 未完善个人信息 对话框
     */
    private void showFinishInfoDialog() {
        // onResume can run many times, so this guard stops a second copy of the dialog from
        // stacking on one that is already showing.
        if (dialog != null && dialog.isShowing()) return;
        dialog = new ToastDialogV2.Builder().setContext(context).setContext(context).setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE).setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN).
                setTitle(getString(R.string.tv_finish_info)).setMainBtnText(getString(R.string.tv_finish_info)).setSecondaryBtnText(getString(R.string.after_say)).
                setMessage(getString(R.string.tv_you_have_not_finish_you_info)).setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "After say" leaves the screen, while the main button opens the
                // profile-completion screen with both flags set to true.
                appManager.finishActivity(ToExamineActivityV3.this);
                if (dialog.isShowing())  dialog.dismiss();
            }
        }).setMainClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle = new Bundle(); bundle.putBoolean("comeFromHome", true); bundle.putBoolean("FROM_EXAMI", true); uiControler.goCompleteInfo(bundle);
                if (dialog.isShowing())  dialog.dismiss();
            }
        }).create();
        if (!dialog.isShowing()) dialog.show();
    }

    // 1: 提交认证资料 2: 查询认证状态
    private Map<String, Object> getParam(int type) {
        // Type 1 builds the save request and type 2 the status query, both keyed by docId. Any
        // other type returns null.
        Map<String, Object> map = new HashMap<>();
        switch (type) {
            case 1:
                map.put("docId", docId);
                map.put("certificateImages", gson.toJson(certificateList));
                break;
            case 2:
                map.put("docId", docId);
                break;
            default:
                return null;
        }
        return map;
    }

    /**
     * Called after a successful save. Its button switches to the same animated waiting view that
     * status 4 shows in showStatus.
     */
    @Override
    public void onDocInfoDone() {
        dialog = new ToastDialogV2.Builder().setContext(context).setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE).setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN).
                setTitle(getString(R.string.attention)).setMainBtnText(getString(R.string.i_get_it)).setMessage(getString(R.string.please_wait_to_check_you_picture)).
                setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        formLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        GifTypeRequest<Integer> request = Glide.with(context).load(R.mipmap.sl_dh).asGif();
                        request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                        request.into(loadingImage);
                        tipText.setVisibility(View.INVISIBLE);
                        // The dialog field is cleared once dismissed, so the isShowing checks
                        // elsewhere do not see a stale dialog.
                        if (dialog != null && dialog.isShowing()) dialog.dismiss();
                        dialog = null;
                    }
                }).create();
        if (!dialog.isShowing()) dialog.show();
    }

    /**
     * @param response
     * @Description: 从response中取出认证资料，若有值则显示到对应的图片中并查询审核状态，否则显示提交按钮
     */
    @Override
    public void onCheckSimple(BaseObjEntityV2<CheckSimple> response) {
        // If the server has no stored certificates, the empty form is left open with the submit
        // button and the refresh spinner is stopped.
        if (response == null || response.getMessage().getHospitalUserCertificates() == null || response.getMessage().getHospitalUserCertificates().size() <= 0) {
            submitButton.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
            return;
        }
        // If the server lists a type more than once, the last entry for that type wins, because
        // the map key is the type string.
        for (CheckIsPass pass : response.getMessage().getHospitalUserCertificates()) {
            checkers.put(pass.getType(), new Checker(pass.getType(), pass.getImgUrl(), pass.getImgRealPath()));
        }
        // The status query is sent only after stored images are known. That lets showStatus count
        // checkers when it decides whether the last-change slot stays clickable.
        if (checkers.size() > 0) presenter.loadDoctorInfo(getParam(2));
        for (String key : checkers.keySet()) {
            showCheckerImage(checkers.get(key));
        }
    }

    /**
     * @param reason 审核未通过的原因
     * @Description: 根据当前医生审核状态显示相对应的UI
     */
    void showStatus(String reason) {
        // Each branch sets the visibility of the form, the waiting view, the ticks and the submit
        // button for one status code. Unknown codes leave the UI unchanged.
        if (status == 4) {
            // 审核中
            formLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            GifTypeRequest<Integer> request = Glide.with(context).load(R.mipmap.sl_dh).asGif();
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(loadingImage);
            tipText.setVisibility(View.INVISIBLE);
        } else if (status == 3) {
            // 待提交资料
            tipText.setVisibility(View.INVISIBLE);
            formLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        } else if (status == 5) {
            // 审核未通过
            formLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            // A failed review first hides the form behind a dialog. Pressing "see detail" shows
            // the form, every tick, the submit button and the reason in red, so the images can be
            // replaced.
            dialog = new ToastDialogV2.Builder().setContext(context).setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE).setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN).
                    setTitle(getString(R.string.tv_check_failed)).setMainBtnText(getString(R.string.tv_see_detail)).setMessage(getString(R.string.tv_sorry_your_check_is_not_passed)).setMainClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipText.setVisibility(View.INVISIBLE);
                    formLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                    cardFrontTick.setVisibility(View.VISIBLE);
                    cardBackTick.setVisibility(View.VISIBLE);
                    cardHandTick.setVisibility(View.VISIBLE);
                    firstPageTick.setVisibility(View.VISIBLE);
                    addressPageTick.setVisibility(View.VISIBLE);
                    lastChangePageTick.setVisibility(View.VISIBLE);
                    submitButton.setVisibility(View.VISIBLE);
                    statusIcon.setBackground(getResources().getDrawable(R.drawable.sqrz_icon_rzsb));
                    statusTitle.setTextColor(getResources().getColor(R.color.red_light));
                    statusMessage.setTextColor(getResources().getColor(R.color.red_light));
                    statusTitle.setText(R.string.tv_check_failed);
                    statusMessage.setText(reason);
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                    dialog = null;
                }
            }).create();
            if (!dialog.isShowing()) dialog.show();
        } else if (status == 2 || status == 1) {
            // 审核通过
            submitButton.setVisibility(View.GONE);
            // An approved account sees the images read-only, with no ticks and no submit button.
            tipText.setVisibility(View.INVISIBLE);
            formLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            cardFrontTick.setVisibility(View.GONE);
            cardBackTick.setVisibility(View.GONE);
            cardHandTick.setVisibility(View.GONE);
            firstPageTick.setVisibility(View.GONE);
            addressPageTick.setVisibility(View.GONE);
            lastChangePageTick.setVisibility(View.GONE);
            // With fewer than six checkers, the last-change slot holds no image, so tapping it is
            // disabled.
            if (checkers.size() < 6) {
                lastChangePageView.setClickable(false);
            } else {
                lastChangePageView.setClickable(true);
            }
            statusIcon.setBackground(getResources().getDrawable(R.mipmap.sqrz_icon_rztg));
            statusTitle.setTextColor(getResources().getColor(R.color.green_4DC0A4));
            statusTitle.setText(R.string.check_success);
            statusMessage.setText(R.string.congratulate_check_success);
            statusMessage.setTextColor(getResources().getColor(R.color.gray_light_2_v2));

        }
    }

    /**
     * Opens the full-size viewer and passes the full image URL with the thumbnail's on-screen x
     * and y position, width and height.
     */
    public void openImageDetail(Context context, ImageView clickedView, @NonNull String imageUrl) {
        Intent intent = new Intent(context, SpaceImageDetailActivity.class);
        intent.putExtra("images", ApiConstants.getStaticResourceUrl(imageUrl));
        int[] location = new int[2];
        clickedView.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);
        intent.putExtra("locationY", location[1]);
        intent.putExtra("width", clickedView.getWidth());
        intent.putExtra("height", clickedView.getHeight());
        startActivity(intent);
        // Turns off the default window animation for the viewer screen.
        overridePendingTransition(0, 0);
    }

    /**
     * Applies the server's status and reason to the UI and stops the refresh spinner. For status
     * 2, the new status is also saved into the cached user.
     */
    @Override
    public void onDocInfo(BaseDocInfo bean) {
        // A null result leaves the UI as it is, and the refresh spinner is not stopped.
        if (bean == null) return;
        status = bean.getStatus();
        showStatus(bean.getReason());
        refreshLayout.setRefreshing(false);

        if (bean.getStatus() == 2) {
            Doctor doctor = SPUtils.getUserInfo(context, Doctor.class);
            doctor.useStatus = bean.getStatus();
            Map<String, String> map = new HashMap<>();
            map.put("user_key", gson.toJson(doctor));
            // The whole Doctor is rewritten under "user_key" in "user_file", so later
            // SPUtils.getUserInfo calls see the new useStatus.
            SPUtils.saveDatas(context, "user_file", 0, map);
            PersonalInfoEvent event = new PersonalInfoEvent();
            event.setAuthticSuccess(true);
            // Posts a PersonalInfoEvent with the success flag to RxBus subscribers. It is only
            // posted for status 2, not status 1, even though showStatus draws both as approved.
            RxBus.getDefault().post(event);
        }
    }
}
