/*
 * Shows one patient's details from a serialized AssociatedUser that the caller puts in the intent
 * under INTENT_CLIENT_USER_INFO. Once AndroidAnnotations has bound the views, init copies that
 * object's fields into them. Two rows forward the patient's id through uiControler to the
 * health-data and medical-record screens, and the back row closes the screen through appManager.
 */
package com.solrolin.doctor.ui.patient;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.entity.AssociatedUser;
import com.solrolin.doctor.urlconfig.URLConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 患者信息
 */
@EActivity(R.layout.patient_info_activity)
public class PatientInfoActivity extends BaseActivity{

    /**
     * Filled in init from the intent extra and stays null when the extra is absent, in which case
     * init leaves every view unfilled.
     */
    private AssociatedUser user;

    /**
     * PatientAdapter uses this key when it puts a row's clientUser into the bundle, so both sides
     * must keep the same string.
     */
    public static final String INTENT_CLIENT_USER_INFO = "intent_client_user_info";

    @ViewById
    TextView tv_title;
    @ViewById
    CircleImageView ci_user_header;
    @ViewById
    TextView tv_user_name;
    @ViewById
    TextView tv_user_sex;
    @ViewById
    TextView tv_user_age;
    @ViewById
    TextView tv_id_card;
    @ViewById
    TextView tv_phone;
    @ViewById
    TextView tv_emergency_contact_name;
    @ViewById
    TextView tv_emergency_contact_phone;
    @ViewById
    TextView tv_smoking;
    @ViewById
    TextView tv_drink;
    @ViewById
    TextView tv_illness_history;
    @ViewById
    RelativeLayout rl_health_data;
    @ViewById
    RelativeLayout rl_doctor_history;

    @AfterViews
    void init() {
        user = (AssociatedUser) getIntent().getSerializableExtra(PatientInfoActivity.INTENT_CLIENT_USER_INFO);
        if (user != null) {
            tv_title.setText(user.realName);
            // The stored image path goes through getStaticResourceUrl, and the default header
            // image shows until Glide has loaded the picture.
            Glide.with(context).load(URLConstant.getStaticResourceUrl(user.headImageUrl))//
                    .placeholder(R.mipmap.default_header_user_big)//
                    .into(ci_user_header);
            tv_user_name.setText(user.realName);
            tv_user_sex.setText(user.sex);
            // Age is joined to a localized suffix string, so an age of 35 shows as 35 followed by
            // the tv_year_old text.
            tv_user_age.setText(user.age + getString(R.string.tv_year_old));
            tv_id_card.setText(user.idCard);
            tv_phone.setText(user.linkphone);
            tv_emergency_contact_name.setText(user.guardian);
            tv_emergency_contact_phone.setText(user.guardianLinkphone);
            // Booleans are turned into the tv_is or tv_no strings; drinking history below uses the
            // same rule.
            tv_smoking.setText(user.historyOfSmoking ? getString(R.string.tv_is) : getString(R.string.tv_no));
            tv_drink.setText(user.historyOfDrinking ? getString(R.string.tv_is) : getString(R.string.tv_no));
            // A null or empty illness field shows the fixed text 不详 instead of a blank line.
            tv_illness_history.setText(TextUtils.isEmpty(user.haveIllness) ? "不详" : user.haveIllness);
        }
    }

    /**
     * 访问患者健康数据
     */
    @Click(R.id.rl_health_data)
    void toUserHealthDataBtnClickabel() {
        bundle = new Bundle();
        // The health screen gets lowercase keys, while the record handler below uses uppercase
        // INTENT_USER_ID, and each key must match what its target screen reads.
        bundle.putString("intent_user_id", user.userId);
        bundle.putString("intent_user_name", user.realName);
        uiControler.jumpToPaintHealthDataInfoActivity(bundle);
        // Leaves the inherited bundle field holding an empty Bundle after the jump.
        bundle = new Bundle();
    }

    /**
     * 访问患者病历
     */
    @Click(R.id.rl_doctor_history)
    void toUserDoctorHistoryBtnClickabel() {
        bundle = new Bundle();
        bundle.putString("INTENT_USER_ID",user.userId);
        uiControler.jumpToUserDoctorHistoryActivity(bundle);
    }

    @Click(R.id.rl_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

}
