/*
 * Lets a doctor refer a patient's registration to another doctor with a short reason. Tapping the
 * selector opens the doctor relation screen in select mode; onActivityResult stores the chosen
 * doctor's id and shows the name. Save then checks that a doctor is chosen and a reason is
 * entered, and only then POSTs the referral. On success the screen closes; on failure the server's
 * message is shown.
 */
package com.solrolin.doctor.ui.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.entity.Doctor;
import com.solrolin.doctor.volley.VRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.doctor_recommend_activity)
public class DoctorRecommendActivity extends BaseActivity {
    /**
     * The patient id read from this key is sent as clientUserid.
     */
    public static final String INTENT_USER_ID = "intent_user_id";
    private String userId;
    /**
     * The id read from this key is sent as registrationId.
     */
    public static final String INTENT_RECIPE_ID = "intent_recipe_id";
    private String recipeId;

    @ViewById
    EditText et_content;
    @ViewById
    TextView tv_d_name;

    @ViewById
    TextView tv_right;
    @ViewById
    TextView tv_title;
    /**
     * The same code is matched in onActivityResult to recognise the doctor-selection result.
     */
    public static final int REQ_CODE_SELECT_DOCTOR = 4385;
    /**
     * Set only from the selection result, so it stays null until a doctor has been picked.
     */
    private String doctorId;

    @AfterViews
    void init() {
        tv_title.setText(R.string.doctor_recommend_);
        tv_right.setText(R.string.tv_save);
        userId = getIntent().getStringExtra(INTENT_USER_ID);
        recipeId = getIntent().getStringExtra(INTENT_RECIPE_ID);
        vRequest = new VRequest(context, TAG);
    }

    @Click(R.id.tv_right)
    void saveBtnClickable() {
        // The doctor check comes first, so with neither field filled only the doctor prompt
        // appears; a reason made only of spaces counts as empty.
        if (TextUtils.isEmpty(doctorId)) {
            toast.shortToast(R.string.tv_please_select_recommend_doctor);
        } else if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            toast.shortToast(R.string.tv_please_input_simple_recommend_reason);
        } else {
            saveRecommendDoctor();
        }
    }

    @Click(R.id.rl_select_doctor)
    void toSelectDoctorBtnClickable() {
        bundle = new Bundle();
        // This flag goes with the request code; the chosen doctor comes back under
        // "intent_select_doctor".
        bundle.putBoolean("intent_is_select", true);
        uiControler.jumpToDoctorRelationActivity(bundle, REQ_CODE_SELECT_DOCTOR);
    }

    @Click(R.id.ll_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    /**
     * 保存推荐医生信息
     */
    private void saveRecommendDoctor() {
        Map<String, Object> param = new HashMap<>();
        param.put("clientUserid", userId);
        param.put("registrationId", recipeId);
        param.put("beRecommendedHospitalUserId", doctorId);
        // The reason is sent untrimmed, even though it was trimmed for the emptiness check.
        param.put("recommendReason", et_content.getText().toString());
        vRequest.jsonRequest(Request.Method.POST, "doctor/referral/save",
                param, Objects.requireNonNull(vRequest).new JsonObjResponseListen() {
                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        try {
                            if (response.getBoolean("success")) {
                                toast.shortToast(R.string.tv_recommend_success);
                                // Closes only after a successful save, so a failure leaves the
                                // input in place for another try.
                                finish();
                            } else {
                                toast.shortToast(response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves any earlier selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CODE_SELECT_DOCTOR:
                    Doctor doctor = (Doctor) data.getSerializableExtra("intent_select_doctor");
                    // A result with no doctor also keeps the previous choice.
                    if (doctor != null) {
                        tv_d_name.setText(doctor.realName);
                        doctorId = doctor.userId;
                    }
                    break;
            }
        }
    }
}
