/*
 * Shows drug search results, highlighting the search keyword in each row's display text and
 * appending a cleaned approval code to the drug name. Tapping a row opens the drug detail screen.
 * Before that, it records the drug in the search history table through an ORMLite DAO, unless a
 * row with that drug id already exists. The DAO is fetched once in the constructor and shared by
 * every click handler.
 */
package com.solrolin.doctor.ui.drugsearch;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.drug.entity.DrugBySearch;
import com.solrolin.doctor.ui.drug.entity.DrugVo;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import utils.drug_ormlite.base.SqlOpenHelper;
import utils.drug_ormlite.entity.DrugSearchHistory;

public class DrugSearchAdapter extends BaseRecyclerViewAdapter<DrugBySearch> {

    /**
     * If the helper returns no DAO this stays null. Clicks then skip recording history but still
     * navigate.
     */
    private Dao<DrugSearchHistory, Integer> dao;


    public DrugSearchAdapter(Context context, List<DrugBySearch> list, boolean isPagerMode) {
        super(context, list, isPagerMode);
        dao = SqlOpenHelper.getHelper(context).getDshDao();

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
        if (holder instanceof DrugSearchViewHolder) {
            final DrugBySearch drug = list.get(position);
            String message = drug.getCoShowName();
            // A fresh SpannableString on each bind means no span from a recycled row carries over.
            final SpannableString sp = new SpannableString(message);
            // Only the first occurrence is coloured red. For the message "Aspirin Tablets" and the
            // keyword "pirin", start is 2 and end is 7, so characters 2 to 6 turn red.
            if (!TextUtils.isEmpty(drug.getKeyWord()) && message.contains(drug.getKeyWord())) {
                int start = message.indexOf(drug.getKeyWord());
                int end = start + drug.getKeyWord().length();
                sp.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }

            DrugSearchViewHolder drugSearchViewHolder = (DrugSearchViewHolder) holder;
            drugSearchViewHolder.companyView.setText(sp);
            if (TextUtils.isEmpty(drug.getApproveCode())) {
                drugSearchViewHolder.nameView.setText(drug.getCnName());

            } else {
                // Strips only the listed paragraph, list and line-break tags, and any other markup
                // is kept. For example, "<p>X1</p>" becomes "X1", so the name shows as cnName(X1).
                String approveCode = drug.getApproveCode().replaceAll("<p>", "").replaceAll("</p>", "")
                        .replaceAll("<ol>", "").replaceAll("</ol>", "")
                        .replaceAll("<li>", "").replaceAll("</li>", "")
                        .replaceAll("<br>", "").replaceAll("</br>", "").replaceAll("<br/>", "");
                drugSearchViewHolder.nameView.setText(drug.getCnName() + "(" + approveCode + ")");

            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Querying by "drugId" first keeps one history row per drug. A
                        // SQLException is only printed, and the navigation below still happens.
                        if (dao != null && dao.queryForEq("drugId", drug.getId()).size() <= 0) {
                            dao.createIfNotExists(DrugVo.getDrugSearchHistory(drug));
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("intent_drug_id", drug.getId());
                    uiControler.toDrugDetail(bundle);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DrugSearchViewHolder(LayoutInflater.from(context).inflate(R.layout.drug_list_item, null));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class DrugSearchViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, companyView;

        public DrugSearchViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_drug_name);
            companyView = (TextView) itemView.findViewById(R.id.tv_drug_company);
        }
    }
}
