package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.referral.presenter.ReferralStatusPresenter;
import com.solrolin.doctor.ui.referral.view.ReferralUserView;
import com.solrolin.doctor.ui.referral.list.ReceiveReferralFragment;
import com.solrolin.doctor.ui.referral.list.SendReferralFragment;
import com.solrolin.doctor.ui.referralservicemvp.entity.ReferralUserEntity;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description: 转诊失败，拒绝任务
 */
@EActivity(R.layout.referral_fail_activity)
public class ReferralFailActivity extends BaseActivity implements ReferralUserView {

    @ViewById
    TextView titleText, tipText;
    @ViewById
    EditText reasonInput;
    @ViewById
    RadioButton firstReasonRadio, secondReasonRadio, thirdReasonRadio, fourthReasonRadio;
    private boolean isFailed;
    private String referralId;
    private String failReason;
    private ReferralStatusPresenter presenter;

    @AfterViews
    void init() {
        presenter = new ReferralStatusPresenter(this);
        isFailed = getIntent().getBooleanExtra("IS_FAILED", true);
        referralId = getIntent().getStringExtra("REFERRAL_ID");
        if (isFailed) {
            firstReasonRadio.setVisibility(View.VISIBLE);
            secondReasonRadio.setVisibility(View.VISIBLE);
            thirdReasonRadio.setVisibility(View.VISIBLE);
            fourthReasonRadio.setVisibility(View.VISIBLE);
            titleText.setText(R.string.referral_fail);
            tipText.setText(R.string.tv_please_choice_referral_failed_reason);
            firstReasonRadio.setText(R.string.tv_patient_have_died);
            secondReasonRadio.setText(R.string.tv_patient_do_not_come_hosp);
            thirdReasonRadio.setText(R.string.tv_can_not_save);
            fourthReasonRadio.setText(R.string.tv_patient_have_gone);
        } else {
            firstReasonRadio.setVisibility(View.VISIBLE);
            secondReasonRadio.setVisibility(View.VISIBLE);
            thirdReasonRadio.setVisibility(View.GONE);
            fourthReasonRadio.setVisibility(View.GONE);
            titleText.setText(R.string.tv_refuse_referral);
            tipText.setText(R.string.tv_please_choice_refuse_referral_reason);
            firstReasonRadio.setText(R.string.tv_there_have_no_bed);
            secondReasonRadio.setText(R.string.tv_can_not_save);
        }
        firstReasonRadio.setChecked(true);
    }

    @AfterTextChange(R.id.et_reason)
    void onReasonTextChanged(Editable editable) {
        if (!TextUtils.isEmpty(editable.toString())) {
            failReason = editable.toString();
            firstReasonRadio.setChecked(false);
            secondReasonRadio.setChecked(false);
            thirdReasonRadio.setChecked(false);
            fourthReasonRadio.setChecked(false);
        }
    }

    @Override
    public void onDataRefresh() {
        ReferralDetailActivity.needsRefresh = true;
        ReceiveReferralFragment.needRefresh = true;
        SendReferralFragment.needRefresh = true;
        appManager.finishActivity();
    }

    @Click({R.id.btn_commit, R.id.iv_back})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                presenter.searchCircle(getParam(1));
                break;
            case R.id.iv_back:
                appManager.finishActivity();
                break;

        }
    }

    // 1: mark the referral as failed (transfer status 4) with the chosen reason
    public Map<String, Object> getParam(int requestType) {
        Map<String, Object> map = new HashMap<>();
        switch (requestType) {
            case 1:
                map.put("id", referralId);
                map.put("transferStatus", 4);
                map.put("failReason", failReason);
                LogUtils.e(TAG, "getParam: " + gson.toJson(map));
                return map;
        }
        return null;
    }

    @Override
    public void showUserInfo(BaseObjEntityV2<ReferralUserEntity> mUserEntity) {
    }

    @CheckedChange({R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4})
    void onReasonChecked(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            switch (button.getId()) {
                case R.id.rb_1:
                    failReason = firstReasonRadio.getText().toString();
                    break;
                case R.id.rb_2:
                    failReason = secondReasonRadio.getText().toString();
                    break;
                case R.id.rb_3:
                    failReason = thirdReasonRadio.getText().toString();
                    break;
                case R.id.rb_4:
                    failReason = fourthReasonRadio.getText().toString();
                    break;
            }
            reasonInput.setText("");
        }
    }
}
