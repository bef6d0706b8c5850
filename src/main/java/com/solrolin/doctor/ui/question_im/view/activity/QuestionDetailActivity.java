/*
 * Shows one question with its answers as a chat list and lets the doctor post a follow-up. init
 * reads the logged-in doctor from SPUtils and the question from the intent, then asks the
 * presenter for the thread. The presenter answers through showAnswers, which builds the adapter.
 * Sending goes through onSendClick and submitReply, and the presenter's replyQuestionFinish
 * appends the sent text locally. replyContent carries the sent text between those two steps.
 */
package com.solrolin.doctor.ui.question_im.view.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseActivity;
import com.solrolin.doctor.ui.question_im.entity.QAInfoV3;
import com.solrolin.doctor.ui.question.adapter.QaChatAdapter;
import com.solrolin.doctor.ui.question.presenter.QuestionDetailPresenter2;
import com.solrolin.doctor.ui.question.view.QuestionDetailView2;
import com.rentaria.base.entityv1.Doctor;
import com.rentaria.statistics.entity.StatisticVo;
import com.rentaria.util.sp.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import utils.LengthFilter;

@EActivity(R.layout.question_detail_activity)
public class QuestionDetailActivity extends BaseActivity implements QuestionDetailView2  {

    @ViewById
    TextView titleView;
    @ViewById
    EditText inputEditText;
    @ViewById
    RecyclerView recyclerView;

    private QuestionDetailPresenter2 presenter;
    private QAInfoV3 question;
    private QaChatAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Text captured at submit time; replyQuestionFinish adds this rather than rereading the input
     * box.
     */
    private String replyContent;

    @Click(R.id.iv_back)
    void backBtnClickable() {
        appManager.finishActivity();
    }

    @AfterViews
    void init() {
        presenter = new QuestionDetailPresenter2(context, this);
        titleView.setText(R.string.tv_ques_pqt);
        mUser = SPUtils.getUserInfo(context, Doctor.class);
        // The question must arrive in the INTENT_QUESTION_INFO extra; later steps read its id
        // without a null check.
        question = (QAInfoV3) getIntent().getSerializableExtra("INTENT_QUESTION_INFO");
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Caps input at 200 characters, passing LengthFilter the you_can_input_most_count message
        // filled with 200.
        inputEditText.setFilters(new InputFilter[] {new LengthFilter(200, context, String.format(getString(R.string.you_can_input_most_count),"200"))});
        loadQuestionDetail();
    }


    public void loadQuestionDetail(){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", mUser.userId);
        paramsMap.put("userType", "type_doc");
        paramsMap.put("questionId", question.getId());
        // Marks the question itself as the patient's entry, because showAnswers puts this object
        // at the top of the list and only type_doc entries get the doctor's avatar.
        question.setUserType("type_user");
        presenter.loadQuestionDetail(paramsMap);
    }

    @Click(R.id.btn_send)
    void onSendClick(){
        // Only an empty string is rejected; text made of spaces is still sent.
        if (TextUtils.isEmpty(inputEditText.getText().toString())){
            toast.shortToast(R.string.tv_please_input_question_closely_content);
            return;
        }
        submitReply();
    }

    /**
     * 提交追问
     */
    public void submitReply() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("questionId", question.getId());
        paramsMap.put("userId", mUser.userId);
        paramsMap.put("userName", mUser.realName);
        paramsMap.put("userType", "type_doc");
        replyContent = inputEditText.getText().toString();
        paramsMap.put("content", replyContent);
        //统计信息
        SPUtils.saveStatisticInfo(context, gson.toJson(new StatisticVo("type_question_public_answer", mUser != null ? mUser.hospitalId : null, 1L)));
        presenter.replyQuestion(paramsMap);
    }


    @Override
    public void replyQuestionFinish(){
        // Rebuilds the reply from the text that was sent. Needs the adapter that showQuestionList
        // creates; without it only the input box is cleared.
        if (adapter == null) {
            inputEditText.setText("");
            return;
        }
        // The new bubble is built from replyContent and the doctor's name with type type_doc; the
        // adapter here is the one showAnswers set.
        adapter.addItem(new QAInfoV3(replyContent, mUser.realName, "type_doc"));
        inputEditText.setText("");
        recyclerView.smoothScrollToPosition(adapter.getListSize());
    }

    @Override
    public void showAnswers(List<QAInfoV3> list) {
        // Inserts the question as the first item, changing the list the presenter passed in.
        list.add(0, question);
        ListIterator<QAInfoV3> iterator = list.listIterator();
        while (iterator.hasNext()){
            QAInfoV3 qaInfo = iterator.next();
            // Doctor entries take the avatar stored on the question, so every doctor reply shows
            // the same picture.
            if ("type_doc".equals(qaInfo.getUserType())){
                qaInfo.setDocHeadImg(question.getDocHeadImg());
            }
        }
        // Each call replaces any earlier adapter with a new one.
        adapter = new QaChatAdapter(context, list, false, question.getUserGender());
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPositionWithOffset(list.size(), 0);
    }

}
