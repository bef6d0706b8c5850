/*
 * Shows three privacy switches and keeps each one's on/off state in a boolean next to its
 * ImageView. The switches control joining as my doctor, asking questions and booking appointments.
 * Once the views are bound, init creates a SecretPresenter and asks it to load the settings.
 * Results come back through the SecretInfoCallback methods: showSecretInfo sets the images, the
 * booleans and secretId, and saveSecretInfo answers a save by calling loadSecret again. Each tap
 * flips one switch locally and sends all three flags, together with secretId, through saveSecret.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.presenter.SecretPresenter;
import com.solrolin.doctor.ui.contract.SecretInfoCallback;
import com.solrolin.doctor.ui.mymvp.entity.SecretInfo;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Description  : 隐私设置.<br>
 */
@EActivity(R.layout.privacy_setting_activity)
public class SecretSettingActivity extends BaseActivity implements SecretInfoCallback {

    @ViewById ImageView addDocSwitch;
    @ViewById ImageView askQuestionSwitch;
    @ViewById ImageView appointmentSwitch;

    @ViewById TextView  titleView;
    
    /**
     * Created in init and used by every load and save.
     */
    SecretPresenter     presenter;
    
    private boolean     isOpenAddDoc            = false;        // 是否允许加入我的医生
    private boolean     isOpenAskQuestion       = false;        // 是否允许向我提问
    private boolean     isOpenAppointment       = false;        // 是否允许向我预约
    
    /**
     * Empty until the first showSecretInfo; a save made before then sends an empty id.
     */
    private String      secretId                = "";
    
    @Override
    public void showSecretInfo(SecretInfo info) {
        secretId = info.getId();
        // A flag of 1 means on; any other value, 0 included, shows the off image and clears the
        // boolean.
        if (info.getIsOpenAddDoc() == 1) {
            addDocSwitch.setImageResource(R.mipmap.jc_switch_on);
            isOpenAddDoc = true;
        } else {
            addDocSwitch.setImageResource(R.mipmap.jc_switch_off);
            isOpenAddDoc = false;
        }
        if (info.getIsOpenAskQuestion() == 1) {
            askQuestionSwitch.setImageResource(R.mipmap.jc_switch_on);
            isOpenAskQuestion = true;
        } else {
            askQuestionSwitch.setImageResource(R.mipmap.jc_switch_off);
            isOpenAskQuestion = false;
        }
        if (info.getIsOpenAppointment() == 1) {
            appointmentSwitch.setImageResource(R.mipmap.jc_switch_on);
            isOpenAppointment = true;
        } else {
            appointmentSwitch.setImageResource(R.mipmap.jc_switch_off);
            isOpenAppointment = false;
        }
    }
    
    @Override
    public void saveSecretInfo(SecretInfo info) {
        // Reloads the settings after a completed save instead of keeping only the locally toggled
        // state.
        presenter.loadSecret();
    }
    
    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }
    
    @AfterViews
    void init() {
        titleView.setText(R.string.tv_privacy_setting);
        // Created after the title is set and before loadSecret, because the load's callback writes
        // to the switch views that are already bound by then.
        presenter = new SecretPresenter(context, this);
        presenter.loadSecret();
    }
    
    @Click({ R.id.iv_doc, R.id.iv_ques, R.id.iv_app })
    void onSwitchClicked(View view) {
        // Flips only the tapped switch; an id outside the three changes nothing but still reaches
        // the save below.
        switch (view.getId()) {
        case R.id.iv_doc:
            if (isOpenAddDoc) {
                addDocSwitch.setImageResource(R.mipmap.jc_switch_off);
                isOpenAddDoc = false;
            } else {
                addDocSwitch.setImageResource(R.mipmap.jc_switch_on);
                isOpenAddDoc = true;
            }
            break;
        case R.id.iv_ques:
            if (isOpenAskQuestion) {
                askQuestionSwitch.setImageResource(R.mipmap.jc_switch_off);
                isOpenAskQuestion = false;
            } else {
                askQuestionSwitch.setImageResource(R.mipmap.jc_switch_on);
                isOpenAskQuestion = true;
            }
            break;
        case R.id.iv_app:
            if (isOpenAppointment) {
                appointmentSwitch.setImageResource(R.mipmap.jc_switch_off);
                isOpenAppointment = false;
            } else {
                appointmentSwitch.setImageResource(R.mipmap.jc_switch_on);
                isOpenAppointment = true;
            }
            break;
        default:
            break;
        }
        // Sends all three flags, not just the changed one, as 1 or 0; e.g. tapping iv_ques while
        // all are off sends secretId, 0, 1, 0.
        presenter.saveSecret(
                secretId,
                isOpenAddDoc ? 1 : 0,
                isOpenAskQuestion ? 1 : 0,
                isOpenAppointment ? 1 : 0);
    }
    
}
