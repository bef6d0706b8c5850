/*
 * Shows NIM teams as rows with a name and an icon; tapping a row clears that team's unread count
 * and starts its team chat session. onCreateViewHolder inflates the row, forces full-width and
 * content-height layout params, and the inner holder looks up the row's views once.
 * onBindViewHolder then fills in the name and icon and attaches the click handler to the row
 * container. One view type serves every position.
 */
package com.solrolin.doctor.ui.doctor_im.adapter;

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
import com.rentaria.util.ImageManager;
import com.velnezo.doctor_im.im_helper.session.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public class IMTeamAdapter extends BaseRecyclerViewAdapter<Team> {

    public IMTeamAdapter(Context context, List<Team> list, boolean isChecking) {
        super(context, list, isChecking);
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.im_team_item, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. They are set here because inflating with a
        // null parent drops the params declared on the layout root, so the width would otherwise
        // come from the layout manager's defaults instead of filling the list.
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

        if (holder instanceof IMTeamAdapter.ItemViewHolder) {
            // 处理listItem
            final Team team = list.get(position);
            // A null team is skipped, so its row gets no new text, icon or click handler in this
            // bind.
            if (team != null) {
                IMTeamAdapter.ItemViewHolder item = (IMTeamAdapter.ItemViewHolder) holder;
                item.tv_name.setText(team.getName());

                ImageManager.loadUrlHead(context, team.getIcon(), item.iv_header, R.mipmap.tx_qun_moren);

                item.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The unread count is cleared with the same team id and
                        // SessionTypeEnum.Team that identify the session, before the team chat
                        // screen is started.
                        NIMClient.getService(MsgService.class).clearUnreadCount(team.getId(), SessionTypeEnum.Team);
                        SessionHelper.startTeamSession(context, team.getId());
                    }
                });

            }
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_header;
        private TextView tv_unread, tv_name, tv_msg, tv_time;
        private RelativeLayout rl_item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
            tv_unread = (TextView) itemView.findViewById(R.id.tv_unread);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_msg = (TextView) itemView.findViewById(R.id.tv_msg);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

}
