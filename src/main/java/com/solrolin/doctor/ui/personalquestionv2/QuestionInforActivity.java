/*
 * Shows the thread of one question between a patient and doctors and lets the doctor reply. init
 * reads the question id and a from-my-center flag from the intent. getQuestionInformation then
 * fetches the question and its client user, fills the patient header and calls getQAList.
 * getQAList pages in answers and puts the question itself first on page 1, using mQuestion and
 * userInfo, so it must run after both are loaded. Sending either replies directly, or, from my
 * center, locks the question and then saves the answer, which closes the screen.
 */
package com.solrolin.doctor.ui.personalquestionv2;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.base.BaseFragment;
import com.solrolin.doctor.ui.base.BaseListEntity;
import com.solrolin.doctor.ui.doctor.entity.AssociatedUser;
import com.solrolin.doctor.ui.personalquestionv2.adapter.QuestionQaAdapter;
import com.solrolin.doctor.ui.personalquestionv2.entity.QuesAnswer;
import com.solrolin.doctor.ui.personalquestionv2.entity.QuestionInfo;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.volley.VRequest;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import utils.DateUtils;

/**
 * 在线问医生
 */
@EActivity(R.layout.interrogation_information_qa_activity)
public class QuestionInforActivity extends BaseActivity {

    /**
     * Intent extra keys the caller sets. If the question id is missing, questionId is null, and
     * String.format writes "null" into the request paths.
     */
    public final static String INTENT_QUESTION_ID = "intent_question_id";
    public final static String INTENT_QUESTION_FROM_MY_CENTER = "intent_question_from_my_center";

    @ViewById
    SwipeRefreshLayout sw_refresh;
    @ViewById
    RecyclerView rv_content;
    @ViewById
    TextView tv_title;
    @ViewById
    CircleImageView ci_sicker_header;
    @ViewById
    TextView tv_sicker_name;
    @ViewById
    TextView tv_sicker_gender;
    @ViewById
    TextView tv_sicker_age;
    @ViewById
    TextView tv_sicker_sick;
    @ViewById
    RelativeLayout rl_sicker_info;
    @ViewById
    EditText et_send_content;

    private QuestionInfo mQuestion;
    private AssociatedUser userInfo;
    private String questionId;
    private List<QuesAnswer> quesAnswers;
    private QuestionQaAdapter mAdapter;
    private LinearLayoutManager manager;

    /**
     * Selects the send path in replyBtnClickable. When false, the text is sent as a reply. When
     * true, the question is locked first and the answer is saved.
     */
    private boolean fromMyCenter = false; //是否是我的页面过来的，只看他的方法不同

