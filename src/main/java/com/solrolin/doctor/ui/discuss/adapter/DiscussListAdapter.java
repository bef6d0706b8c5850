package com.solrolin.doctor.ui.discuss.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.illnessdiscuss.view.activity.DiscussionListActivity_;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.DiscussListInfo;
import com.rentaria.base.entityv1.IMIntentEntity;
import com.rentaria.util.date.DateUtils;
import com.velnezo.doctor_im.uikit.activity.TeamMessageActivityV2;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * Discussion group rows followed by a footer. Name, avatar and owner are filled at once. Time,
 * unread count and member count are filled later, from the IM team cache and the recent contacts.
 */
public class DiscussListAdapter extends BaseRecyclerViewAdapter<DiscussListInfo> {

    public class DiscussViewHolder extends RecyclerView.ViewHolder {

        private ImageView pictureView;
        private TextView personView;
        private TextView groupNameView;
        private TextView timeView;
        private TextView messageView;
        private TextView dividerView;

        public DiscussViewHolder(View itemView) {
            super(itemView);
            this.pictureView = itemView.findViewById(R.id.iv_picture);
            this.personView = itemView.findViewById(R.id.tv_person);
            this.groupNameView = itemView.findViewById(R.id.tv_group_name);
            this.timeView = itemView.findViewById(R.id.tv_time);
            this.messageView = itemView.findViewById(R.id.tv_message);
            this.dividerView = itemView.findViewById(R.id.tv_devide);
        }
    }

    public DiscussListAdapter(Context context, List<DiscussListInfo> list, boolean loadMoreEnable) {
        super(context, list, loadMoreEnable);
    }

    @Override
    public int getItemViewType(int position) {
        // The last adapter position always gets footer type 257, and every other position gets
        // type 1.
        if (position + 1  == getItemCount()) {
            return 257;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof DiscussViewHolder) {
            final DiscussListInfo info = list.get(position);
            DiscussViewHolder viewHolder = (DiscussViewHolder) holder;
            viewHolder.groupNameView.setText(info.getGroupName());
            // Both branches set visibility because holders are reused. An empty headImg hides the
            // picture.
            if (TextUtils.isEmpty(info.getHeadImg())) {
                viewHolder.pictureView.setVisibility(View.GONE);
            } else {
                viewHolder.pictureView.setVisibility(View.VISIBLE);
                DrawableRequestBuilder requestBuilder = Glide.with(context).load(ApiConstants.getStaticResourceUrl(info.getHeadImg()));
                requestBuilder.dontAnimate();
                requestBuilder.into(viewHolder.pictureView);
            }
            // The user's own groups read "我发起的". Other groups show owner name and hospital joined
            // by one space, e.g. owner "A" and hospital "B" give "A B".
            viewHolder.personView.setText(info.getUserId().equals(info.getOwnerId())?"我发起的":(info.getOwnerName() + " " + info.getOwnerHospName()));

            //获取讨论组最近一条消息
            TeamDataCache.getInstance().fetchTeamById(info.getGroupTid(), new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, final Team team) {
                    // A null team falls back to the creation time and leaves the member count
                    // unchanged.
                    if (team != null) {
                        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
                            @Override
                            public void onSuccess(List<RecentContact> param) {
                                if (param != null && param.size() > 0) {
                                    for (RecentContact contact : param) {
                                        // The recent contact whose id equals the team id supplies
                                        // the time. A tab and the formatted unread count follow
                                        // only when that count is above zero.
                                        if (contact.getContactId().equals(team.getId())) {
                                            ((DiscussViewHolder) holder).timeView.setText(new StringBuilder().append(TimeUtil.getTimeShowString(contact.getTime(), true)).append("\t").append(contact.getUnreadCount()>0? String.format(context.getString(R.string.tv_under_num), contact.getUnreadCount()):"").toString());
                                            break;
                                        }
                                    }
                                }
                                // With no matching contact or an empty result, the time text falls
                                // back to the group's creation time.
                                if(TextUtils.isEmpty(((DiscussViewHolder) holder).timeView.getText().toString())) {
                                    ((DiscussViewHolder) holder).timeView.setText(TimeUtil.getTimeShowString(DateUtils.dateStrToTimestamp(info.getCreatTime()), true));
                                }
                            }

                            // Query failure and exception also show the creation time.
                            @Override
                            public void onFailed(int code) {
                                ((DiscussViewHolder) holder).timeView.setText(TimeUtil.getTimeShowString(DateUtils.dateStrToTimestamp(info.getCreatTime()), true));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                ((DiscussViewHolder) holder).timeView.setText(TimeUtil.getTimeShowString(DateUtils.dateStrToTimestamp(info.getCreatTime()), true));
                            }
                        });
                        ((DiscussViewHolder) holder).messageView.setText(team.getMemberCount() + "");
                    }else {
                        ((DiscussViewHolder) holder).timeView.setText(TimeUtil.getTimeShowString(DateUtils.dateStrToTimestamp(info.getCreatTime()), true));
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMIntentEntity intentEntity = new IMIntentEntity(info, "TEAM_TYPE_DISCUSS");

                    // 进入群聊
                    TeamMessageActivityV2.start(context, info.getGroupTid(), null, DiscussionListActivity_.class, null, intentEntity);
                }
            });

            // The last list item hides its divider. This is list.size() - 1, not the footer
            // position.
            if (position == list.size() - 1) {
                viewHolder.dividerView.setVisibility(View.GONE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 1 or 257.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.discuss_list_adapter, null);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new DiscussViewHolder(itemView);
                break;
            case 257:
                View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new FooterViewHolder(footView);
                break;
            default:
                break;
        }
        return holder;
    }
}
