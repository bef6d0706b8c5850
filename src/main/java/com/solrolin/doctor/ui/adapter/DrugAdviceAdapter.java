/*
 * Binds each drug of a doctor's advice into a row that shows the drug name, an "x" count, a price
 * and a picture. Each holder is a DrugViewHolder, because getItemViewType returns 0 for every row
 * and onCreateViewHolder builds only that type. Prices go through formatPrice, which scales the
 * stored amount, fills the currency string resource and shrinks part of the text. Tapping any row
 * reports the adapter's single question id, not the tapped drug, to the listener passed in at
 * construction.
 */
package com.solrolin.doctor.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceInfo;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.NumberUtilsV2;

import java.util.List;

public class DrugAdviceAdapter extends BaseRecyclerViewAdapter<DocAdviceInfo.DocAdviceDrug> {

    private OnDrugClickListener listener;
    private String questionId;
    private boolean hidePrice;


    /**
     * questionId is shared by every row, and listener may be null, in which case taps do nothing.
     */
    public DrugAdviceAdapter(Context context, List<DocAdviceInfo.DocAdviceDrug> list, boolean changeAnim, String questionId, OnDrugClickListener listener, boolean hidePrice) {
        super(context, list, changeAnim);
        this.listener = listener;
        this.questionId = questionId;
        this.hidePrice = hidePrice;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null) {
            return;
        }
        if (viewHolder instanceof DrugViewHolder) {
            final DocAdviceInfo.DocAdviceDrug drug = list.get(position);
            DrugViewHolder holder = (DrugViewHolder) viewHolder;
            // Visibility is set on every bind because holders are recycled; a hidden price still
            // gets its text set below.
            holder.priceView.setVisibility(hidePrice ? View.GONE : View.VISIBLE);
            holder.drugNameView.setText(drug.getDrugInfos().getDrugName());
            // A count of 3 is shown as "x3".
            holder.drugNumView.setText("x" + drug.getDrugCount());
            holder.priceView.setText(formatPrice(context, drug.getDrugInfos().getDrugPrice()));
            // Only the first picture is used. With no pictures the default icon is shown, and
            // otherwise the first element becomes a URL.
            if (drug.getDrugInfos().getPics() == null || drug.getDrugInfos().getPics().isEmpty()) {
                holder.drugImageView.setImageResource(R.mipmap.mrt_icon_yao);
            } else {
                ImageManager.loadUrlHead(context, ApiConstants.getDrugPicURL(drug.getDrugInfos().getPics().get(0)), holder.drugImageView, R.mipmap.mrt_icon_yao);
            }
            // The click handler is replaced on each bind so a recycled row never keeps a stale
            // listener.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDrugClick(questionId);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fdq_his_drug_item, null);
        return new DrugViewHolder(view);
    }


    class DrugViewHolder extends RecyclerView.ViewHolder {

        private TextView drugNameView, drugNumView, priceView;
        private ImageView drugImageView;

        public DrugViewHolder(View itemView) {
            super(itemView);

            drugNameView = (TextView) itemView.findViewById(R.id.tv_drug_name);
            drugNumView = (TextView) itemView.findViewById(R.id.tv_drug_num);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            drugImageView = (ImageView) itemView.findViewById(R.id.iv_head);
        }
    }


    /**
     * A zero amount is written as "0", so it has no dot and gets no size spans; other amounts pass
     * through NumberUtilsV2.div(num, 100, 2) before being put into the tv_rmb format string.
     */
    private SpannableString formatPrice(Context context, double num) {
        String back = null;
        if (num == 0) {
            back = String.format(context.getString(R.string.tv_rmb), "0");

        } else {
            back = String.format(context.getString(R.string.tv_rmb), NumberUtilsV2.div(num, 100, 2) + "");
        }

        // shrink the currency sign and the decimal part
        SpannableString ss = new SpannableString(back);
        // Only text containing a dot is restyled: its first character and everything from the dot
        // to the end are drawn at 80% size.
        if (back.contains(".")) {
            ss.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new RelativeSizeSpan(0.8f), back.indexOf("."),
                    back.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * A single view type means every holder built here is a DrugViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Receives the adapter's question id when any drug row is tapped.
     */
    public interface OnDrugClickListener {
        void onDrugClick(String questionId);
    }
}
