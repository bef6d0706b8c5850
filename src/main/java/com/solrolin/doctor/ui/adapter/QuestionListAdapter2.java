/*
 * Lists family doctor questions, each row showing the submitter's avatar, name, sex, age and how
 * long ago the question was asked, plus content, consulted party, handler, price and status.
 * Tapping a row fetches that question's detail from the server. If the logged-in doctor's id is
 * among the question's handler ids, the team chat for the question opens; otherwise the question
 * detail screen opens with the fetched question. The user is read once at construction and used
 * for that check on every tap.
 */
package com.solrolin.doctor.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQMainEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.QuestionEntity;
import com.solrolin.doctor.ui.familydoctorquestion.controller.FamilyDoctorController;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.base.entityv1.User;
import com.rentaria.base.entityv2.BaseObjEntityV2;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.rentaria.util.param.ParamUtils;
import com.rentaria.util.sp.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velnezo.doctor_im.uikit.NimUIKit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.NumberUtils;

public class QuestionListAdapter2 extends BaseRecyclerViewAdapter<FDQMainEntity> {

    /**
     * One Gson instance is reused to parse the handler-id JSON on each tap.
     */
    private Gson gson = new Gson();
    /**
     * Captured when the adapter is created, so a user change afterwards is not seen by
     * openQuestion.
     */
    private User currentUser;

    public QuestionListAdapter2(Context context, List<FDQMainEntity> list, boolean changeAnim) {
        super(context, list, changeAnim);
        this.currentUser = SPUtils.getUserInfo(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof QuestionViewHolder) {
            final FDQMainEntity entity = list.get(position);
            // The avatar loader receives the submitter's sex along with the resolved image URL.
            ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(entity.getSubmitUserHeadImgUrl()), ((QuestionViewHolder) viewHolder).avatarView, entity.getSubmitUserSex());
            ((QuestionViewHolder) viewHolder).nameSexAgeTimeView.setText(entity.getSubmitUserName() + " " + entity.getSubmitUserSex() + " " + entity.getSubmitUserAge() + "岁" + " · " + DateUtils.timeAgoV2(entity.getCreateTime()));
            ((QuestionViewHolder) viewHolder).contentView.setText(entity.getContent());
            ((QuestionViewHolder) viewHolder).objectView.setText(TextUtils.isEmpty(entity.getAskBodyName()) ? "咨询对象:暂无" : "咨询对象：" + entity.getAskBodyName());
            ((QuestionViewHolder) viewHolder).dealPersonView.setText(TextUtils.isEmpty(entity.getHandleDocName()) ? "处理人:暂无" : "处理人:" + entity.getHandleDocName());
            ((QuestionViewHolder) viewHolder).moneyView.setText(formatMoney(entity.getShowPrice()));
            ((QuestionViewHolder) viewHolder).statusView.setText(entity.getStatus() == 2 ? context.getString(R.string.tv_todo) : (entity.getStatus() == 5 ? context.getString(R.string.tv_doing) : context.getString(R.string.tv_done)));


            // The entity captured at bind time supplies the question id, so the tapped row's
            // question is the one requested.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQuestion(entity.getQuestionId(), entity, position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fdq_main_list_item, parent, false);
        return new QuestionViewHolder(view);
    }


    class QuestionViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameSexAgeTimeView;
        private TextView objectView;
        private TextView contentView;
        private TextView moneyView;
        private TextView dealPersonView;
        private TextView statusView;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView) itemView.findViewById(R.id.iv_doc);
            nameSexAgeTimeView = (TextView) itemView.findViewById(R.id.tv_name_sex_age_time);
            objectView = itemView.findViewById(R.id.tv_question_object);
            contentView = itemView.findViewById(R.id.tv_question_content);
            moneyView = (TextView) itemView.findViewById(R.id.tv_question_money);
            dealPersonView = itemView.findViewById(R.id.tv_deal_person);
            statusView = (TextView) itemView.findViewById(R.id.tv_question_states);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    // opens the chat if the current doctor handles the question, otherwise the question detail
    private void openQuestion(final String questionId, final FDQMainEntity entity, final int position) {
        // The question id is the only request parameter and is converted by ParamUtils before
        // sending.
        Map<String, Object> params = new HashMap<>();
        params.put("questionId", questionId);
        // The request is asynchronous; navigation happens only when onNext receives the response.
        new FamilyDoctorController().getQuestionDetail(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                BaseObjEntityV2<QuestionEntity> base = (BaseObjEntityV2<QuestionEntity>) o;
                // A null response or a response without a message opens nothing.
                if (base == null || base.getMessage() == null) return;
                QuestionEntity question = base.getMessage();
                String handleStr = question.getHandleDocIds();
                // handleStr is parsed as a JSON array of strings; an empty or null string goes
                // straight to the detail screen.
                if (!TextUtils.isEmpty(handleStr)) {
                    List<String> handleDocIds = gson.fromJson(handleStr, new TypeToken<List<String>>() {
                    }.getType());
                    // A parsed list that is null or empty also opens the detail screen.
                    if (handleDocIds == null || handleDocIds.size() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("questionId", entity.getQuestionId());
                        bundle.putSerializable("entity", question);
                        new AppRouter(context).startQuestionDetail(bundle);
                        return;
                    }

                    // The detail screen opens only when the last index is reached without a match.
                    // With ids ["12","34"] and user "34", index 1 matches and the chat opens. With
                    // user "56", index 1 is the last without a match, so the detail opens.
                    for (int docIndex = 0; docIndex < handleDocIds.size(); docIndex++) {
                        // Empty entries are skipped, and the comparison is against the user cached
                        // in the constructor.
                        if (!TextUtils.isEmpty(handleDocIds.get(docIndex)) && handleDocIds.get(docIndex).equals(currentUser.userId)) {
                            // The chat intent carries the type "TEAM_TYPE_QUESTION", the question
                            // id and the submitter's id, and the chat opens on the question's team
                            // id.
                            IMIntentEntity intentEntity = new IMIntentEntity("TEAM_TYPE_QUESTION", questionId, question.getSubmitUserId());
                            NimUIKit.startChatting(context, question.getTid(), intentEntity);
                            break;
                        }
                        if (docIndex == handleDocIds.size() - 1) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("questionId", entity.getQuestionId());
                            bundle.putSerializable("entity", question);
                            new AppRouter(context).startQuestionDetail(bundle);
                        }
                    }

                } else {
                    // Reached when the question has no handler string at all.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("questionId", entity.getQuestionId());
                    bundle.putSerializable("entity", question);
                    new AppRouter(context).startQuestionDetail(bundle);
                }
            }
        }), ParamUtils.convertParam(params));
    }

    /**
     * The formatted amount is placed into the tv_rmb format string; the first character and the
     * part from the dot to the end are drawn at 75% size.
     */
    public SpannableString formatMoney(double num) {
        String back = NumberUtils.formatDoubleVal(num);
        back = String.format(context.getString(R.string.tv_rmb), back);
        SpannableString ss = new SpannableString(back);

        if (back.contains(".")) {
            ss.setSpan(new RelativeSizeSpan(0.75f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.75f), back.indexOf("."),
                    back.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Text with no dot gets ".00" appended to the whole formatted string, and a new
            // spannable is built so the spans cover the longer text.
            back = back + ".00";
            ss = new SpannableString(back);
            ss.setSpan(new RelativeSizeSpan(0.75f), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.75f), back.indexOf("."),
                    back.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

}
