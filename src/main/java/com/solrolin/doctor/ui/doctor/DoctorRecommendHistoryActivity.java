/*
 * Shows a referral that was already saved for a registration. The registration id and client user
 * id come from the intent, and a GET puts the first in the path and the second in the query. A
 * successful message fills the recommended doctor's avatar, name, department, job title, hospital
 * name and the reason. A null parse or a JSON error closes the screen, and a response whose
 * success is false leaves it blank.
 */
package com.solrolin.doctor.ui.doctor;

import android.widget.TextView;

import com.android.volley.Request;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.doctor.entity.RecommendDoctor;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.VRequest;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.doctor_recommend_history_activity)
public class DoctorRecommendHistoryActivity extends BaseActivity {
    public static final String INTENT_RECIPE_ID="intent_recipe_id";
    private String recipeId;
    public static final String  INTENT_CLIENT_USER_ID="intent_client_user_id";
    private String clientUserId;

    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_d_name;
    @ViewById
    TextView tv_d_department;
    @ViewById
    TextView tv_d_hospital;
    @ViewById
    TextView tv_d_pt;
    @ViewById
    CircleImageView ci_d_header;
    @ViewById
    TextView tv_recommend_msg;

    @Click(R.id.ll_back)
    void backBtnClickable(){
        appManager.finishActivity(this);
    }

    @AfterViews
    void init(){
        tv_title.setText(R.string.tv_recommend_doctor);
        vRequest=new VRequest(this,TAG);
        recipeId=getIntent().getStringExtra(INTENT_RECIPE_ID);
        clientUserId=getIntent().getStringExtra(INTENT_CLIENT_USER_ID);
        getRecommendDoctor();
    }

    /**
     * 获取历史推荐记录
     */
    private void getRecommendDoctor(){
        // String.format places the ids as text; a missing extra becomes the word "null" in the
        // URL.
        vRequest.jsonRequest(Request.Method.GET, String.format(
                "hospital/user/referral/get/%s?clientUserId=%s", recipeId, clientUserId), null,
                Objects.requireNonNull(vRequest).new JsonObjResponseListen(){
                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        try {
                            if(response.getBoolean("success")){
                                // The message field must be a JSON object; a string or other value
                                // throws JSONException and closes the screen.
                                RecommendDoctor rd=gson.fromJson(response.getJSONObject("message").toString(),RecommendDoctor.class);
                                if (rd != null) {
                                    // The avatar path goes through getStaticResourceUrl, and a
                                    // default user image shows while it loads.
                                    Picasso.with(context)
                                            .load(URLConstant.getStaticResourceUrl(rd.hospitalUser.headImageUrl))
                                            .placeholder(R.mipmap.default_header_user_big)
                                            .into(ci_d_header);
                                    tv_d_name.setText(rd.hospitalUser.realName);
                                    tv_d_department.setText(rd.hospitalUser.department);
                                    tv_d_hospital.setText(rd.hospitalInform.name);
                                    tv_d_pt.setText(rd.hospitalUser.jobTitle);
                                    tv_recommend_msg.setText(rd.referral.recommendReason);
                                } else {
                                    // The no-argument finish is used here, unlike the back button,
                                    // which passes this activity.
                                    appManager.finishActivity();
                                }
                            }
                        } catch (JSONException e) {
                            // Parse failures are only logged before the screen is closed.
                            e.printStackTrace();
                            appManager.finishActivity();
                        }
                    }
                });
    }
}
