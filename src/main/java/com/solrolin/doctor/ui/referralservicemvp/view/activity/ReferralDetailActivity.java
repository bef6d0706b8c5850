package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.referral.adapter.ImageAdapter;
import com.solrolin.doctor.ui.referral.presenter.ReferralStatusPresenter;
import com.solrolin.doctor.ui.referral.view.ReferralUserView;
import com.solrolin.doctor.ui.referral.list.ReceiveReferralFragment;
import com.solrolin.doctor.ui.referral.list.SendReferralFragment;
import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralUserEntity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;
import com.rentaria.widget.ToastDialogV2;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.TedPermissionUtils;

/**
 * Description: 转诊详情
 */
@EActivity(R.layout.referral_detail_activity)
public class ReferralDetailActivity extends BaseActivity implements ReferralUserView {

    public static boolean needsRefresh = false;
    @ViewById
    TextView statusText, nameText, diseaseText, earlyReferralText, reasonText, hospitalText, departmentText, doctorNameText, typeText, dateText, titleText,
            hospitalLabel, sectionLabel, doctorLabel, ageAndSexText;
    @ViewById
    LinearLayout referralLayout;
    @ViewById
    Button refuseButton, agreeButton;
    @ViewById
    ImageView headImage;
    @ViewById
    RecyclerView imageList;
    @ViewById
    ImageView callImage;
    private String referralId;
    private ImageAdapter imageAdapter;
    private ReferralUserEntity referralUser;
    private ReferralStatusPresenter presenter;
    private boolean isMyReferral;
    private int transferStatus;
    private ToastDialogV2 dialog = null;

    private void callPatient(final String phone, final String pasId) {
        if (!TextUtils.isEmpty(phone)) {
            TedPermissionUtils.checkCall(context, phone, pasId);
        } else {
            new ToastDialogV2.Builder().setContext(context).setMessage("未找到电话号码").create().show();
        }
    }

    @AfterViews
    void init() {
        presenter = new ReferralStatusPresenter(this);
        titleText.setText(R.string.referral_detail);
        referralId = getIntent().getStringExtra("referral_id");
        isMyReferral = getIntent().getBooleanExtra("is_myrererral", false);
        imageList.setLayoutManager(new GridLayoutManager(context, 4));
        presenter.updateTransferStatus(getParam(0));
    }

    @Click({R.id.iv_back, R.id.iv_call})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                appManager.finishActivity();
                break;
            case R.id.iv_call:
                if (!isMyReferral && referralUser != null) {
                    callPatient(referralUser.getPatientAccount(), referralUser.getPatientId());
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (needsRefresh) {
            presenter.updateTransferStatus(getParam(0));
            needsRefresh = false;
        }
    }

    @Override
    public void onDataRefresh() {
        ReceiveReferralFragment.needRefresh = true;
        SendReferralFragment.needRefresh = true;
        presenter.updateTransferStatus(getParam(0));
    }

    // 0: load the referral detail, 1: update the transfer status
    public Map<String, Object> getParam(int requestType) {
        Map<String, Object> map = new HashMap<>();
        switch (requestType) {
            case 0:
                map.put("id", referralId);
                LogUtils.e(TAG, "getParam: " + gson.toJson(map));
                return map;
            case 1:
                map.put("id", referralId);
                map.put("transferStatus", transferStatus);
                LogUtils.e(TAG, "getParam: " + gson.toJson(map));
                return map;
        }
        return null;
    }

    @Override
    public void showUserInfo(BaseObjEntityV2<ReferralUserEntity> mUserEntity) {
        referralUser = mUserEntity.getMessage();
        if (referralUser != null) {
            showReferral(referralUser);
        }
    }

