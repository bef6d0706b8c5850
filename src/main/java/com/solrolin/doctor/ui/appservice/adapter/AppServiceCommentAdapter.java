/*
 * Binds AppServiceComments to rows that show a masked user name, a star score, an avatar, the
 * comment text, and either the doctor's first reply or a prompt to reply. Taps are forwarded to
 * the hosting activity when the adapter's context is AppServiceApplyDetailActivity or
 * AppServiceCommentActivity. Tapping an existing reply asks the activity to delete it, and tapping
 * the time line of an unanswered comment asks it to open reply input. Every row uses one view type
 * and one layout, and there is no footer row.
 */
package com.solrolin.doctor.ui.appservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceComments;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceApplyDetailActivity;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceCommentActivity;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.widget.RatingBarView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

import utils.NumberUtils;

public class AppServiceCommentAdapter extends BaseRecyclerViewAdapter<AppServiceComments> {
    public AppServiceCommentAdapter(Context context, List<AppServiceComments> list, boolean hasMoreData) {
        super(context, list, hasMoreData);
    }


    /**
     * Counts only the comments, so there is no extra footer position even when hasMoreData is
     * passed to the base class.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof CommentViewHolder) {
            final AppServiceComments comment = list.get(position);
            if (comment != null) {
                // Empty or null names show a placeholder. Otherwise only the first character is
                // kept and two asterisks are appended, so "Abc" shows as "A**".
                if(TextUtils.isEmpty(comment.getUserName())){
                    ((CommentViewHolder) viewHolder).userNameView.setText("未知");
                }else{
                    String replaceName = comment.getUserName().substring(0,1);
                    ((CommentViewHolder) viewHolder).userNameView.setText(replaceName + "**");
                }

                CommentViewHolder holder = (CommentViewHolder) viewHolder;

                holder.contentView.setText(comment.getContent());
                ((CommentViewHolder) viewHolder).ratingBar.setRating(Integer.parseInt(NumberUtils.formatDoubleVal("#", comment.getTotalAvgScore())), true);
                ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(comment.getUserHeadImg()), ((CommentViewHolder) viewHolder).userHeader, "");

                // Only the first entry of getCommentReplies is shown and acted on; any further
                // replies are not displayed.
                if (comment.getCommentReplies() != null && comment.getCommentReplies().size() > 0) {
                    holder.replyIcon.setVisibility(View.VISIBLE);
                    holder.replyView.setVisibility(View.VISIBLE);
                    holder.replyView.setText(String.format(context.getString(R.string.tv_app_comment_doc_reply), comment.getCommentReplies().get(0).getContent()));
                    holder.timeView.setText(DateUtils.timeAgoV2(comment.getCreateTime()));
                    // Holders are recycled, so the listener set by the no-reply branch must be
                    // cleared here; otherwise tapping the time of an answered comment would open
                    // reply input again.
                    holder.timeView.setOnClickListener(null);
                    holder.replyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dispatches on the concrete activity type of context, passing the
                            // reply together with its comment id; any other context makes the tap
                            // do nothing.
                            if (context instanceof AppServiceApplyDetailActivity) {
                                ((AppServiceApplyDetailActivity) context).deleteReply(comment.getCommentReplies().get(0), comment.getId());
                            } else if (context instanceof AppServiceCommentActivity) {
                                ((AppServiceCommentActivity) context).showDeleteMenu(comment.getCommentReplies().get(0), comment.getId());
                            }
                        }
                    });
                } else {
                    // Mirror of the reset in the other branch: it clears any delete handler that a
                    // recycled row carried over from an answered comment.
                    holder.replyView.setOnClickListener(null);
                    // Time and reply prompt are joined into one string, so the time line itself
                    // acts as the reply button.
                    holder.timeView.setText(String.format(context.getString(R.string.tv_time_and_reply), DateUtils.timeAgoV2(comment.getCreateTime()), context.getString(R.string.tv_reply_comment)));
                    holder.replyView.setVisibility(View.GONE);
                    holder.replyIcon.setVisibility(View.GONE);
                    holder.timeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (context instanceof AppServiceApplyDetailActivity) {
                                ((AppServiceApplyDetailActivity) context).showReplyInput(comment.getId());
                            } else if (context instanceof AppServiceCommentActivity) {
                                ((AppServiceCommentActivity) context).showReplyInput(comment.getId());
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without a parent, so the root's layout params are lost; they are set
        // explicitly so that each row fills the width and wraps its height.
        View view = LayoutInflater.from(this.context).inflate(R.layout.app_service_apply_comment_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommentViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // A constant type means onCreateViewHolder never has to branch.
        return 0;
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView userNameView;
        private TextView contentView;
        private ImageView userHeader;
        private RatingBarView ratingBar;
        private TextView timeView;
        private TextView replyView;
        private ImageView replyIcon;

        public CommentViewHolder(View view) {
            super(view);
            userNameView = view.findViewById(R.id.tv_user_name);
            contentView = view.findViewById(R.id.tv_content);
            userHeader = view.findViewById(R.id.cv_user_header);
            ratingBar = view.findViewById(R.id.rbv_score);
            timeView = view.findViewById(R.id.tv_time);
            replyView = view.findViewById(R.id.tv_reply);
            replyIcon = view.findViewById(R.id.iv_reply);
            view.findViewById(R.id.view_devide);
        }
    }
}