    @AfterViews
    void init() {
        tv_title.setText(R.string.askfor_information_online);
        vRequest = new VRequest(context, TAG);
        questionId = getIntent().getStringExtra(INTENT_QUESTION_ID);
        fromMyCenter = getIntent().getBooleanExtra(INTENT_QUESTION_FROM_MY_CENTER, false);
        manager = new LinearLayoutManager(context);
        rv_content.setLayoutManager(manager);
        initSwipeRefresh(sw_refresh, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down here loads the next page rather than reloading. Once hasNext is
                // false, it only stops the spinner.
                if (hasNext) {
                    pageNum++;
                    getQAList();
                } else {
                    sw_refresh.setRefreshing(false);
                }
            }
        });
        // Only the question request is sent here; the answer list waits for its response.
        getQuestionInformation();
    }

    /**
     * 返回
     */
    @Click(R.id.iv_back)
    void finishActivity() {
        appManager.finishActivity();
    }


    /**
     * 发送按钮
     */
    @Click(R.id.tv_send)
    void replyBtnClickable() {
        // Empty input shows a prompt and sends nothing. Text made only of spaces still passes,
        // because isEmpty checks only the length.
        if (TextUtils.isEmpty(et_send_content.getText().toString())) {
            toast.shortToast(R.string.tv_please_input_question_closely_content);
            return;
        }
        if (!fromMyCenter) {
            replyQuestion();
        } else {
            lockQuestion();
        }
    }


    /**
     * 查看病人详情
     */
    @Click(R.id.ll_sicker_info)
    void jumpT0SickerInfor() {
        // Passes the client user that getQuestionInformation loaded; until that response arrives,
        // userInfo is still null.
        bundle = new Bundle();
        bundle.putSerializable("intent_client_user_info", userInfo);
        uiControler.jumpToPatientInfoActivity(bundle);
    }

    // 获取问题信息
    private void getQuestionInformation() {
        vRequest.jsonRequest(0, String.format("/hospital/user/question/%s", questionId), null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        JSONObject jsonObj = response.getJSONObject("message");
                        // Parses "question" and "clientUser" from the message object. If either is
                        // missing, a JSONException is caught below, so no answers load and the
                        // header stays empty.
                        mQuestion = gson.fromJson(jsonObj.getJSONObject("question").toString(), new TypeToken<QuestionInfo>() {}.getType());
                        userInfo = gson.fromJson(jsonObj.getJSONObject("clientUser").toString(), AssociatedUser.class);
                        if (mQuestion != null) {
                            // Starts the answer list only after the question has parsed, because
                            // page 1 needs the question's content and time.
                            getQAList();
                        }
                        if (userInfo != null) {
                            Glide.with(context).load(URLConstant.getStaticResourceUrl(userInfo.getHeadImageUrl())).asBitmap().placeholder(R.mipmap.default_header).into(ci_sicker_header);
                            tv_sicker_name.setText(userInfo.getRealName());
                            tv_sicker_gender.setText(userInfo.getSex());
                            // Appends the "岁" suffix, so an age of 30 is shown as "30岁".
                            tv_sicker_age.setText(userInfo.getAge() + "岁");
                            tv_sicker_sick.setText(userInfo.getHaveIllness());
                        }
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getQAList() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", pageNum);
        // The page size is fixed at 10 here, while the hasNext check below uses pageRows instead.
        param.put("rows", 10);

        vRequest.jsonRequest(0, String.format("/hospital/user/answer/list/%s", questionId), param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        JSONObject jsonObj = response.getJSONObject("message");
                        Log.e("aaaaaaaaaaa", jsonObj.toString());
                        BaseListEntity<QuesAnswer> answerList = gson.fromJson(jsonObj.toString(), new TypeToken<BaseListEntity<QuesAnswer>>() {}.getType());
                        // With pageRows 10 and totalCount 23, page 2 gives 20 < 23, so hasNext
                        // stays true and the next pull loads page 3.
                        if (pageNum * pageRows >= answerList.totalCount) {
                            hasNext = false;
                        } else {
                            hasNext = true;
                        }

                        // Page 1 puts the question at the head of the thread as a "clientUser"
                        // entry, builds a new adapter and scrolls toward the end of the list.
                        if (pageNum == 1) {
                            answerList.list.add(0, new QuesAnswer(userInfo.getRealName(), userInfo.getHeadImageUrl(), mQuestion.getContent(), "clientUser", mQuestion.getCreateTime()));
                            mAdapter = new QuestionQaAdapter(context, answerList.list, hasNext);
                            rv_content.setAdapter(mAdapter);
                            manager.scrollToPositionWithOffset(answerList.list.size(), 0);
                        } else {
                            // Later pages go through updateList on the adapter that page 1
                            // created.
                            mAdapter.updateList(answerList.list, hasNext);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // When the answer request is unsuccessful, the thread shows only the
                        // question and paging stops.
                        hasNext = false;
                        quesAnswers = new ArrayList<>();
                        quesAnswers.add(0, new QuesAnswer(userInfo.getRealName(), userInfo.getHeadImageUrl(), mQuestion.getContent(), "clientUser", mQuestion.getCreateTime()));
                        mAdapter = new QuestionQaAdapter(context, quesAnswers, hasNext);
                        rv_content.setAdapter(mAdapter);
                        manager.scrollToPositionWithOffset(quesAnswers.size(), 0);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Clears the spinner in every case, including parse failures.
                    sw_refresh.setRefreshing(false);
                }
            }
        });
    }

    // 回复问题
    private void replyQuestion() {
        Map<String, Object> param = new HashMap<>();
        param.put("questionId", questionId);
        param.put("contentType", "text");
        param.put("content", et_send_content.getText().toString());
        // Closes any loading dialog that is still open before the send request starts.
        vRequest.closeCurrentLoadingDialog();
        vRequest.jsonRequest(1, "/hospital/user/answer/send", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        // On success, the reply is appended locally with the current user's name,
                        // avatar and time instead of reloading the thread, and then the input is
                        // cleared. The text is read from the field again at response time.
                        mAdapter.updateListForSingle(new QuesAnswer(mUser.realName, mUser.headImageUrl, et_send_content.getText().toString(), "hospitalUser", DateUtils.getNow()));
                        mAdapter.notifyDataSetChanged();
                        et_send_content.setText("");
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 保存回答
    private void saveAnswer() {
        Map<String, Object> param = new HashMap<>();
        param.put("questionId", questionId);
        param.put("contentType", "text");
        param.put("content", et_send_content.getText().toString());

        // Sends the same fields as replyQuestion. On success it sets BaseFragment.needRefresh and
        // closes the screen instead of updating the thread.
        vRequest.jsonRequest(1, "hospital/user/answer/send", param, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        toast.shortToast(R.string.tv_save_success);
                        BaseFragment.needRefresh = true;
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

    // 锁定问题
    private void lockQuestion() {
        // Locks the question on the server first, and saveAnswer runs only if the lock succeeds. A
        // failed lock shows the server message and nothing is sent.
        vRequest.jsonRequest(1, String.format("hospital/user/question/lock/%s", questionId), null, vRequest.new JsonObjResponseListen() {
            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                try {
                    if (response.getBoolean("success")) {
                        saveAnswer();
                    } else {
                        toast.shortToast(response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
