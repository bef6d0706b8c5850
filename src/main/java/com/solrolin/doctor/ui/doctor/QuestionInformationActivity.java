/*
 * Shows one patient question with the patient's profile and the answer thread, and lets the doctor
 * post a follow-up reply. init reads the question id and an origin flag from the intent, then
 * starts two independent GET requests: one fills the patient header, and the other adds one
 * inflated row per answer to ll_qa_content. Tapping the follow-up button reveals the input row and
 * turns the title bar's right text into submit. Submitting either locks the question on the server
 * first or saves directly, depending on the flag. Saving asks for confirmation and closes the page
 * on success. mUser is shared with the patient-info click and stays null until the detail request
 * succeeds.
 */
package com.solrolin.doctor.ui.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.doctor.entity.AssociatedUser;
import com.solrolin.doctor.ui.doctor.entity.QuesAnswer;
import com.solrolin.doctor.ui.doctor.entity.Question;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.VRequest;
import com.solrolin.doctor.widget.dialog.ConfirmDialog;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题详情
 *
 */
@EActivity(R.layout.doctor_question_information_activity)
public class QuestionInformationActivity extends BaseActivity {

    /**
     * Intent extra key for the question id, which is formatted into every request path here.
     */
    public static final String INTENT_QUESTION_ID = "intent_question_id";
    /**
     * Intent extra key for a boolean; true switches the title and skips the lock step on submit.
     */
    public static final String INTENT_QUESTION_FROM_MY_CENTER = "intent_question_from_my_center";
    @ViewById
    CircleImageView ci_user_header;
    @ViewById
    TextView tv_user_sex, tv_user_name, tv_user_age, tv_user_illness, tv_user_question;
    @ViewById
    RelativeLayout rl_doctor_info;
    @ViewById
    TextView tv_right, tv_title;

    @ViewById
    LinearLayout ll_qa_content, ll_qc;
    @ViewById
    Button btn_qc;
    private String questionId;
    @ViewById
    EditText et_qc;
    private Question mQuestion;
    private AssociatedUser mUser;
    private LayoutInflater mInflater;
    /**
     * Defaults to false, so a caller that omits the extra gets the public-question flow, which
     * locks before saving.
     */
    private boolean fromMyCenter = false;

    @AfterViews
    void init() {
        // The request helper must exist before the two fetches below use it.
        vRequest = new VRequest(this, this.TAG);
        mInflater = LayoutInflater.from(this);
        questionId = getIntent().getStringExtra(INTENT_QUESTION_ID);
        fromMyCenter = getIntent().getBooleanExtra(INTENT_QUESTION_FROM_MY_CENTER, false);
        tv_title.setText(R.string.tv_public_question);
        // The follow-up button is shown whatever the origin; only the title and the submit path
        // differ.
        btn_qc.setVisibility(View.VISIBLE);
        // This overrides the title set just above, so the order of the two setText calls matters.
        if(fromMyCenter){
            tv_title.setText(R.string.tv_my_question_);

        }
        // The two requests do not depend on each other and may complete in either order.
        getQuestionInformation();
        getQAlist();
    }

