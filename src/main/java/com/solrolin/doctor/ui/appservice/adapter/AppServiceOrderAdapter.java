/*
 * Shows a list of date groups, each as one row with a header and a nested RecyclerView that lists
 * that date's orders through an AppServiceOrderListAdapter. Call and finish events from the inner
 * adapter are passed on to the OrderActionListener together with the group's position. A
 * group-wide button, chosen by remindMode, either opens the remind screen or confirms all of the
 * group's orders at once. Each bind builds a fresh inner adapter, and onViewRecycled clears it so
 * the inner adapter's detach callback runs. prependOrders inserts older groups at the top and
 * updates the load-more label.
 */
package com.solrolin.doctor.ui.appservice.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrder;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceOrderDetail;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.rentaria.util.date.DateUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.frakbot.jumpingbeans.JumpingBeans;

/**
 * One row per date group: a header with the date and order count, and a nested list that shows
 * that date's orders through AppServiceOrderListAdapter.
 */
public class AppServiceOrderAdapter extends BaseRecyclerViewAdapter<AppServiceOrder> {

    /**
     * Chooses the group-wide button: 0 hides it, 1 shows "confirm all", and any other value falls
     * to the default branch and shows "remind all".
     */
    private int remindMode;
    /**
     * Receives the forwarded inner-list events and the confirm-all request; each use checks it for
     * null, so it may be left null.
     */
    private OrderActionListener actionListener;

    public AppServiceOrderAdapter(Context context, List<AppServiceOrder> list, boolean hasNext, int remindMode, OrderActionListener actionListener) {
        super(context, list, hasNext);
        this.remindMode = remindMode;
        this.actionListener = actionListener;
    }


