/*
 * Shows one registration record: the patient's photo, name, sex, age, phone and illness
 * description, with rows leading to related pages. init reads the registration id and fetches the
 * record into ac. Until that fetch succeeds, every row handler shown here except the back button
 * does nothing, because each checks ac and most also check its client user. The recommend row
 * first asks the server about a referral. A successful reply opens the referral history page, and
 * any other reply opens the page for a new referral.
 */
package com.solrolin.doctor.ui.doctor;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.entity.AppointmentCombination;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.VRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挂号详情
 *
 */
@EActivity(R.layout.register_info_activity)
public class RegisterInfoActivity extends BaseActivity {

    @ViewById
    TextView tv_user_info, tv_title, tv_phone, tv_disease_content;
    @ViewById
    CircleImageView ci_user_header;
    @ViewById
    RelativeLayout  rl_doctor_history, rl_health_data, rl_patient_evaluate, rl_recommend_other_doctor;

    /**
     * Intent extra key for the registration id, which is used in both request paths and passed to
     * the evaluation and referral pages.
     */
    public static final String INTENT_REGISTER_ID = "intent_register_id";

    private String id;
    /**
     * Null until getRegisterInfo succeeds, which is why the click handlers check it first.
     */
    private AppointmentCombination ac;

    @AfterViews
    void init() {
        id = getIntent().getStringExtra(INTENT_REGISTER_ID);
        vRequest = new VRequest(this, TAG);
        getRegisterInfo();
    }

    @Click(R.id.rl_health_data)
    void toUserHDBtnClickable() {
        // Taps before the record has loaded, or on a record with no client user, are ignored.
        if(ac!=null && ac.clientUser!=null) {
            bundle = new Bundle();
            bundle.putString("intent_user_id",ac.clientUser.userId);
            bundle.putString("intent_user_name",ac.clientUser.realName);
            uiControler.jumpToPaintHealthDataInfoActivity(bundle);
        }
    }

    @Click(R.id.rl_patient_evaluate)
    void toClientUserEvaluateBtnClickable() {
        if(ac!=null && ac.clientUser!=null) {
            bundle = new Bundle();
            bundle.putSerializable("intent_user",ac.clientUser);
            // The registration id is a String and goes in with putSerializable, so the receiving
            // page must read it under this key.
            bundle.putSerializable("intent_registrationid",id);
            uiControler.jumpToUserEvaluateActivity(bundle);
        }
    }

    @Click(R.id.rl_recommend_other_doctor)
    void toRecommendBtnClickable() {
        if(ac!=null && ac.clientUser!=null) {
            // The page to open is decided only after the referral request returns.
            getRecommendInfo();
        }
    }

    @Click(R.id.rl_user_info)
    void toUserInfoBtnClickable() {
        // Only ac is checked here, so a null clientUser is passed through as is.
        if(ac!=null) {
            bundle = new Bundle();
            bundle.putSerializable("intent_client_user_info", ac.clientUser);
            uiControler.jumpToPatientInfoActivity(bundle);
        }

    }

    @Click(R.id.tv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click(R.id.rl_doctor_history)
    void toUserDoctorHistoryBtnClickabel() {
        if(ac!=null && ac.clientUser!=null) {
            bundle = new Bundle();
            // This key is upper case, unlike the lower-case user id keys used by the other rows.
            bundle.putString("INTENT_USER_ID", ac.clientUser.userId);
            uiControler.jumpToUserDoctorHistoryActivity(bundle);
        }
    }



    /**
     * 获取挂号信息
     */
    private void getRegisterInfo() {
        vRequest.jsonRequest(Request.Method.GET, String.format("hospital/user/client/registration/get/%s", id), null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        // The whole message is one object that carries both clientUser and
                        // registration.
                        ac = gson.fromJson(response.getJSONObject("message").toString(), AppointmentCombination.class);
                        if (ac!=null){
                            if (ac.clientUser!=null){
                                Glide.with(context).load(URLConstant.getStaticResourceUrl(ac.clientUser.headImageUrl)).placeholder(R.mipmap.default_header_user_big).into(ci_user_header);
                                tv_title.setText(ac.clientUser.realName);
                                // The parts are joined with two spaces, so a 40-year-old shows as
                                // name, sex, then 40 followed by the localized year suffix.
                                tv_user_info.setText(ac.clientUser.realName + "  " + ac.clientUser.sex+"  "+ac.clientUser.age+getString(R.string.tv_year_old));
                                tv_phone.setText(ac.clientUser.linkphone);
                            }

                            if (ac.registration!=null){
                                // The illness description comes from the registration part, not
                                // from the client user.
                                tv_disease_content.setText(ac.registration.illnessDescir);
                            }


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取推荐信息
     */
    private void getRecommendInfo(){
        // The registration id goes in the path and the client user id in the query; the click
        // handler has already checked that ac.clientUser is set.
        vRequest.jsonRequest(Request.Method.GET, String.format("hospital/user/referral/get/%s?clientUserId=%s", id, ac.clientUser.userId), null, vRequest.new JsonObjResponseListen(){
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // Success opens the referral history; any other reply falls through to the
                    // new-referral page.
                    if(response.getBoolean("success")){
                        bundle = new Bundle();
                        // This branch passes the registration id from the intent.
                        bundle.putString("intent_recipe_id", id);
                        bundle.putString("intent_client_user_id", ac.clientUser.userId);
                        uiControler.jumpToDoctorRecommendHistoryActivity(bundle);
                    }else{
                        // The fallback needs registration.id as well, so it checks all three parts
                        // before jumping.
                        if(ac!=null&&ac.clientUser!=null&&ac.registration!=null){
                            bundle = new Bundle();
                            // This branch passes ac.registration.id under the same key that the
                            // other branch fills from the intent.
                            bundle.putString("intent_recipe_id", ac.registration.id);
                            bundle.putString("intent_user_id", ac.clientUser.userId);
                            uiControler.jumpToDoctorRecommendActivity(bundle);
                        }
                    }
                }catch (Exception e){

                }
            }
        });

    }
}