    /**
     * 获取问题详情
     */
    private void getQuestionInformation() {
        vRequest.jsonRequest(Request.Method.GET, String.format("hospital/user/question/%s",questionId), null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    // When success is false nothing is shown and no message is given.
                    if (response.getBoolean("success")) {
                        JSONObject jsonObj = response.getJSONObject("message");
                        // The message object holds two parts, question and clientUser, which are
                        // parsed separately with the shared gson.
                        mQuestion = gson.fromJson(jsonObj.getJSONObject("question").toString(), Question.class);
                        mUser = gson.fromJson(jsonObj.getJSONObject("clientUser").toString(), AssociatedUser.class);
                        // All header views, including the question text, are filled only when a
                        // client user was parsed.
                        if (mUser != null) {
                            Glide.with(context).load(URLConstant.getStaticResourceUrl(mUser.headImageUrl)).placeholder(R.mipmap.default_header_doctor_small).into(ci_user_header);
                            tv_user_name.setText(mUser.realName);
                            // The age is joined to a localized suffix, so an age of 35 shows as 35
                            // followed by that string.
                            tv_user_age.setText(mUser.age + getString(R.string.tv_year_old));
                            tv_user_sex.setText(mUser.sex);
                            tv_user_illness.setText(mUser.haveIllness);
                            tv_user_question.setText(mQuestion.content);
                        }
                    }
                } catch (JSONException e) {
                    // A missing key stops parsing here, and fields already assigned keep their
                    // values.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *
     * 获取问答列表
     */
    private void getQAlist() {
        Map<String,Object> param = new HashMap<>();
        param.put("page",pageNum);
        // Up to 1000 answers are fetched in one page, and no later page is requested.
        param.put("rows", 1000);
        vRequest.jsonRequest(Request.Method.GET, String.format("hospital/user/answer/list/%s", questionId), param, vRequest.new JsonObjResponseListen() {

            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        JSONObject jsonObj = response.getJSONObject("message");
                        // The TypeToken keeps the generic type, so gson builds QuesAnswer objects
                        // for the list instead of plain maps.
                        BaseListEntity<QuesAnswer> answerList = gson.fromJson(jsonObj.toString(), new TypeToken<BaseListEntity<QuesAnswer>>() {
                        }.getType());
                        // An empty list adds no rows, and the container keeps whatever the layout
                        // already holds.
                        if(answerList!=null&&answerList.list.size()>0){
                            for(QuesAnswer answer : answerList.list){
                                // Rows are inflated without a parent and appended in the order the
                                // server returns them.
                                View v = mInflater.inflate(R.layout.qa_item,null);
                                TextView tv_from = (TextView) v.findViewById(R.id.tv_from);
                                TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
                                tv_content.setText(answer.content);
                                // Any comeFrom other than "hospitalUser" is labelled as the
                                // patient's follow-up question.
                                if(answer.comeFrom.equals("hospitalUser")){
                                    tv_from.setText(getString(R.string.doctor_answer));
                                }else{
                                    tv_from.setText(getString(R.string.user_question_closely));
                                }
                                // Rows are only appended, never cleared, so calling this method a
                                // second time would duplicate the thread; only init calls it.
                                ll_qa_content.addView(v);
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
     * 锁定问题
     */
    private void lockQuestion() {
        // The lock request is sent before any answer: on success it goes on to saveAnswer,
        // otherwise it shows the server's message and saves nothing.
        vRequest.jsonRequest(Request.Method.POST, String.format("hospital/user/question/lock/%s", questionId), null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        saveAnswer();
                    }else{
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查看患者信息
     */
    @Click(R.id.rl_doctor_info)
    void toDoctorInfoBtnClickable() {
        bundle = new Bundle();
        // mUser is put in as is, so a tap before the detail request returns passes null.
        bundle.putSerializable("intent_client_user_info", mUser);
        uiControler.jumpToPatientInfoActivity(bundle);

    }

    @Click(R.id.btn_qc)
    void questionCloselyBtnClickable() {
        // Swaps the follow-up button for the input row; tv_right's click handler is
        // submitQCBtnClickable.
        btn_qc.setVisibility(View.GONE);
        ll_qc.setVisibility(View.VISIBLE);
        tv_right.setText(R.string.submit);
    }

    @Click(R.id.tv_back)
    void backBtnClickable() {
        appManager.finishActivity(this);
    }

    @Click(R.id.tv_right)
    void submitQCBtnClickable() {
        // TextUtils.isEmpty only rejects zero-length text, so input made only of spaces passes.
        if (TextUtils.isEmpty(et_qc.getText().toString())) {
            toast.shortToast(R.string.tv_please_input_question_closely_content);
        } else {
            // Public questions go through lockQuestion, which calls saveAnswer on success;
            // questions opened from the personal center save straight away.
            if(!fromMyCenter){
                lockQuestion();
            }else{
                saveAnswer();
            }
        }
    }

    /**
     * 保存追问答复
     * */
    private void saveAnswer(){
        // The builder is final so the confirm callback can dismiss it.
        final ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
        builder.setMsg(R.string.tv_submit_not_change).setCall(new ConfirmDialog.ConfirmBtnCall() {
            @Override
            public void onCall() {
                builder.dismiss();
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("questionId", questionId);
                param.put("contentType", "text");
                // The text is read when the user confirms, not when submit was tapped.
                param.put("content",et_qc.getText().toString());
                vRequest.jsonRequest(Request.Method.POST, "hospital/user/answer/send", param, vRequest.new JsonObjResponseListen() {

                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        try {
                            if (response.getBoolean("success")) {
                                toast.shortToast(R.string.tv_save_success);
                                // On success the activity closes itself with finish, not through
                                // appManager as the back button does.
                                finish();
                            }else{
                                toast.shortToast(response.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        });
        // The send request lives only inside onCall, so nothing is posted unless the confirm
        // callback fires.
        builder.create().show();
    }
}
