/*
 * Binds follow-up records into a RecyclerView list grouped under year-month headers, and puts a
 * refresh_footer row at the last adapter position. getItemViewType picks the footer or item type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills FollowUpViewHolder
 * rows from the inherited list. Each row's status code decides which buttons show and where clicks
 * go. Detail and feedback screens open through the inherited uiControler, while remind and delete
 * actions call the presenter of the host activity, reached by casting context. Every item bind
 * also records the last list item's year-month for lastName().
 */
package com.solrolin.doctor.ui.followup.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpInfo;
import com.solrolin.doctor.ui.followupservice.view.activity.FollowUpMainActivityMvp;
import com.rentaria.util.date.DateUtils;

import java.util.List;

/**
 * Rows come from the inherited list of FollowUpInfo; context and uiControler used by the click
 * handlers are inherited as well.
 */
public class FollowUpInfoAdapter extends BaseRecyclerViewAdapter<FollowUpInfo> {
    /**
     * Overwritten on every item bind from the last element of list, not from the bound item, and
     * stays null until the first item row is bound.
     */
    private String lastYearMonth; //最后个日期年份月份

    public FollowUpInfoAdapter(Context context, List<FollowUpInfo> list, boolean isHeaderEnable) {
        super(context, list, isHeaderEnable);
    }


    @Override
    public int getItemViewType(int position) {
        // Compares against getItemCount(), so whichever position is last gets the footer type.
        // With a count of 11, position 10 returns 257 and positions 0-9 return 0.
        int lastPosition = position + 1;
        if (lastPosition == getItemCount()) {
            return 257; //加载更多底部
        }
        return 0;
    }

    /**
     * Returns the value stored by the latest item bind, or null if no item row has been bound yet.
     */
    public String lastName() {  //最后个日期年份月份
        return lastYearMonth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout's own root params, so both branches set
        // full-width, wrap-height RecyclerView params by hand.
        if (viewType == 257) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.refresh_footer, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            // The footer holder gets no data: onBindViewHolder only fills FollowUpViewHolder
            // instances and lets any other holder fall through.
            return new FooterViewHolder(view);
        }

        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.followup_main_item, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new FollowUpViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        if (null == vh) {
            return;
        }

