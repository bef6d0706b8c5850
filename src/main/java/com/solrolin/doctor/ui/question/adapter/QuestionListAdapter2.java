/*
 * Lists questions in a RecyclerView, one row per question plus a footer at the last position, and
 * can highlight a search keyword inside each question's text. onBindViewHolder fills each row with
 * the content, relative time, view and like counts, avatar and a short user label. It also
 * attaches a click listener that carries that row's question. A click packs the question into a
 * Bundle and passes it to the inherited uiControler to open the question's detail.
 */
package com.solrolin.doctor.ui.question.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.question_im.entity.QAInfoV3;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

/**
 * 诊间问题列表页适配器
 */

public class QuestionListAdapter2 extends BaseRecyclerViewAdapter<QAInfoV3> {

    /**
     * Search term to highlight in the content; null or empty turns highlighting off.
     */
    private String keyword;

    public QuestionListAdapter2(Context context, List<QAInfoV3> questionList, boolean hasNext, String keyword) {
        super(context, questionList, hasNext);
        this.keyword = keyword;
    }


    @Override
    public int getItemViewType(int position) {
        int itemCount = getItemCount();
        // The final position reported by getItemCount is the footer (257), and every other
        // position is a question row (1).
        if (position + 1 == itemCount) {
            return 257;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof QuestionViewHolder) {
            QAInfoV3 q = list.get(position);
            //搜索关键字设置
            if (!TextUtils.isEmpty(keyword)) {
                //搜索出来的问题
                int start = q.getContent().indexOf(keyword);
                // Only the first occurrence is coloured. When the keyword is absent, start is -1
                // and offset has no meaning, so the span is set only when start >= 0. For example,
                // content "头痛发热" with keyword "发热" gives start 2 and offset 4.
                int offset = start + keyword.length();
                //建立spannableString
                SpannableString searchResultStr = new SpannableString(q.getContent());
                if (start >= 0) {
                    // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                    // either edge of the match.
                    searchResultStr.setSpan(new ForegroundColorSpan(Color.parseColor("#6c96e6")), start, offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((QuestionViewHolder) holder).contentText.setText(searchResultStr);
            } else {
                //不是搜索出来的问题
                ((QuestionViewHolder) holder).contentText.setText(q.getContent());
            }


            ((QuestionViewHolder) holder).timeText.setText(DateUtils.timeAgoV2(q.getCreateTime().longValue()));
            ((QuestionViewHolder) holder).lookCountText.setText(String.format(context.getResources()
                    .getString(R.string.tv_question_look_user_count_2), q.getPageView()));
            ((QuestionViewHolder) holder).usefulCountText.setText(String.format(context.getResources()
                    .getString(R.string.tv_question_useful), q.getLikeCount()));
            // Loads the user's avatar from the static-resource URL built from the entry's image
            // path.
            ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(q.getUserHeadImg()), ((QuestionViewHolder) holder).headerImage, "");
            //设置用户名
            ((QuestionViewHolder) holder).userNameText.setText(
                    !TextUtils.isEmpty(q.getUserName()) && q.getUserName().length() > 0 ?
                            q.getUserName().substring(0, 1) +
                                    (
                                            "女".equals(q.getUserGender()) ?
                                                    context.getString(R.string.tv_woman) :
                                                    context.getString(R.string.tv_man)
                                    )
                            : "未知");
            //填充item点击事件
            ((QuestionViewHolder) holder).itemView.setOnClickListener(new QuestionClickListener(q));
        }
    }

    /**
     * Keeps the question of one row so a click opens that exact entry. Each bind sets a new
     * listener, replacing the one a recycled holder carried.
     */
    class QuestionClickListener implements View.OnClickListener {

        private QAInfoV3 question;

        public QuestionClickListener(QAInfoV3 question) {
            this.question = question;
        }

        @Override
        public void onClick(View view) {
            Bundle data = new Bundle();
            // The whole question travels under the key INTENT_QUESTION_INFO, which the receiving
            // side has to read back; putSerializable requires QAInfoV3 to be Serializable.
            data.putSerializable("INTENT_QUESTION_INFO", question);
            uiControler.openQuestionInfo(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View messageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.interrogation_list_item_v2, null);
                // The view was inflated with a null parent and so has no layout params of its own;
                // full-width, wrap-height params are therefore set here.
                messageView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new QuestionViewHolder(messageView);
            case 257:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                footerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new BaseRecyclerViewAdapter.FooterViewHolder(footerView);
        }
        // Any view type other than 1 or 257 yields null.
        return null;
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {

        private ImageView headerImage;
        private TextView contentText;
        private TextView lookCountText;
        private TextView usefulCountText;
        private TextView userNameText;
        private TextView timeText;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            headerImage = (ImageView) itemView.findViewById(R.id.ci_user_header);
            contentText = (TextView) itemView.findViewById(R.id.tv_ques_content);
            lookCountText = (TextView) itemView.findViewById(R.id.tv_ques_look_count);
            usefulCountText = (TextView) itemView.findViewById(R.id.tv_ques_useful_count);
            userNameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

}
