/*
 * Shows the change history of a case as single text lines, with a loading footer in the last
 * position. Each CaseLog is turned into one sentence by formatLogText, built from the committer
 * role, name, formatted time, action and audit state. onCreateViewHolder builds only type 1 log
 * rows and type 257 footers, and onBindViewHolder fills text only into log rows.
 */
package com.solrolin.doctor.ui.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseLog;
import com.rentaria.util.date.DateUtils;

import java.util.List;

public class CaseLogAdapter extends BaseRecyclerViewAdapter<CaseLog> {
    public CaseLogAdapter(Context context, List<CaseLog> list, boolean isEdit) {
        super(context, list, isEdit);
    }

    /**
     * Builds role + name + "于" + time + action, then adds an audit note. For example,
     * ("type_user", "type_upload", "A", T, 4) gives "用户A于T上传(审核失败)".
     */
    private String formatLogText(String commitType, String type, String committerName, String timeStr, int status) {
        String commitTypeStr = "";
        // Doctor types are matched with contains, so any type that includes "type_doc" counts as
        // doctor. The other roles need an exact match, and any unmatched type falls to doctor
        // assistant.
        if (commitType.contains("type_doc") || commitType.contains("type_doctor")) {
            commitTypeStr = "医生";
        } else if (commitType.equals("type_user")) {
            commitTypeStr = "用户";
        } else if (commitType.equals("type_heath")) {
            commitTypeStr = "健康管家";
        } else {
            commitTypeStr = "医生助理";
        }

        // Only "type_upload" reads as an upload. Every other log type is worded as an update.
        commitTypeStr += committerName + "于" + timeStr + (type.equals("type_upload") ? "上传" : "更新");
        // Status 1 adds the under-review note, and 4 or 5 add the failed note. Every other status
        // adds nothing.
        switch (status) {
            case 1:
                commitTypeStr += "(审核中)";
                break;
            case 4:
            case 5:
                commitTypeStr += "(审核失败)";
                break;
            default:
                break;

        }
        return commitTypeStr;
    }

    // the last position holds the loading footer
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount())
            return 257;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against the null that onCreateViewHolder returns for an unknown view type.
        if(holder == null)
            return;
        if (holder instanceof LogViewHolder) {
            CaseLog item = list.get(position);
            ((LogViewHolder)holder).logView.setText(formatLogText(item.getCommitterType(), item.getType(), item.getCommitterName(), DateUtils.timeStampToDateStr(item.getTimeStamp(), DateUtils.FORMAT_LONG), item.getStatus()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cause_log_item, null);
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new LogViewHolder(view);
            case 257:
                View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
                footView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterViewHolder(footView);
        }
        // Reached only for view types other than 1 and 257, which getItemViewType never produces.
        return null;
    }

    class LogViewHolder extends RecyclerView.ViewHolder {
        private TextView logView;

        public LogViewHolder(View itemView) {
            super(itemView);
            logView = (TextView) itemView.findViewById(R.id.tv_log);
        }
    }
}
