/*
 * Shows DAPItem entries, with the last adapter position reserved for a footer. Each row shows the
 * content, the prompt time, a day text built from the item's comma-separated weekdays, and a
 * section title only on items flagged isTypeFirst. The delete button sends the item's id with
 * status 2 through PatientController.checkReviewReminder, and the local removal happens in the
 * response callback. The host context must be a DAPListActivity, whose itemCount is decremented to
 * match.
 */
package com.solrolin.doctor.ui.adapter3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.controller.PatientController;
import com.solrolin.doctor.ui.patientv2.entity.DAPItem;
import com.solrolin.doctor.ui.patientv2.view.activity.DAPListActivity;
import com.rentaria.api.rxjava.BaseSubscriber;
import com.rentaria.api.rxjava.SubscriberOnNextListener;
import com.rentaria.util.param.ParamUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DapAdapter extends BaseRecyclerViewAdapter<DAPItem> {

    /**
     * Static and shared by all instances; every constructor writes the same seven entries, with
     * keys 0 to 6 mapping Sunday through Saturday for the numeric weekday parts.
     */
    public static final Map<Integer, String> weekNames = new HashMap<>();

    public DapAdapter(Context context, List<DAPItem> listData, boolean isShowBottomView) {
        super(context, listData, isShowBottomView);
        weekNames.put(0, "周日");
        weekNames.put(1, "周一");
        weekNames.put(2, "周二");
        weekNames.put(3, "周三");
        weekNames.put(4, "周四");
        weekNames.put(5, "周五");
        weekNames.put(6, "周六");
    }

    @Override
    public int getItemViewType(int position) {
        int itemType;
        if (position + 1 == getItemCount()) {
            // 最后一个item设置为footView
            itemType = 257;
        } else {
            itemType = 0;
        }
        return itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof DapViewHolder) {
            final DAPItem item = list.get(position);
            final DapViewHolder viewHolder = (DapViewHolder) holder;
            viewHolder.contentView.setText(item.getContent());
            // Only the first item of a type run shows a title; the else branch hides it so a
            // recycled holder does not keep an earlier row's title. The switch sets text only for
            // type_single and type_multi.
            if(item.isTypeFirst){
                // 显示标题
                viewHolder.titleView.setVisibility(View.VISIBLE);
                switch (item.getType()){
                    case "type_single":
                        viewHolder.titleView.setText(R.string.single_mind);
                        break;
                    case "type_multi":
                        viewHolder.titleView.setText(R.string.repeat_mind);
                        break;
                }
            }else{
                viewHolder.titleView.setVisibility(View.GONE);
            }

            String weekDaysStr = item.getWeekDays();
            String[] weekDays = weekDaysStr.split(",");
            // 如果是每天
            String tmpDate = "";
            // Seven comma-separated parts count as every day. Otherwise type_multi parts are
            // looked up in weekNames and joined with trailing spaces, e.g. "1,3,5" becomes "周一 周三
            // 周五 ". Other types concatenate the parts unchanged, so a value without commas is
            // shown as is.
            if (weekDays != null && weekDays.length == 7) {
                tmpDate = context.getString(R.string.every_day);
            } else {
                //显示为周一 周二格式
                for (String day : weekDays) {
                    if (item.getType().equals("type_multi")) {
                        // Integer.valueOf throws NumberFormatException on a non-numeric part, and
                        // a number outside 0 to 6 finds no entry and appends "null ".
                        tmpDate = tmpDate + weekNames.get(Integer.valueOf(day)) + " ";
                    } else {
                        tmpDate = tmpDate + day;
                    }
                }
            }
            viewHolder.dateView.setText(tmpDate);
            viewHolder.timeView.setText(item.getPromptTime());

            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteItem(item);
                }
            });
        }
    }

    /**
     * All local changes happen in onNext, so the list and the host's count stay as they are until
     * the request delivers a result.
     */
    private void deleteItem(final DAPItem item) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", 2);
        map.put("id", item.getId());

        new PatientController().checkReviewReminder(new BaseSubscriber<>(context, new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                ((DAPListActivity) context).itemCount -- ;
                // The index is looked up when the response arrives, since the list may have
                // changed while the request was running; an item no longer present gives -1 and
                // skips the title handover.
                int index = list.indexOf(item);
                // When the removed item headed its type run, the next item inherits the title if
                // it has the same type; e.g. deleting single A from [single A (first), single B,
                // multi C (first)] marks B first, so the single title stays visible.
                if (item.isTypeFirst && index >= 0 && index + 1 < list.size()
                        && item.getType().equals(list.get(index + 1).getType())) {
                    list.get(index + 1).isTypeFirst = true;
                }
                list.remove(item);
                // A full refresh is used because the next row's title can change as well as the
                // removed row.
                notifyDataSetChanged();
            }
        }),ParamUtils.convertParam(map));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 257) {
            View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer,null);
            holderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new FooterViewHolder(holderView);
        } else {
            View holderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_dap_item, null);
            holderView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            viewHolder = new DapViewHolder(holderView);
        }
        return viewHolder;
    }

    class DapViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView dateView;
        private TextView contentView;
        private Button deleteButton;

        public DapViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            dateView = (TextView) view.findViewById(R.id.tv_date_or_week);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            deleteButton = (Button) view.findViewById(R.id.btn_delete);
        }
    }
}
