/*
 * Shows a doctor's profile taken from the "DOC_INFO" intent extra and asks the presenter for that
 * doctor's referral settings, which are then filled in by showSettingInfo. Submit returns the same
 * doctor under "DOC_INFO". Back, by button or key, returns null there. Both paths set RESULT_OK on
 * the launching intent.
 */
package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.referralservicemvp.entity.RefealSettingInfo;
import com.solrolin.doctor.ui.referral.presenter.ReferralDetailPresenter;
import com.solrolin.doctor.ui.referral.view.ReferralSettingView;
import com.solrolin.doctor.widget.RatingBarView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.ImageManager;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.NumberUtils;

@EActivity(R.layout.doctor_referral_detail_activity)
public class DoctorReferralDetailActivity extends BaseActivity implements ReferralSettingView {

    @ViewById
    TextView userNameText;//用户名
    @ViewById
    TextView titleText;//标题
    @ViewById
    TextView jobText;//职称
    @ViewById
    TextView scoreText;//文字形式评分
    @ViewById
    TextView hospitalText;//所在医院及科室
    @ViewById
    TextView referralTypeText;//转诊类型
    @ViewById
    TextView goodAtText;//擅长的手术
    @ViewById
    TextView receiveRequireText;//接收要求
    @ViewById
    ImageView headImage;
    @ViewById
    RatingBarView ratingBar;//评分Star
    //business
    private ReferralDetailPresenter presenter;
    /**
     * Read from the intent in init and used by referralParams and submit.
     */
    private FriendVo doctor;

    /**
     * A null doctor leaves every view as laid out.
     */
    private void showDoctor(FriendVo doctor) {
        if (null != doctor) {
            String url = ApiConstants.getStaticResourceUrl(doctor.getHeadImg());
            ImageManager.loadUrlImageDoc(context, url, headImage, "");
            userNameText.setText(doctor.getName());
            jobText.setText(doctor.getJobTitle());
            hospitalText.setText(doctor.getHospName() + "\t" + doctor.getSection());
            // A zero count takes the fixed five-star branch, so nothing divides by zero. The text
            // divides as doubles and formats with "#.#": a score of 23 over 5 reviews shows
            // "4.6分".
            if (doctor.getEvaluateCount() != 0) {
                ratingBar.setStar(doctor.getEvaluateScore() / doctor.getEvaluateCount(), true);
                scoreText.setText(NumberUtils.formatDoubleVal("#.#",
                        Double.valueOf(doctor.getEvaluateScore()) / Double.valueOf(doctor.getEvaluateCount())) + "分");
            } else {
                ratingBar.setStar(5, true);
                scoreText.setText("5分");
            }
        }
    }

    /**
     * Reuses the launching intent, so its extras go back to the caller with DOC_INFO replaced.
     */
    private void finishWithDoctor(FriendVo doctor) {
        //返回并且将所选医生传回
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DOC_INFO", doctor);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        appManager.finishActivity();
    }

    /**
     * Reads doctor.getUserId(), so the doctor extra must be present when init calls this.
     */
    public Map<String, Object> referralParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("docId", doctor.getUserId());
        return params;
    }

    @Click(R.id.btn_submit)
    void onSubmitClick() {
        finishWithDoctor(doctor);
    }

    @Click(R.id.iv_back)
    void backBtnClickable() {
        // Back returns a null doctor to the caller.
        finishWithDoctor(null);
    }

    @AfterViews
    void init() {
        presenter = new ReferralDetailPresenter(this);
        titleText.setText(R.string.referral_doctor_detail);
        doctor = (FriendVo) getIntent().getSerializableExtra("DOC_INFO");
        showDoctor(doctor);
        presenter.loadReferralDetail(referralParams());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling; the activity still finishes through
        // finishWithDoctor.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithDoctor(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showSettingInfo(BaseObjEntityV2<RefealSettingInfo> entity) {
        RefealSettingInfo info = entity.getMessage();
        if (null != info) {
            referralTypeText.setText(info.getRecieveType());
            receiveRequireText.setText(TextUtils.isEmpty(info.getRecieveRequire()) ?
                    getString(R.string.tv_there_are_not_this_doctor_request) : info.getRecieveRequire());
            goodAtText.setText(TextUtils.isEmpty(info.getExpertOpera()) ?
                    getString(R.string.tv_there_are_not_this_doctor_good_at_operation) : info.getExpertOpera());
        }
    }


}
