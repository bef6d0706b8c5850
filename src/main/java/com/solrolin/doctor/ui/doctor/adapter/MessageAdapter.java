/*
 * Lists system messages, each with a reformatted time, a title and body text, plus a load-more
 * footer in the last position. getItemViewType, onCreateViewHolder and onBindViewHolder work as a
 * set: type 1 rows are built and then bound from the inherited list, while 257 builds the footer,
 * which is never bound.
 */
package com.solrolin.doctor.ui.doctor.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor.entity.SystemMsg;

import java.util.List;

import utils.DateUtils;

public class MessageAdapter extends BaseRecyclerViewAdapter<SystemMsg> {

    /**
     * View type for message rows; onCreateViewHolder handles only this and 257, leaving the holder
     * null for any other value.
     */
    private static final int TYPE_ITEM_1 = 1;

    public MessageAdapter(Context context, List<SystemMsg> list, boolean hasNext) {
        super(context, list, hasNext);
    }

    @Override
    public int getItemViewType(int position) {
        // the last position holds the load-more footer
        if ((position + 1) == getItemCount()) {
            // With a getItemCount() of 3, positions 0 and 1 are messages and position 2 is the
            // footer.
            return 257;
        } else {
            return TYPE_ITEM_1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof ItemViewHolder) {
            // createTime is read with DateUtils.FORMAT_LONG and shown again in
            // DateUtils.FORMAT_SHORT_CN, so the row displays the converted form rather than the
            // stored string.
            SystemMsg item = list.get(position);
            ((ItemViewHolder) holder).tv_time.setText(DateUtils.format(DateUtils.parse(item.createTime, DateUtils.FORMAT_LONG), DateUtils.FORMAT_SHORT_CN));
            ((ItemViewHolder) holder).tv_title.setText(item.title);
            ((ItemViewHolder) holder).tv_content.setText(item.message);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM_1:
                // Inflating with a null parent drops the root view's layout params, so width and
                // height are set before the holder is made.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_center_system_news_item, null);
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

    /**
     * Finds the three text views once per holder so binding only sets their text.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_content;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
