/*
 * Shows a paged list of patient comments in a RecyclerView, each row with the reviewer's avatar,
 * name, relative time, comment text and star score, plus a load-more footer in the last position.
 * getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only comment rows from the inherited list and context.
 */
package com.solrolin.doctor.ui.doctor.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor.entity.Comment;
import com.solrolin.doctor.ui.doctor.entity.CommentBase;
import com.solrolin.doctor.urlconfig.URLConstant;
import com.solrolin.doctor.widget.RatingBarView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseRecyclerViewAdapter<CommentBase> {

    /**
     * View type for ordinary comment rows; the footer uses 257, and onCreateViewHolder switches on
     * exactly these two values, leaving the holder null for any other.
     */
    private static final int TYPE_ITEM_1 = 1;

    public CommentAdapter(Context context, List<CommentBase> list, boolean hasNext) {
        super(context, list, hasNext);
    }

    @Override
    public int getItemViewType(int position) {
        // the last position holds the load-more footer
        if ((position + 1) == getItemCount()) {
            // With a getItemCount() of 4, positions 0 to 2 get TYPE_ITEM_1 and position 3 gets
            // 257.
            return 257;
        } else {
            return TYPE_ITEM_1;
        }
    }

    public void updateList(List<Comment> list) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders skip binding, so the footer position never reads from the list.
        if (holder != null && holder instanceof ItemViewHolder) {
            CommentBase item = list.get(position);
            ((ItemViewHolder) holder).tv_comment.setText(item.comment.comment);
            ((ItemViewHolder) holder).tv_user_name.setText(item.comment.clientUserName);
            ((ItemViewHolder) holder).tv_time.setText(item.comment.longAgo);
            ((ItemViewHolder) holder).prb_rating.setStar(item.comment.evaluateScore, true);
            // The avatar path is resolved through URLConstant.getStaticResourceUrl before Glide
            // loads it, and the placeholder shows until the image arrives.
            Glide.with(context).load(URLConstant.getStaticResourceUrl(item.clientHeadImageUrl)).placeholder(R.mipmap.default_header_user_big).into(((ItemViewHolder) holder).ci_user_header);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM_1:
                // Inflating with a null parent drops the root view's layout params, so full width
                // and wrapped height are set by hand before the view is wrapped in a holder.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_comment_item, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new ItemViewHolder(view);
                break;

            case 257:
                // Footer rows use the shared refresh_footer layout and the base class's
                // FooterViewHolder, with the same width and height rule as comment rows.
                View foot = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                foot.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
                holder = new FooterViewHolder(foot);
                break;
        }
        return holder;
    }

    /**
     * Looks up the row's views once when the holder is created, so onBindViewHolder only has to
     * set values on them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView tv_user_name;
        private TextView tv_time;
        private TextView tv_comment;
        private CircleImageView ci_user_header;

        private RatingBarView prb_rating;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            ci_user_header = (CircleImageView) view.findViewById(R.id.ci_user_header);

            prb_rating = (RatingBarView) view.findViewById(R.id.prb_rating);
            // Clicks are turned off on the rating bar, so taps on it are not handled as clicks.
            prb_rating.setClickable(false);
        }
    }
}
