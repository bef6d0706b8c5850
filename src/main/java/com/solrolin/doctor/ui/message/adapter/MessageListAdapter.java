package com.solrolin.doctor.ui.message.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.messagemvp.entity.MsgData;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

public class MessageListAdapter extends BaseRecyclerViewAdapter<MsgData> {

    public MessageListAdapter(Context activity, List<MsgData> list, boolean footer) {
        super(activity, list, footer);
    }

    /**
     * The last position is always the footer (257); every other position is a message type row.
     * Data rows therefore occupy positions 0 to getItemCount() - 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return 257;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_list_item_mvp, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new MessageListViewHolder(view);
            case 257:
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new FooterViewHolder(footerView);
        }
        // Any view type other than 1 or 257 yields no holder.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof MessageListViewHolder) {
            // Safe to index by position because the footer is always last and never reaches this
            // branch.
            final MsgData msgData = list.get(position);
            if (msgData != null) {
                // The icon path is resolved against the static resource URL; icon_moren is the
                // fallback image.
                ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(msgData.getMsgTypeUrl()),
                        ((MessageListViewHolder) holder).headerImage, R.mipmap.icon_moren);
                ((MessageListViewHolder) holder).name.setText(msgData.getMsgTypeName());
                ((MessageListViewHolder) holder).message.setText(msgData.getContent());
                ((MessageListViewHolder) holder).time.setText(DateUtils.timeAgoV2(msgData.getTimeStamp()));
                // A count of 0 hides the badge; any other count is shown as its number. Both
                // branches set visibility so a recycled row does not show an old badge.
                if (msgData.getCount() == 0) {
                    ((MessageListViewHolder) holder).unreadCount.setVisibility(View.GONE);
                } else {
                    ((MessageListViewHolder) holder).unreadCount.setVisibility(View.VISIBLE);
                    ((MessageListViewHolder) holder).unreadCount.setText(msgData.getCount() + "");
                }

            }
            ((MessageListViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two chat types open their own chat lists. Every other type opens the
                    // message detail screen with its type, type id and name.
                    switch (msgData.getMsgType()) {
                        case "type_reservation_chat":
                            uiControler.toReservationChatList();
                            break;
                        case "type_fd_question_chat":
                            uiControler.toFdQuestionChatList();
                            break;
                        default:
                            // The detail screen receives these values under "msg_type", "msg_id"
                            // and "msg_name"; renaming a key means changing the screen that reads
                            // it.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("msg_type", msgData.getMsgType());
                            bundle.putSerializable("msg_id", msgData.getMsgTypeId());
                            bundle.putSerializable("msg_name", msgData.getMsgTypeName());
                            uiControler.toMessageDetail(context, bundle);
                            break;
                    }
                }
            });
        }
    }

    class MessageListViewHolder extends RecyclerView.ViewHolder {

        private ImageView headerImage;
        private TextView message;
        private TextView time;
        private TextView name;
        private TextView unreadCount;
        private RelativeLayout itemLayout;

        public MessageListViewHolder(View view) {
            super(view);
            headerImage = ((ImageView) view.findViewById(R.id.iv_header));
            message = ((TextView) view.findViewById(R.id.tv_msg));
            time = ((TextView) view.findViewById(R.id.tv_time));
            name = ((TextView) view.findViewById(R.id.tv_name));
            unreadCount = ((TextView) view.findViewById(R.id.tv_unread));
            itemLayout = ((RelativeLayout) view.findViewById(R.id.rl_item));
        }
    }



}
