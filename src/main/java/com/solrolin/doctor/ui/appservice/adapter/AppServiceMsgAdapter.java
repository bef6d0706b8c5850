package com.solrolin.doctor.ui.appservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;
import com.velnezo.doctor_im.uikit.NimUIKit;
import com.velnezo.doctor_im.uikit.fragment.RecentContactsFragment;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * Lists recent IM sessions for app-service teams. Each row shows the team name and icon, the last
 * message, a relative time and an unread badge.
 */
public class AppServiceMsgAdapter extends BaseRecyclerViewAdapter<RecentContact> {



    public AppServiceMsgAdapter(Context context, List<RecentContact> list, boolean hasNext) {
        super(context, list, hasNext);


    }


    @Override
    public int getItemCount() {
        // The count is the list size only, so every adapter position maps straight to a list
        // entry.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (null == holder) {
            return;
        }



        if (holder instanceof MsgViewHolder) {
            final RecentContact recent = list.get(position);
            if (recent != null) {

                ((MsgViewHolder) holder).timeText.setText(DateUtils.timeAgoV2(recent.getTime()));
                ((MsgViewHolder) holder).contentText.setText(recent.getContent());
                // The badge shows only for a positive unread count. A count of zero hides it and
                // frees its space.
                if(recent.getUnreadCount() > 0){
                    ((MsgViewHolder) holder).unreadText.setVisibility(View.VISIBLE);
                    ((MsgViewHolder) holder).unreadText.setText(recent.getUnreadCount()+"");
                }else{
                    ((MsgViewHolder) holder).unreadText.setVisibility(View.GONE);
                }
                // The team name and icon are set only when the team is found in the local team
                // cache, looked up by the session's contact id.
                Team team = TeamDataCache.getInstance().getTeamById(recent.getContactId());
                if(team != null){
                    ((MsgViewHolder) holder).nameText.setText(team.getName());
                    ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(team.getIcon()), ((MsgViewHolder) holder).avatar, R.mipmap.tx_qun_moren);
                }

                ((MsgViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The SDK's unread count for this session is cleared before the chat
                        // opens.
                        NIMClient.getService(MsgService.class).clearUnreadCount(recent.getContactId(), recent.getSessionType());
                        // The chat opens with the app-service team marker, so it can be told apart
                        // from other team chats.
                        RecentContactsFragment.setRecentContactType(17);
                        IMIntentEntity imIntentEntity = new IMIntentEntity("TEAM_TYPE_APPSERVICE");
                        NimUIKit.startChatting(context, recent.getContactId(), imIntentEntity);
                    }
                });



            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without a parent, so the root's XML layout params are not kept. They are
        // replaced with match-parent width (-1) and wrap-content height (-2).
        view = inflater.inflate(R.layout.app_service_msg_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        holder = new MsgViewHolder(view);

        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        // Single row type. Nothing in this adapter branches on the view type.
        return 0;
    }

    class MsgViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;                  //时间
        private TextView nameText;                    //姓名
        private TextView contentText;                   //内容
        private TextView unreadText;                   //未读条数
        private ImageView avatar;
        private RelativeLayout itemLayout;
        public MsgViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_header);
            unreadText = (TextView) itemView.findViewById(R.id.tv_unread);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            contentText = (TextView) itemView.findViewById(R.id.tv_msg);
            timeText= (TextView) itemView.findViewById(R.id.tv_time);
            itemLayout = (RelativeLayout)itemView.findViewById(R.id.rl_item);

        }
    }


}
