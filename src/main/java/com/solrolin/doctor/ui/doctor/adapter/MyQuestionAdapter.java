/*
 * Lists questions with the asking patient's avatar, name, the question text, a relative time and a
 * marker for new answers, plus a load-more footer in the last position. Each list entry pairs a
 * Question with its client user, and a tap opens the question details by id. The type given to the
 * constructor is read at click time to decide whether the details screen is told it was opened
 * from the personal centre.
 */
package com.solrolin.doctor.ui.doctor.adapter;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor.entity.AssociatedUser;
import com.solrolin.doctor.ui.doctor.entity.Question;
import com.solrolin.doctor.ui.doctor.entity.QuestionCombination;
import com.solrolin.doctor.urlconfig.URLConstant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyQuestionAdapter extends BaseRecyclerViewAdapter<QuestionCombination> {

    private static final int TYPE_ITEM_1 = 1;
    /**
     * Stored once from the constructor; 0 adds the intent_question_from_my_center flag on click,
     * and any other value leaves it out.
     */
    private int type = 0;

    public MyQuestionAdapter(Context context, List<QuestionCombination> list, boolean hasNext, int type) {
        super(context, list, hasNext);
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // the last position holds the load-more footer
        if ((position + 1) == getItemCount()) {
            return 257;
        } else {
            return TYPE_ITEM_1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null && holder instanceof ItemViewHolder) {
            // Both parts come from the same QuestionCombination: question supplies the text, time
            // and answer flag, and clientUser the name and avatar.
            Question item = list.get(position).question;
            AssociatedUser user = list.get(position).clientUser;
            ((ItemViewHolder) holder).tv_content.setText(item.content);
            // A haveNewAnswer of 0 hides the marker and any other value shows it; setting
            // visibility in both branches stops a recycled row from keeping the previous row's
            // marker.
            if (item.haveNewAnswer == 0) {
                ((ItemViewHolder) holder).iv_tip.setVisibility(View.GONE);
            }else {
                ((ItemViewHolder) holder).iv_tip.setVisibility(View.VISIBLE);
            }
            ((ItemViewHolder) holder).tv_user_name.setText(user.realName);
            ((ItemViewHolder) holder).tv_time.setText(item.longAgo + "");
            // The client user's avatar path is resolved with URLConstant.getStaticResourceUrl,
            // with the default doctor header as placeholder while Glide loads it.
            Glide.with(context).load(URLConstant.getStaticResourceUrl(user.headImageUrl)).placeholder(R.mipmap.default_header_doctor_big).into(((ItemViewHolder) holder).ci_d_header);
            ((ItemViewHolder) holder).view.setOnClickListener(new ContentItemClick(item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM_1:
                // Inflating with a null parent drops the root view's layout params, so full width
                // and wrapped height are set before the holder is made.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_center_question_list_item, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new ItemViewHolder(view);
                break;

            case 257:
                View foot = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                foot.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new FooterViewHolder(foot);
                break;
        }
        return holder;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private CircleImageView ci_d_header;
        /**
         * The new-answer marker is a CircleImageView that onBindViewHolder shows or hides for each
         * row.
         */
        private CircleImageView iv_tip;
        private TextView tv_content;
        private TextView tv_user_name;
        private TextView tv_time;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            ci_d_header = (CircleImageView) view.findViewById(R.id.ci_d_header);
            iv_tip = (CircleImageView) view.findViewById(R.id.iv_tip);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    /**
     * Captures the Question at bind time, so a recycled row's tap opens the question it currently
     * shows.
     */
    class ContentItemClick implements View.OnClickListener {

        private Question item;

        public ContentItemClick(Question item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // Only the question id is passed, under intent_question_id; with type 0 the bundle
            // also carries intent_question_from_my_center set to true, and with type 1 it carries
            // the id alone.
            bundle.putString("intent_question_id", item.id);
            if (type == 0) {
                bundle.putBoolean("intent_question_from_my_center", true);
            }
            uiControler.jumpToQuestionInformationActivity(bundle);
        }
    }
}
