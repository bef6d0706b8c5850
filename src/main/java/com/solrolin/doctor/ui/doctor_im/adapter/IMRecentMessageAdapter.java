package com.solrolin.doctor.ui.doctor_im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * Recent sessions list. Time, content and unread count come from the RecentContact, while name and
 * icon come only from the team cache.
 */
public class IMRecentMessageAdapter extends BaseRecyclerViewAdapter<RecentContact> {

    /**
     * Row actions are forwarded here. With the three-argument constructor callBack stays null, so
     * button taps do nothing and a row tap only clears the unread count.
     */
    public interface RecentMessageCallBack {
        void onItemClick(RecentContact recentContact);

        void onDeleteButtonClick(RecentContact recentContact, int position);

        void onMsgTopButtonClick(RecentContact recentContact);

        void onDNBButtonClick(RecentContact recentContact, boolean isDNB);
    }

    private RecentMessageCallBack callBack;

    public IMRecentMessageAdapter(Context context, List<RecentContact> list, boolean isChecking) {
        super(context, list, isChecking);
    }

    public IMRecentMessageAdapter(Context context, List<RecentContact> list, boolean isChecking,
                                  RecentMessageCallBack callBack) {
        super(context, list, isChecking);
        this.callBack = callBack;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.doc_im_recent_message_fragment_item, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. They are set here because the item was
        // inflated without a parent and has no RecyclerView layout params of its own.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, -2);
        itemView.setLayoutParams(lp);
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof IMRecentMessageAdapter.ItemViewHolder) {
            // 处理listItem
            final RecentContact contact = list.get(position);
            // A null entry binds nothing, so the row's views and listeners are left as they were.
            if (contact != null) {
                IMRecentMessageAdapter.ItemViewHolder item = (IMRecentMessageAdapter.ItemViewHolder) holder;

                item.tv_time.setText(DateUtils.timeAgoV2(contact.getTime()));
                item.tv_msg.setText(contact.getContent());
                // Both branches set the badge visibility, so a recycled row never shows a stale
                // badge. A count of zero or less hides it.
                if (contact.getUnreadCount() > 0) {
                    item.tv_unread.setVisibility(View.VISIBLE);
                    item.tv_unread.setText(contact.getUnreadCount() + "");
                } else {
                    item.tv_unread.setVisibility(View.GONE);
                }

                // Name and icon are set only when the contact id is found in the team cache.
                // Otherwise tv_name and iv_header are left unchanged on this bind.
                Team team = TeamDataCache.getInstance().getTeamById(contact.getContactId());
                if (team != null) {
                    item.tv_name.setText(team.getName());
                    ImageManager.loadUrlHead(context, team.getIcon(), item.iv_header, R.mipmap
                            .tx_qun_moren);
                }

                item.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The unread count is cleared before the callback runs, and it is cleared
                        // even when callBack is null.
                        NIMClient.getService(MsgService.class).clearUnreadCount(contact.getContactId(), contact
                                .getSessionType());
                        if (callBack != null)
                            callBack.onItemClick(contact);
                    }
                });

                item.btn_msg_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callBack != null)
                            callBack.onMsgTopButtonClick(contact);
                    }
                });

                item.btn_dos_not_disturb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The button's tag is cast and unboxed, so it must hold a non-null Boolean
                        // by the time of the tap.
                        if (callBack != null)
                            callBack.onDNBButtonClick(contact, (boolean) view.getTag());
                    }
                });

                item.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the position captured when this row was bound.
                        if (callBack != null)
                            callBack.onDeleteButtonClick(contact, position);
                    }
                });

            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_header;
        private TextView tv_unread, tv_name, tv_msg, tv_time;
        private RelativeLayout rl_item;
        private Button btn_msg_top, btn_dos_not_disturb, btn_delete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
            tv_unread = (TextView) itemView.findViewById(R.id.tv_unread);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            btn_msg_top = (Button) itemView.findViewById(R.id.btn_dos_not_disturb);
            btn_dos_not_disturb = (Button) itemView.findViewById(R.id.btn_dos_not_disturb);
            btn_delete = (Button) itemView.findViewById(R.id.btn_delete);
        }
    }

}