        if (vh instanceof FollowUpViewHolder) {
            final FollowUpInfo info = list.get(position);
            // Null entries skip all binding, so the holder keeps its previous item's views. Past
            // this check the list is non-empty because list.get(position) succeeded, so reading
            // the last element stays in range.
            if (null != info) {
                //保存最后个日期年份月份
                lastYearMonth = this.list.get(list.size() - 1).getYearAndMonth();

                // isFF marks a row that opens a month group; only such rows show the year-month
                // header. The header is hidden explicitly otherwise, so a recycled header row does
                // not keep it. An empty year-month leaves the header visible with its old text.
                if (info.isFF()) {
                    ((FollowUpViewHolder) vh).monthView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(info.getYearAndMonth())) {
                        ((FollowUpViewHolder) vh).monthView.setText(info.getYearAndMonth());
                    }
                } else {
                    ((FollowUpViewHolder) vh).monthView.setVisibility(View.GONE);
                }

                ((FollowUpViewHolder) vh).nameView.setText(info.getFlowUpTableName());
                ((FollowUpViewHolder) vh).followUpCountView.setText(info.getFlowUpUserCount() + "人");
                ((FollowUpViewHolder) vh).feedbackCountView.setText(info.getCompleteFlowUp() + "人");
                ((FollowUpViewHolder) vh).startTimeView.setText(DateUtils.format(
                        DateUtils.parse(info.getFlowUpSendDatetime()), DateUtils.FORMAT_M_D_ZN));
                ((FollowUpViewHolder) vh).endTimeView.setText((DateUtils.format(
                        DateUtils.parse(info.getFlowUpEndDate()), DateUtils.FORMAT_M_D_ZN)));


                //状态：0-发送未成功;1-已发送;3-已完结
                switch (info.getFollowUpCurrentStatus()) {
                    // Both switches compare strings, so a null status or SMS flag throws
                    // NullPointerException. For sent follow-ups the remind button is shown and
                    // styled by canSmsReminders, and the row opens the detail screen.
                    case "1":
                        ((FollowUpViewHolder) vh).remindView.setVisibility(View.VISIBLE);
                        // 是否可以短信提醒：0不可以;1可以
                        switch (info.getCanSmsReminders()){
                            // Reminding is not allowed here, so the button is greyed and its
                            // listener cleared; a recycled holder could otherwise still carry the
                            // click listener bound for another item.
                            case "0":
                                ((FollowUpViewHolder) vh).remindView.setBackgroundResource(R.drawable.btn_bg_gray_null_big_v3);
                                ((FollowUpViewHolder) vh).remindView.setText(R.string.tv_have_remind_them);
                                ((FollowUpViewHolder) vh).remindView.setTextColor(context.getResources().getColor(R.color.tv_bg_gray_s5));
                                ((FollowUpViewHolder) vh).remindView.setOnClickListener(null);
                                break;

                            // The click reaches the presenter through the host activity, so
                            // context must be a FollowUpMainActivityMvp or the cast throws
                            // ClassCastException on click.
                            case "1":
                                ((FollowUpViewHolder) vh).remindView.setBackgroundResource(R.drawable.btn_bg_green_null_big_v3);
                                ((FollowUpViewHolder) vh).remindView.setText(R.string.tv_can_remind_them);
                                ((FollowUpViewHolder) vh).remindView.setTextColor(context.getResources().getColor(R.color.tv_bg_green_c2));
                                ((FollowUpViewHolder) vh).remindView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ((FollowUpMainActivityMvp) context).presenter.deleteFollowUp(info.getId());
                                    }
                                });
                                break;
                        }

                        ((FollowUpViewHolder) vh).statusView.setText(R.string.tv_have_send_success);
                        ((FollowUpViewHolder) vh).statusView.setBackgroundResource(R.drawable.btn_c1_small_unpress_v3);
                        ((FollowUpViewHolder) vh).lineLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The detail screen receives the whole serialized item under the
                                // key follow_up_info; status 3 uses the same key and target.
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("follow_up_info", info);
                                uiControler.openDetail(bundle);
                            }
                        });
                        ((FollowUpViewHolder) vh).deleteButton.setVisibility(View.GONE);

                        break;

                    // For failed sends the remind button is hidden and the row opens the feedback
                    // screen with only the id under FOLLOW_UP_ID. The delete button is shown only
                    // in this state.
                    case "0":
                        ((FollowUpViewHolder) vh).statusView.setText(R.string.tv_do_not_success);
                        ((FollowUpViewHolder) vh).statusView.setBackgroundResource(R.drawable.btn_s5_small_unclick_v3);
                        ((FollowUpViewHolder) vh).remindView.setVisibility(View.GONE);
                        ((FollowUpViewHolder) vh).lineLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("FOLLOW_UP_ID", info.getId());
                                uiControler.openFeedback(bundle);
                            }
                        });
                        ((FollowUpViewHolder) vh).deleteButton.setVisibility(View.VISIBLE);
                        ((FollowUpViewHolder) vh).deleteButton.setOnClickListener(new View.OnClickListener() {
                            // Calls stopFollowUp on the host presenter with this row's id; the
                            // same context cast rule applies.
                            @Override
                            public void onClick(View v) {
                                ((FollowUpMainActivityMvp) context).presenter.stopFollowUp(info.getId());
                            }
                        });
                        break;

                    // For finished follow-ups neither remind nor delete is shown, and the row
                    // opens the same detail screen as status 1.
                    case "3":
                        ((FollowUpViewHolder) vh).remindView.setVisibility(View.GONE);
                        ((FollowUpViewHolder) vh).statusView.setText(R.string.tv_follow_have_finish);
                        ((FollowUpViewHolder) vh).statusView.setBackgroundResource(R.drawable.btn_s5_small_unclick_v3);
                        ((FollowUpViewHolder) vh).lineLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("follow_up_info", info);
                                uiControler.openDetail(bundle);
                            }
                        });
                        ((FollowUpViewHolder) vh).deleteButton.setVisibility(View.GONE);
                        break;
                }

                // The last list row never shows a divider. This check also runs first so that
                // list.get(position + 1) below stays in range.
                if (position == this.list.size() - 1) {
                    ((FollowUpViewHolder) vh).dividerView.setVisibility(View.GONE);
                } else {
                    // A header row directly followed by another group start hides its divider. If
                    // a month's only item sits at position 4 and the next month starts at 5,
                    // position 4 gets no divider. A row without a visible header always gets one.
                    if (((FollowUpViewHolder) vh).monthView.getVisibility() == View.VISIBLE &&
                            this.list.get(position + 1).isFF()) {
                        ((FollowUpViewHolder) vh).dividerView.setVisibility(View.GONE);
                    } else {
                        ((FollowUpViewHolder) vh).dividerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /**
     * Looks up the item layout's subviews once per holder so each bind only sets values.
     */
    class FollowUpViewHolder extends RecyclerView.ViewHolder {
        private TextView monthView;
        private Button deleteButton;
        private TextView nameView;
        private TextView followUpCountView;
        private TextView feedbackCountView;
        private TextView remindView;
        private TextView statusView;
        private TextView startTimeView;
        private TextView endTimeView;
        private TextView dividerView;
        private LinearLayout lineLayout;


        public FollowUpViewHolder(View v) {
            super(v);

            monthView = (TextView) v.findViewById(R.id.tv_month);
            deleteButton = (Button) v.findViewById(R.id.btn_delete);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            followUpCountView = (TextView) v.findViewById(R.id.tv_followup_person_num);
            feedbackCountView = (TextView) v.findViewById(R.id.tv_feedback_person_num);
            remindView = (TextView) v.findViewById(R.id.tv_remind_or_not);
            statusView = (TextView) v.findViewById(R.id.tv_status);
            startTimeView = (TextView) v.findViewById(R.id.tv_start_time);
            endTimeView = (TextView) v.findViewById(R.id.tv_end_time);
            dividerView = (TextView) v.findViewById(R.id.tv_devide);
            // lineLayout is the whole-row click target for opening the detail or feedback screen.
            lineLayout = (LinearLayout) v.findViewById(R.id.line_item);
        }
    }
}
