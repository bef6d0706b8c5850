/*
 * Binds questions to rows that show the asker's avatar and name, the question text, how long ago
 * it was posted, and its view and like counts, with a footer at the end. getItemViewType returns
 * 257 for the last position, which onCreateViewHolder inflates as refresh_footer. Every other
 * position gets TYPE_ITEM_1 and the interrogation_list_item_v2 layout. Tapping a row opens the
 * question detail screen with the question id and false for intent_question_from_my_center. A
 * marker view appears only on questions whose getHaveNewAnswer value is 2.
 */
package com.solrolin.doctor.ui.personalquestionv2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor.entity.AssociatedUser;
import com.solrolin.doctor.ui.personalquestionv2.entity.Question;
import com.solrolin.doctor.ui.personalquestionv2.entity.QuestionInfo;
import com.solrolin.doctor.urlconfig.URLConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PersonalQuestionAdapter extends BaseRecyclerViewAdapter<Question> {

	private String keyWord;
	/**
	 * View type for question rows. It must differ from 257, the footer type returned for the last
	 * position.
	 */
	private static final int TYPE_ITEM_1 = 1;

	/**
	 * The list and hasNext go to the base adapter. The list is later read by position in
	 * onBindViewHolder.
	 */
	public PersonalQuestionAdapter(Context context, List<Question> list, boolean hasNext) {
		super(context, list, hasNext);
	}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_ITEM_1:
                // The layout is inflated with a null parent, which drops any layout params from
                // the XML, so full width and wrap-content height are set here by hand.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.interrogation_list_item_v2, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new ItemViewHolder(view);
                break;
            case 257:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new FooterViewHolder(view);
                break;
        }
        return holder;
    }

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

		// Footer holders fail the instanceof check and get no binding. For question rows the
		// adapter position is used directly as the list index, since the footer sits after the
		// last question.
		if(holder != null && holder instanceof ItemViewHolder){
            final Question question = list.get(position);
            QuestionInfo item = question.getQuestion();
            final AssociatedUser userInfo = question.getClientUser();
            // Colours only the first match. For content "chest pain" and keyword "pain", start = 6
            // and end = 10, so chars 6 to 9 are coloured. When the keyword is absent start is -1 and
            // no span is set.
            if(!TextUtils.isEmpty(keyWord)){
                int start = item.getContent().indexOf(keyWord);
                int end = start + keyWord.length();
                SpannableString ss = new SpannableString(item.getContent());
                if (start >= 0) {
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#6c96e6")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ((ItemViewHolder)holder).tv_ques_content.setText(ss);
            }else{
                ((ItemViewHolder)holder).tv_ques_content.setText(item.getContent());
            }
            ((ItemViewHolder) holder).tv_ques_content.setText(item.getContent());
            ((ItemViewHolder) holder).tv_time.setText(item.getLongAgo());
            ((ItemViewHolder) holder).tv_ques_look_count.setText(String.format(context.getResources().getString(R.string.tv_question_look_user_count_2),item.getPageView()));
            ((ItemViewHolder) holder).tv_ques_useful_count.setText(String.format(context.getResources().getString(R.string.tv_question_useful),item.getLikeCount()));
            // URLConstant turns the stored avatar path into a full URL. The image loads as a
            // bitmap, with default_header shown until it arrives.
            Glide.with(context).load(URLConstant.getStaticResourceUrl(userInfo.getHeadImageUrl())).asBitmap().placeholder(R.mipmap.default_header)
                    .into(((ItemViewHolder) holder).ci_user_header);
            ((ItemViewHolder) holder).tv_user_name.setText(userInfo.getRealName());
            ((ItemViewHolder) holder).itemView.setOnClickListener(new ContentItemClick(question));

            // Only the value 2 shows the marker. Any other value hides it, which also clears the
            // marker from a recycled holder that showed it before.
            if (question.getQuestion().getHaveNewAnswer() ==2) {
                ((ItemViewHolder) holder).ci_message.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).ci_message.setVisibility(View.GONE);
            }

        }

	}

	@Override
	public int getItemViewType(int position) {
		// Whatever sits at the final adapter position is treated as the footer, and every earlier
		// position as a question row.
		if (position + 1 == getItemCount()) {
			return 257;
		} else {
			return TYPE_ITEM_1;
		}
	}

	/**
	 * Holds the question bound to this row. A new listener is set on every bind, so a recycled row
	 * opens the question it currently shows.
	 */
	class ContentItemClick implements View.OnClickListener {

		private Question item;
		public ContentItemClick(Question item){
			this.item = item;
		}
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			// The id and the flag go into a Bundle that is handed to uiControler, an inherited
			// field. This adapter sends false for the flag, while SquareQuestionAdapter sends true
			// for the same key.
			bundle.putSerializable("intent_question_id", item.getQuestion().getId());
			bundle.putSerializable("intent_question_from_my_center", false);
			uiControler.jumpToQuestionInforActivity(context,bundle);
		}
	}

	/**
	 * Finds each row view once per holder, so binding does not repeat findViewById. tv_time reads
	 * the view with id tv_creattime.
	 */
	public class ItemViewHolder extends RecyclerView.ViewHolder{
		private CircleImageView ci_user_header;
		private TextView tv_ques_content;
		private TextView tv_ques_look_count;
		private TextView tv_ques_useful_count;
		private TextView tv_user_name;
		private TextView tv_time;
        private CircleImageView ci_message;

        public ItemViewHolder(View view) {
            super(view);
            ci_user_header = (CircleImageView) view.findViewById(R.id.ci_user_header);
            // ci_message is the ci_new_message view that onBindViewHolder shows or hides according
            // to getHaveNewAnswer.
            ci_message = (CircleImageView) view.findViewById(R.id.ci_new_message);
            tv_ques_content = (TextView) view.findViewById(R.id.tv_ques_content);
            tv_ques_look_count = (TextView) view.findViewById(R.id.tv_ques_look_count);
            tv_ques_useful_count = (TextView) view.findViewById(R.id.tv_ques_useful_count);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_time = (TextView) view.findViewById(R.id.tv_creattime);
        }
	}

}
