/*
 * Shows user comments followed by a footer row. getItemViewType gives the last position of
 * getItemCount type 257 and every other position type 1. onCreateViewHolder builds a
 * FooterViewHolder or a CommentViewHolder to match. Binding fills only comment rows, so the footer
 * stays as inflated.
 */
package com.solrolin.doctor.ui.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.mymvp.entity.Comments;
import com.solrolin.doctor.widget.RatingBarView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

public class CommentAdapter extends BaseRecyclerViewAdapter<Comments> {
    public CommentAdapter(Context context, List<Comments> list, boolean hasNext) {
        super(context, list, hasNext);
    }

    @Override
    public int getItemViewType(int position) {
        // last row is the footer (257), all others are comment items (1)
        if (position + 1 == getItemCount()) {
            // The footer is chosen by position alone, whatever hasNext is. For example, with a
            // count of 5, positions 0 to 3 are comments and position 4 is the footer.
            return 257;
        } else {
            return 1 ;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null holder returns early.
        if (holder == null)return;
        if (holder instanceof CommentViewHolder) {
            Comments comments = list.get(position);
            // When a comment has no description, its type text is shown in its place.
            if (TextUtils.isEmpty(comments.getDescription())){
                ((CommentViewHolder) holder).comment.setText(comments.getType());
            }else {
                ((CommentViewHolder) holder).comment.setText(comments.getDescription());
            }
            ((CommentViewHolder) holder).userName.setText(comments.getUserName());
            ((CommentViewHolder) holder).time.setText(DateUtils.timeStampToDateStr(comments.getTimeStamp(), DateUtils.FORMAT_SHORT_CN_NOT_YEAR));
            ((CommentViewHolder) holder).ratingBar.setStar(comments.getStar(),true);
            // The avatar path is expanded to a full URL by ApiConstants before ImageManager loads
            // it into headImage.
            ImageManager.loadUrlImageUser(context,  ApiConstants.getStaticResourceUrl(comments.getHeadImg()), ((CommentViewHolder) holder).headImage, "");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate without a parent, so their root layout attributes are dropped.
        // Explicit full-width, wrap-height params are set on each instead.
        switch (viewType) {
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_comment_item, null);
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(layoutParams);
                return new CommentViewHolder(itemView);
            case 257:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                RecyclerView.LayoutParams footerParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                footerView.setLayoutParams(footerParams);
                return new FooterViewHolder(footerView);
        }
        // getItemViewType only returns 1 or 257, so none of its types reach this line.
        return null;
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView userName;
        private TextView time;
        private TextView comment;
        private ImageView headImage;
        private RatingBarView ratingBar;
        public CommentViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            comment = (TextView)itemView.findViewById(R.id.tv_comment);
            headImage = (ImageView)itemView.findViewById(R.id.ci_user_header);
            ratingBar = (RatingBarView)itemView.findViewById(R.id.prb_rating);
            // Turns off click handling on the rating view, which here only displays a comment's
            // stars.
            ratingBar.setClickable(false);
        }
    }


}