    @Click({R.id.btn_refuse, R.id.btn_agree})
    void onReferralActionClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                if (isMyReferral) {
                    transferStatus = 3;
                    presenter.searchCircle(getParam(1));
                    break;
                } else if (!isMyReferral) {
                    boolean isFailed;
                    String dialogMessage;
                    transferStatus = 4;
                    if (referralUser.getTransferStatus() == 1) {
                        isFailed = false;
                        dialogMessage = getString(R.string.tv_refuse_accept_referral);
                    } else {
                        isFailed = true;
                        dialogMessage = getString(R.string.referral_fail);
                    }
                    showConfirmDialog(dialogMessage, isFailed, false);
                    break;
                }
            case R.id.btn_agree:
                if (isMyReferral) {
                    transferStatus = 1;
                    presenter.searchCircle(getParam(1));
                } else if (referralUser.getTransferStatus() == 1) {
                    showConfirmDialog(getString(R.string.tv_agree_accept_referral), false, true);
                } else {
                    transferStatus = 5;
                    presenter.searchCircle(getParam(1));
                }
                break;
        }
    }

    private void showConfirmDialog(String prompt, final boolean isFailed, final boolean isSuccess) {
        dialog = new ToastDialogV2.Builder().setContext(context)
                .setBtnStatus(ToastDialogV2.TOAST_MULTIPLE_BTN).setContainsTitle(ToastDialogV2.TOAST_NOT_CONTAIN_TITLE).setMessage(prompt)
                .setSecondaryBtnText(context.getString(R.string.cancel))
                .setMainBtnText(context.getString(R.string.tv_sure))
                .setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isSuccess) {
                            transferStatus = 2;
                            presenter.searchCircle(getParam(1));
                        } else {
                            bundle = new Bundle();
                            bundle.putSerializable("IS_FAILED", isFailed);
                            bundle.putSerializable("REFERRAL_ID", referralId);
                            uiControler.goReferralFailActivity(bundle);
                        }
                        dialog.dismiss();
                    }
                })
                .create();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    void showReferral(ReferralUserEntity referralUser) {
        isMyReferral = referralUser.getSendDocId().equals(mUser.userId);
        agreeButton.setVisibility(View.GONE);
        refuseButton.setVisibility(View.GONE);
        if (TextUtils.isEmpty(referralUser.getDiagnosisContent()) && (referralUser.getImgList() == null || referralUser.getImgList().size() <= 0)) {
            referralLayout.setVisibility(View.GONE);
        } else {
            referralLayout.setVisibility(View.VISIBLE);
        }
        ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(referralUser.getPatientHeadImgUrl()), headImage, referralUser.getPatientGender());
        nameText.setText((referralUser.getPatientName()));
        ageAndSexText.setText(referralUser.getPatientGender() + " " + referralUser.getAge());
        diseaseText.setText((referralUser.getPatientHaveIllness()));
        if (TextUtils.isEmpty(referralUser.getDiagnosisContent())) {
            earlyReferralText.setVisibility(View.GONE);
        } else {
            earlyReferralText.setVisibility(View.VISIBLE);
            earlyReferralText.setText((referralUser.getDiagnosisContent()));
        }
        if (referralUser.getImgList() != null && referralUser.getImgList().size() > 0) {
            imageAdapter = new ImageAdapter(context, referralUser.getImgList(), false, true);
            imageList.setAdapter(imageAdapter);
        }

        if (!isMyReferral) {
            callImage.setImageResource(R.mipmap.icon_call);
            hospitalLabel.setText(R.string.send_referral_hospital);
            sectionLabel.setText(R.string.send_referral_department);
            doctorLabel.setText(R.string.send_referral_doctor);
            hospitalText.setText(referralUser.getSendDocHospName());
            departmentText.setText(referralUser.getSendDocSectionName());
            doctorNameText.setText(referralUser.getSendDocName());
        } else {
            callImage.setImageResource(0);
            hospitalLabel.setText(R.string.receive_referral_hospital);
            sectionLabel.setText(R.string.receive_referral_department);
            doctorLabel.setText(R.string.receive_referral_doctor);
            hospitalText.setText(referralUser.getRecieveDocHospName());
            departmentText.setText(referralUser.getRecieveDocSectionName());
            doctorNameText.setText(referralUser.getRecieveDocName());
        }

        typeText.setText(referralUser.getType());
        dateText.setText(referralUser.getRecieveTransferDate());
        // 1 applying, 2 referring, 3 cancelled, 4 failed, 5 finished
        int status = referralUser.getTransferStatus();
        switch (status) {
            case 1:
                statusText.setText(R.string.tv_allpying);
                statusText.setTextColor(getResources().getColor(R.color.tv_bg_red_c5));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_ysq), null, null, null);
                if (isMyReferral) {
                    refuseButton.setText(R.string.tv_cancle_apply);
                    refuseButton.setVisibility(View.VISIBLE);
                    reasonText.setText(R.string.tv_have_sended_referral_apply_wait_for_he_agree);
                } else {
                    refuseButton.setText(R.string.tv_refuse_referral);
                    agreeButton.setText(R.string.tv_agree_referral);
                    agreeButton.setVisibility(View.VISIBLE);
                    refuseButton.setVisibility(View.VISIBLE);
                    reasonText.setText(R.string.tv_he_have_send_referral_apply);
                }
                break;
            case 2:
                statusText.setText(R.string.tv_referraled);
                statusText.setTextColor(getResources().getColor(R.color.tv_bg_blue_c1));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sqrz_icon_rzz), null, null, null);
                reasonText.setText(R.string.tv_referral_apply_have_agree_waiting_for_app);
                if (!isMyReferral) {
                    refuseButton.setText(R.string.tv_referral_failed);
                    agreeButton.setText(R.string.tv_referral_success);
                    refuseButton.setVisibility(View.VISIBLE);
                    agreeButton.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                statusText.setText(R.string.tv_cancled);
                statusText.setTextColor(getResources().getColor(R.color.tv_bg_gray_s6));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_yqx), null, null, null);
                reasonText.setText(R.string.tv_referral_apply_have_cancle);
                if (isMyReferral) {
                    agreeButton.setText(R.string.tv_apply_replay);
                    agreeButton.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                statusText.setText(R.string.tv_referral_failed);
                statusText.setTextColor(getResources().getColor(R.color.tv_bg_red_c8));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sqrz_icon_rzsb), null, null, null);
                reasonText.setText(referralUser.getFailReason());
                if (isMyReferral) {
                    agreeButton.setText(R.string.tv_apply_replay);
                    agreeButton.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                statusText.setText(R.string.tv_referral_finish);
                statusText.setTextColor(getResources().getColor(R.color.tv_bg_green_c2));
                statusText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.sqrz_icon_rztg), null, null, null);
                reasonText.setText(R.string.tv_have_finished_app);
                break;
        }
    }
}
