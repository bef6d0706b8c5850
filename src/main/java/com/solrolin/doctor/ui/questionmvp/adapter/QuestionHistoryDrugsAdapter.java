/*
 * Shows at most four rows of drugs. When there are more than three drugs, the fourth row's
 * contents are replaced by an ellipsis marker. Each other row shows a shortened name and
 * specification, the count, and the price divided by 100 to two decimals with a "¥" prefix. The
 * mente flag hides the price. Tapping any row calls DocAdviceCallBack.
 */
package com.solrolin.doctor.ui.questionmvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.questionmvp.entity.QuestionHistoryDrugEntity;
import com.rentaria.util.NumberUtilsV2;

import java.util.List;

class QuestionHistoryDrugsAdapter extends BaseRecyclerViewAdapter<QuestionHistoryDrugEntity> {


    /**
     * The same list given to the superclass, kept here. Its size is read on every count, so later
     * changes to the list show up on the next refresh.
     */
    private List<QuestionHistoryDrugEntity> list;
    private boolean mente;

    private DocAdviceCallBack callBack;

    public QuestionHistoryDrugsAdapter(Context context, List<QuestionHistoryDrugEntity> list, boolean mente,DocAdviceCallBack callBack) {
        super(context, list, false);
        this.list = list;
        this.mente = mente;
        this.callBack=callBack;
    }

    @Override
    public int getItemCount() {
        // Caps the rows at four, for example 2 drugs give 2 rows, 3 give 3, and 5 give 4.
        return list.size() > 3 ? 4 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same value for every position, so all rows share one view type and the
        // single layout.
        return list.size() > 3 ? 4 : list.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the root layout params from the XML are dropped.
        View itemView = LayoutInflater.from(context).inflate(R.layout.im_doc_advice_item, null);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder == null)
            return;
        if (holder instanceof ItemViewHolder) {
            // The fourth row first binds the real fourth drug and is then overwritten. Visibility
            // is reset to VISIBLE first because a recycled holder may come from the ellipsis row.
            // A null name or specification would throw in the length checks below.
            QuestionHistoryDrugEntity bean = list.get(position);
            ((ItemViewHolder) holder).tv_drug_info.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).tv_count.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).tv_name.setText(bean.getDrugName().length() > 6 ? bean.getDrugName().substring(0, 6) + "..." : bean.getDrugName());
            ((ItemViewHolder) holder).tv_drug_info.setText(bean.getDrugSpecification().length() > 10 ? bean.getDrugSpecification().substring(0, 10) + "..." : bean.getDrugSpecification());
            ((ItemViewHolder) holder).tv_count.setText("x" + bean.getDrugCount());
            ((ItemViewHolder) holder).tv_price.setText("¥" + NumberUtilsV2.div(bean.getDrugPrice(), 100.0, 2));
            ((ItemViewHolder) holder).tv_price.setVisibility(mente ? View.GONE : View.VISIBLE);

            // Applies only to the fourth row when more than three drugs exist. It hides the detail
            // and count and clears the price.
            if (list.size() > 3 && position == 3) {
                ((ItemViewHolder) holder).tv_drug_info.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_count.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_name.setText("······");
                ((ItemViewHolder) holder).tv_price.setText("");
            }

            // The whole row is clickable, and the ellipsis row fires the same callback.
            holder.itemView.setOnClickListener(new View.OnClickListener() {  //点击医嘱单
                @Override
                public void onClick(View v) {
                    // The callback may be null, in which case a tap does nothing.
                    if(callBack!=null){
                        callBack.DocCallBack();
                    }
                }
            });
        }

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_drug_info;
        private TextView tv_count;
        private TextView tv_price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_drug_info = (TextView) itemView.findViewById(R.id.tv_drug_info);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }


    /**
     * Implemented by the owner of the adapter to react to a tap on the prescription rows.
     */
    interface DocAdviceCallBack {
        void DocCallBack();
    }

}