    @Override
    public int getItemCount() {
        // Counts only the groups; this adapter adds no extra row for a load-more footer.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (null == holder) {
            return;
        }
        if (holder instanceof OrderGroupViewHolder) {
            final AppServiceOrder order = list.get(position);
            if (order != null ) {
                if(order.getList() != null && order.getList().size() > 0){
                    // A 10-character date string gets " 00:00:00" appended, is turned into a
                    // timestamp and is formatted by DateUtils.timeAgoV2Date; any other length is
                    // shown as given. Either way the order count follows in parentheses, so a
                    // group with 3 orders ends in "(3)".
                    if(order.getDate().length() == 10){
                        ((OrderGroupViewHolder) holder).dateText.setText(DateUtils.timeAgoV2Date(DateUtils.dateStrToTimestamp(order.getDate()+ " 00:00:00"))+"("+order.getList().size()+")");
                    }else{
                        ((OrderGroupViewHolder) holder).dateText.setText(order.getDate()+"("+order.getList().size()+")");
                    }
                    ((OrderGroupViewHolder) holder).listView.setVisibility(View.VISIBLE);
                    ((OrderGroupViewHolder) holder).listView.setLayoutManager(new LinearLayoutManager(context));
                    ((SimpleItemAnimator) ((OrderGroupViewHolder) holder).listView.getItemAnimator()).setSupportsChangeAnimations(false);
                    ((OrderGroupViewHolder) holder).listView.setAdapter(new AppServiceOrderListAdapter(context, order.getList(), false, (position == list.size() - 1), new AppServiceOrderListAdapter.CallListener() {
                        // Inner events carry the group position captured at this bind, so the
                        // listener learns both the group and the order. The lastItemFlag passed
                        // above is true only for the last group, which lets the inner adapter hide
                        // the dividers on its final row.
                        @Override
                        public void onCallPatient(AppServiceOrder.AppServiceList item) {
                            if(actionListener != null){
                                actionListener.onCallPatient(position, item);
                            }
                        }

                        @Override
                        public void onFinishOrder(AppServiceOrder.AppServiceList item) {
                            if(actionListener != null){
                                actionListener.onFinishOrder(position, item);
                            }
                        }
                    }));

                    // The button's visibility, text, icon and click listener are all set on each
                    // bind, because holders are reused across groups with different modes.
                    switch (remindMode){
                        case 0:
                            ((OrderGroupViewHolder) holder).remindAllText.setVisibility(View.GONE);
                            break;
                        default:
                            ((OrderGroupViewHolder) holder).remindAllText.setVisibility(View.VISIBLE);
                            ((OrderGroupViewHolder) holder).remindAllText.setText(R.string.tv_remind_all);
                            ((OrderGroupViewHolder) holder).remindAllText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_tixing,0,0,0);
                            ((OrderGroupViewHolder) holder).remindAllText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Builds one contact per order from the submitter's id, name
                                    // and head image, so a submitter with two orders appears
                                    // twice. The list goes as JSON under INTENT_PATIENT_LIST, with
                                    // INTENT_CAN_DELETE set to true, to the remind screen through
                                    // uiControler.
                                    List<AppServiceOrderDetail.AppServiceContact> remindList = new ArrayList<>();
                                    for (AppServiceOrder.AppServiceList item:order.getList()){
                                        remindList.add(new AppServiceOrderDetail().new AppServiceContact(item.getSubmitUserId(),item.getSubmitUserName(),item.getSubmitUserHeadImg()));
                                    }
                                    Bundle mBundle = new Bundle();
                                    Gson gson = new Gson();
                                    mBundle.putSerializable("INTENT_PATIENT_LIST", gson.toJson(remindList));
                                    mBundle.putSerializable("INTENT_CAN_DELETE", true);
                                    uiControler.goAppServiceRemind(mBundle);
                                }
                            });
                            break;
                        case 1:
                            ((OrderGroupViewHolder) holder).remindAllText.setVisibility(View.VISIBLE);
                            ((OrderGroupViewHolder) holder).remindAllText.setText(R.string.tv_sure_all);
                            ((OrderGroupViewHolder) holder).remindAllText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_queren,0,0,0);
                            ((OrderGroupViewHolder) holder).remindAllText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(actionListener != null){
                                        // Joins the order numbers with commas and cuts the
                                        // trailing comma, so orders A1 and B2 give "A1,B2". This
                                        // branch is only bound when the group has at least one
                                        // order, so there is always a comma to remove.
                                        String orderNos = "";
                                        for (AppServiceOrder.AppServiceList item:order.getList()){
                                            orderNos += item.getOrderNo()+",";
                                        }
                                        actionListener.onConfirmOrders(orderNos.substring(0,orderNos.length() - 1));
                                    }
                                }
                            });
                            break;
                    }

                }else{
                    ((OrderGroupViewHolder) holder).dateText.setText(order.getDate());
                    ((OrderGroupViewHolder) holder).listView.setVisibility(View.GONE);
                    ((OrderGroupViewHolder) holder).remindAllText.setVisibility(View.GONE);
                }

                // Only the first group hides its top divider; INVISIBLE keeps the space so all
                // headers line up.
                if(position == 0){
                    ((OrderGroupViewHolder) holder).topLine.setVisibility(View.INVISIBLE);
                }else{
                    ((OrderGroupViewHolder) holder).topLine.setVisibility(View.VISIBLE);
                }

            }

        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The cast relies on onCreateViewHolder building only OrderGroupViewHolder instances.
        super.onViewRecycled(holder);
        // Drops the group's inner adapter, which stops its countdown; the next bind sets a new one.
        ((OrderGroupViewHolder) holder).listView.setAdapter(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without a parent, so layout params are set by hand: -1 is MATCH_PARENT width
        // and -2 is WRAP_CONTENT height.
        view = inflater.inflate(R.layout.app_service_order_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        holder = new OrderGroupViewHolder(view);

        return holder;
    }

    /**
     * New groups go at index 0 and are announced as one inserted range, so the rows already shown
     * shift down by orders.size(). hasNext is stored even when orders is null or empty.
     */
    public void prependOrders(List<AppServiceOrder> orders, boolean hasNext) {
        this.hasNext = hasNext;
        if(orders != null && orders.size() > 0){
            list.addAll(0, orders);
            notifyItemRangeInserted(0, orders.size());
        }
        // With no further pages the label reads "没有更多了" (no more); otherwise it reads "加载中"
        // (loading) with dots animated by JumpingBeans.
        if (!hasNext) {
            if (tv_load_more != null)
                tv_load_more.setText("没有更多了");
            return;
        }
        tv_load_more.setText("加载中");
        JumpingBeans.Builder jumpingBeans = JumpingBeans.with(tv_load_more);
        jumpingBeans.appendJumpingDots();
        jumpingBeans.build();
    }

    @Override
    public int getItemViewType(int position) {

        // A single view type, so every holder is an OrderGroupViewHolder.
        return 0;
    }

    /**
     * Caches the header, group button, top divider and nested list of one group row.
     */
    class OrderGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView dateText;                  //时间
        private TextView remindAllText;                    //全部提醒
        private View topLine;                   //上分割线
        private RecyclerView listView;

        public OrderGroupViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_date_num);
            remindAllText = (TextView) itemView.findViewById(R.id.tv_remind_all);
            topLine= itemView.findViewById(R.id.v_line_top);
            listView = (RecyclerView)itemView.findViewById(R.id.rvs_content);

        }
    }

    /**
     * position is the group index captured at bind time; orderNos is the comma-separated order
     * numbers of one group.
     */
    public interface OrderActionListener {
        void onCallPatient(int position,AppServiceOrder.AppServiceList item);
        void onFinishOrder(int position,AppServiceOrder.AppServiceList item);
        void onConfirmOrders(String orderNos);
    }
}
