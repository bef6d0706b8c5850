/*
 * Shows one family doctor question and lets the doctor take it and move to its team chat. init
 * either shows the entity passed in the intent or asks QuestionPresenter to load it by id, and
 * onQuestionCommitted routes a loaded entity through showQuestion, which fills the views and sets
 * canAnswer, submitUserId and teamId. The answer button then either commits an order or opens the
 * chat. A committed order marks the doctor's team member extension, sends a custom team
 * notification, clears canAnswer and opens the chat. A failed commit shows a one-button dialog
 * whose message is chosen by error code.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.json.util.JsonBuilder;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseFragmentActivity;
import com.solrolin.doctor.ui.adapter.IllnessPicAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.CallBackMsgRxPost;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQCommitOrderEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.ImageEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.QuestionEntity;
import com.solrolin.doctor.ui.familydoctorquestion.presenter.QuestionPresenter;
import com.solrolin.doctor.ui.familydoctorquestion.callback.QuestionCommitView;
import com.solrolin.doctor.widget.FixGridLayout;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.widget.ToastDialogV2;
import com.google.gson.reflect.TypeToken;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.team.TeamService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fdq_detail_activity)
public class FDQDetailActivity extends BaseFragmentActivity implements QuestionCommitView {
    @ViewById
    TextView titleView;
    @ViewById
    TextView questionContentView;
    @ViewById
    TextView ageView;
    @ViewById
    TextView nameView;
    @ViewById
    TextView illnessView;
    @ViewById
    FixGridLayout helpLabelsLayout;
    @ViewById
    RecyclerView imageRecycler;
    @ViewById
    RelativeLayout patientLayout;
    @ViewById
    ImageView patientHeadView;
    @ViewById
    Button answerButton;

    /**
     * Read from the intent in init and reused by the order commit, the chat extras and the team
     * notification, even when the entity also came from the intent.
     */
    private String questionId;
    private String submitUserId;
    private ToastDialogV2 dialog;
    private QuestionPresenter presenter;

    /**
     * Only the intent's entity is stored here. showQuestion does not set it, so a question loaded
     * by id leaves it null.
     */
    private QuestionEntity question;

    /**
     * When true, the answer tap goes to commitOrder; when false, to the team chat. showQuestion
     * sets it from status 2, and a committed order clears it.
     */
    private boolean canAnswer = true;

    /**
     * Empty until showQuestion or a committed order copies the tid. An empty id makes the chat
     * button show a toast.
     */
    private String teamId = "";

    @AfterViews
    void init() {
        questionId = getIntent().getStringExtra("questionId");
        // With an entity in the intent no request is made. Otherwise the views stay empty until
        // onQuestionCommitted delivers one.
        question = (QuestionEntity) getIntent().getSerializableExtra("entity");
        presenter = new QuestionPresenter(context, this);
        if (question == null)
            presenter.loadQuestion(questionId);
        else
            showQuestion(question);
    }

    @Click(R.id.iv_back)
    void onBackClick(View view) {
        appManager.finishActivity(this);
    }

    /**
     * Inflates one label per string and appends it. Earlier labels are not removed, so each call
     * adds to what is already shown.
     */
    public void addHelpLabels(String[] help) {
        for (int i = 0; i < help.length; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.need_help_label, null);
            TextView label = (TextView) view.findViewById(R.id.tv_label);
            label.setText(help[i]);
            helpLabelsLayout.addView(view);
        }
    }

    @Click(R.id.btn_answer)
    void onAnswerClick() {
        // Only onOrderCommitted clears canAnswer, so every tap before that result arrives calls
        // commitOrder again.
        if (canAnswer)
            presenter.commitOrder(questionId);
        else {
            if (!TextUtils.isEmpty(teamId)) {
                IMIntentEntity entity = new IMIntentEntity("TEAM_TYPE_QUESTION", questionId, submitUserId);
                NimUIKit.startChatting(context, teamId, entity);
            } else
                toast.shortToast("聊天群不存在");
        }

    }

    @Override
    public void onQuestionCommitted(QuestionEntity entity) {
        showQuestion(entity);
    }

    @Override
    public void onOrderCommitted(FDQCommitOrderEntity entity) {
        // A null result does nothing and leaves canAnswer true, so the next tap commits again.
        if (entity == null) return;
        // The RxBus event uses the intent entity's id, and it is skipped when the question was
        // loaded by id.
        if (question != null && !TextUtils.isEmpty(question.getQeustionId()))
            RxBus.getDefault().post(new CallBackMsgRxPost(CallBackMsgRxPost.TYPE_CALL_BACK_MSG, question.getQeustionId()));
        // Cleared before the chat opens, so a later tap on this screen opens the chat instead of
        // committing a second order.
        canAnswer = false;
        teamId = entity.getTid();

        // 群组首次回复标记
        Map<String, Object> map = new HashMap<>();
        map.put("isFirstRepay", "1");
        // The update goes to the current user's own member extension in the team returned by the
        // commit.
        NIMClient.getService(TeamService.class).updateMyMemberExtension(entity.getTid(), map);

        // The notification is sent before the chat opens; its content is built in
        // sendTeamNotification.
        sendTeamNotification(entity.getTid(), SessionTypeEnum.Team, questionId);
        IMIntentEntity imIntent = new IMIntentEntity("TEAM_TYPE_QUESTION", questionId, submitUserId);
        NimUIKit.startChatting(context, entity.getTid(), imIntent);

    }

    @Click(R.id.rl_patient)
    void onPatientClick() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("INTENT_USER_ID", submitUserId);
        uiControler.openUserInfo(bundle);
    }

    @Override
    public void onCommitFailed(int errorCode) {
        // Codes other than 2304, 2311 and 2312 keep this empty string, so the dialog then shows
        // only its title.
        String content = "";
        switch (errorCode) {
            case 2304:
                content = "订单未支付不能接单";
                break;
            case 2311:
                content = getString(R.string.fdq_answer_fail_content);
                break;
            case 2312:
                content = "医生未开通家医咨询";
                break;
        }

        // Kept in a field so the button listener can dismiss this same dialog. A new dialog is
        // built on every failure.
        dialog = new ToastDialogV2.Builder()
                .setContext(context)
                .setContainsTitle(ToastDialogV2.TOAST_CONTAIN_TITLE)
                .setBtnStatus(ToastDialogV2.TOAST_SINGLE_BTN)
                .setTitle(getString(R.string.fdq_answer_fail))
                .setMessage(content)
                .setMainClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setMainBtnText(getString(R.string.tv_sure))
                .create();
        dialog.show();

    }

    private void showQuestion(QuestionEntity entity) {
        if (entity == null) return;
        // Status 2 picks the first title word, 5 the second, and any other value the third.
        titleView.setText(String.format(getString(R.string.fdq_consultation_detail), entity.getStatus() == 2 ? "待处理" : entity.getStatus() == 5 ? "处理中" : "已处理"));
        submitUserId = entity.getSubmitUserId();
        // Overwrites teamId even with an empty tid, and an empty tid makes the chat tap fall back
        // to the toast.
        teamId = entity.getTid();
        if (!TextUtils.isEmpty(entity.getImgArray())) {
            Type type = new TypeToken<List<ImageEntity>>() {
            }.getType();
            // imgArray is parsed with the inherited gson as a JSON list of ImageEntity. An empty
            // or null result leaves the recycler without an adapter.
            List<ImageEntity> list = gson.fromJson(entity.getImgArray(), type);
            if (list != null && list.size() != 0) {
                imageRecycler.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
                IllnessPicAdapter adapter = new IllnessPicAdapter(context, list, false);
                imageRecycler.setAdapter(adapter);
            }

        }
        questionContentView.setText(entity.getContent());
        // An empty sex value is replaced by a fixed default before the head image is loaded.
        ImageManager.loadUrlImageUser(context,
                ApiConstants.getStaticResourceUrl(entity.getSubmitUserHeadImg()),
                patientHeadView,
                TextUtils.isEmpty(entity.getSubmitUserSex()) ? "男" : entity.getSubmitUserSex());

        nameView.setText(entity.getSubmitUserName());
        ageView.setText(entity.getAge() + "岁");
        illnessView.setText(entity.getHaveIllness());
        // The comma test comes first: "a,b" gives two labels, "" hides the layout, and "a" gives
        // one label.
        if (entity.getSolveType().contains(",")) {
            String[] help = entity.getSolveType().split(",");
            addHelpLabels(help);
        } else if (TextUtils.isEmpty(entity.getSolveType())) {
            helpLabelsLayout.setVisibility(View.GONE);
        } else {
            addHelpLabels(new String[]{entity.getSolveType()});
        }
        // The button and canAnswer start from the same status test. The loop below can show the
        // button again without changing canAnswer.
        answerButton.setVisibility(entity.getStatus() == 2 ? View.VISIBLE : View.GONE);
        canAnswer = entity.getStatus() == 2;
        String docId = entity.getHandleDocIds();

        // handleDocIds is a JSON list of doctor ids. For example, with status 5, ids ["d1","d2"]
        // and current user d2, the button becomes visible while canAnswer stays false, so a tap
        // opens the team chat instead of committing.
        if (!TextUtils.isEmpty(docId)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> docIdList = gson.fromJson(docId, type);
            for (int i = 0; i < docIdList.size(); i++) {
                if (!TextUtils.isEmpty(docIdList.get(i)) && docIdList.get(i).equals(mUser.userId)) {
                    answerButton.setVisibility(View.VISIBLE);
                    // Stops at the first match; nothing follows the loop.
                    return;
                }
            }
        }

    }

    /**
     * Sends a custom team notification that raises no push and no unread count, and is not limited
     * to members online at the moment it is sent.
     */
    private void sendTeamNotification(String id, SessionTypeEnum type, String questionId) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(id);
        notification.setSessionType(type);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        notification.setConfig(config);

        JsonBuilder jsonBuilder = new JsonBuilder();

        // The content becomes {"id":"7","ext":{...}}, with the question id and the current
        // doctor's name and job title inside ext.
        jsonBuilder.put("id", "7");
        JsonBuilder ext = new JsonBuilder();
        ext.put("questionId", questionId);
        ext.put("docName", mUser.realName);
        ext.put("docJobTitle", mUser.jobTitle);
        jsonBuilder.put("ext", ext.build());

        notification.setContent(jsonBuilder.toString());
        notification.setSendToOnlineUserOnly(false);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
