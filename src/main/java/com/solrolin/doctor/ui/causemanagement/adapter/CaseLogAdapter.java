/*
 * Shows a case's history as one line of text per CaseLog, and the last adapter position is always
 * a refresh footer. getItemViewType picks the type, onCreateViewHolder builds the matching holder,
 * and onBindViewHolder composes each sentence through getText. That sentence comes from the log's
 * submitter type, action type, name, formatted time and status.
 */
package com.solrolin.doctor.ui.causemanagement.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseLog;

import java.util.List;

import utils.DateUtils;

public class CaseLogAdapter extends BaseRecyclerViewAdapter<CaseLog> {
    private static final int TYPE_ITEM_1 = 1;

    public CaseLogAdapter(Context context, List<CaseLog> list, boolean hasMoreItem) {
        super(context, list, hasMoreItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only TYPE_ITEM_1 or 257, so these two cases cover every type it
        // produces; any other value would return a null holder.
        switch (viewType) {
            case TYPE_ITEM_1:
                View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.cause_log_item, null);
                RecyclerView.LayoutParams lp1 = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewItem.setLayoutParams(lp1);

                holder = new ItemViewHolder(viewItem);
                break;
            case 257:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);

                holder = new FooterViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder instanceof ItemViewHolder) {
            CaseLog rl = list.get(position);
            ((ItemViewHolder) holder).tv_log.setText(getText(rl.getCommitterType(), rl.getType(), rl.getCommitterName(), DateUtils.timeStampToDateStr(rl.getTimeStamp(), DateUtils.FORMAT_LONG), rl.getStatus()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With getItemCount() of 5, position 4 is the footer and positions 0 to 3 are log rows.
        if (position + 1 == getItemCount()) {
            return 257;
        } else {
            return TYPE_ITEM_1;
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_log;

        public ItemViewHolder(View view) {
            super(view);
            tv_log = (TextView) view.findViewById(R.id.tv_log);
        }
    }

    /**
     * The result is role label, name, the joining character, time, action word and status suffix.
     * The role matches type_doctor, type_user or type_heath, and any other value gets the last
     * label. Only type_upload selects the upload word. A null type_person or type_way throws
     * NullPointerException.
     */
    private String getText(String type_person, String type_way, String name, String time, int status) {
        String person;
        String way;
        String sta;

        if (type_person.equals("type_doctor")) {
            person = "医生";
        } else if (type_person.equals("type_user")) {
            person = "用户";
        } else if (type_person.equals("type_heath")) {
            person = "健康管家";
        } else {
            person = "医生助理";
        }

        if (type_way.equals("type_upload")) {
            way = "上传";
        } else {
            way = "更新";
        }

        // Only status 1 adds the bracketed suffix; every other value leaves it empty.
        if (status == 1) {
            sta = "（审核中）";
        } else {
            sta = "";
        }

        return person + name + "于" + time + way + sta;
    }
}
