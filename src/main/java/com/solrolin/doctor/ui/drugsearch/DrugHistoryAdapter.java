/*
 * Lists the stored drug search history, one row per DrugSearchHistory in the adapter's list, all
 * with the drug_list_item layout and a single view type. The first row also shows a header with a
 * clear control. That control wipes the history table, empties the list and asks the hosting
 * DrugListSearchActivity to show its empty view. Tapping any row opens the drug detail screen for
 * that row's drug id.
 */
package com.solrolin.doctor.ui.drugsearch;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.drug.view.activity.DrugListSearchActivity;

import java.util.List;

import utils.drug_ormlite.base.SqlOpenHelper;
import utils.drug_ormlite.entity.DrugSearchHistory;

public class DrugHistoryAdapter extends BaseRecyclerViewAdapter<DrugSearchHistory> {

    public DrugHistoryAdapter(Context context, List<DrugSearchHistory> list, boolean isPagerMode) {
        super(context, list, isPagerMode);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof HistoryViewHolder) {
            final DrugSearchHistory history = list.get(position);
            // Only position 0 shows the history header. Holders are recycled, so the else branch
            // must hide the header again, or it would reappear further down the list.
            if (position == 0) {
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                historyViewHolder.historyLayout.setVisibility(View.VISIBLE);
                historyViewHolder.clearView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Storage is cleared before the in-memory list so the table and the rows
                        // stay in step. The cast below requires the adapter's context to be a
                        // DrugListSearchActivity; otherwise the click throws ClassCastException.
                        SqlOpenHelper.getHelper(context).clearTable(DrugSearchHistory.class);
                        list.clear();
                        notifyDataSetChanged();
                        ((DrugListSearchActivity) context).showEmptyView();
                    }
                });
            } else {
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                historyViewHolder.historyLayout.setVisibility(View.GONE);
            }
            // Uses the Chinese company name, falling back to the English one when it is null or
            // empty. The drug name below follows the same rule.
            String companyName = TextUtils.isEmpty(history.getCompanyCn()) ? history.getCompanyEng() : history.getCompanyCn();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(companyName);
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
            historyViewHolder.companyView.setText(stringBuilder);

            String drugName = TextUtils.isEmpty(history.getDrugCnName()) ? history.getDrugEngName() : history.getDrugCnName();
            SpannableStringBuilder drugStringBuilder = new SpannableStringBuilder(drugName);
            historyViewHolder.nameView.setText(drugStringBuilder);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    // The detail screen reads the id under the "intent_drug_id" key, the same key
                    // DrugSearchAdapter uses.
                    bundle.putSerializable("intent_drug_id", history.getDrugId());
                    uiControler.toDrugDetail(bundle);
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.drug_list_item, null));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    class HistoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * clearView and historyLayout come from the shared drug_list_item layout and are made
         * visible only for the first row.
         */
        private TextView nameView, companyView, clearView;
        private RelativeLayout historyLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_drug_name);
            companyView = (TextView) itemView.findViewById(R.id.tv_drug_company);
            clearView = (TextView) itemView.findViewById(R.id.tv_clear);
            historyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_his);
        }
    }
}
