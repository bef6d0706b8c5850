/*
 * RecyclerView adapter that lists a patient's follow-up records and ends with a refresh footer
 * row. Each row shows the form name, the send time reformatted through DateUtils, and a finished
 * or unfinished badge taken from the completion flag. Tapping the history section opens the
 * follow-up form detail, with the patient, follow-up ID and table structure ID packed into a
 * Bundle. It shares the followup_history_item layout with the form list but shows only the history
 * section.
 */
package com.solrolin.doctor.ui.followup.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.followupservice.entity.FollowUpUser;
import com.solrolin.doctor.ui.followupservice.entity.PatientHistoryInfo;
import com.rentaria.util.date.DateUtils;

import java.util.List;

/**
 * 随访完成历史列表快速适配器
 */

public class HistoryAdapter extends BaseRecyclerViewAdapter<PatientHistoryInfo> {

    /**
     * The last adapter position is typed 257 and built as the footer; all others are 0, so with
     * getItemCount() of 3, position 2 is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        int lastPosition = getItemCount();
        if((position+1) == lastPosition) {
            viewType = 257;
        }
        return viewType;
    }

    public HistoryAdapter(Context context, List<PatientHistoryInfo> list, boolean useFooter){
        super(context,list,useFooter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Footer holders fail this test and stay unbound.
        if (holder instanceof HistoryViewHolder) {
            final PatientHistoryInfo history = list.get(position);
            if (history != null) {
                HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
                // Hide the form section and show the history section of the shared layout.
                viewHolder.formLayout.setVisibility(View.GONE);
                viewHolder.historyLayout.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(history.getTableName());
                // The send datetime text is parsed and then reformatted with the utility's
                // FORMAT_SHORT_CN_NOT_YEAR pattern.
                String timeStr = DateUtils.format(DateUtils.parse(history.getFlowUpSendDatetime())
                        , DateUtils.FORMAT_SHORT_CN_NOT_YEAR);
                viewHolder.timeText.setText(timeStr);
                // Only "1" (finished) and "0" (not finished) set the status. Any other value
                // leaves the text and background the view already had. A null value is treated
                // like any other value.
                switch (String.valueOf(history.getAreCompleteFlowUp())){
                    case "1":
                        viewHolder.statusText.setText(R.string.tv_have_finished);
                        viewHolder.statusText.setBackgroundResource(R.drawable.btn_c1_small_unpress_v3);
                        break;
                    case "0":
                        viewHolder.statusText.setText(R.string.tv_have_not_finish);
                        viewHolder.statusText.setBackgroundResource(R.drawable.btn_s5_small_unclick_v3);
                        break;
                }
                // Only the history section takes clicks; the detail screen gets a FollowUpUser
                // built from the user ID, user name and follow-up ID, plus the table structure ID.
                viewHolder.historyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        FollowUpUser user = new FollowUpUser(history.getUserId(),history.getUsrName(), history.getFlowUpId());
                        b.putSerializable("FOLLOWUP_PATIENT_INFO",user);
                        b.putSerializable("FOLLOWUP_TABLE_ID",history.getFlowUpTableStructureId());
                        // NEED_HISTORY is false for every record opened from this list.
                        b.putSerializable("NEED_HISTORY",false);
                        uiControler.goFollowUpFormDetail(b);
                    }
                });
                // No divider under the last data row.
                if(position == (list.size() - 1)){
                    viewHolder.dividerView.setVisibility(View.GONE);
                }else{
                    viewHolder.dividerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //  页面底部刷新提示View
        if (viewType == 257) {
            // Inflated without a parent, so full-width, wrap-height params are set explicitly.
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseRecyclerViewAdapter.FooterViewHolder(footView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.followup_history_item,null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new HistoryViewHolder(view);
    }

    /**
     * Holds both sections of the shared layout so that each bind can switch them.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText;
        private TextView timeText;
        private TextView statusText;
        private TextView dividerView;
        private RelativeLayout formLayout;
        private RelativeLayout historyLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            dividerView = (TextView) itemView.findViewById(R.id.tv_devide);
            formLayout = (RelativeLayout) itemView.findViewById(R.id.rl_form);
            historyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_history);
        }
    }

}
