/*
 * Fills the horizontal drug strip inside an advice row, one picture per DocAdviceEntity.BuyDrug.
 * The picture comes from the first pic of the drug info, and the name appears only when the strip
 * holds exactly one drug. A tap on any item calls OnDrugClickListener.onItemClick with no
 * arguments, so the owner decides what the tap means; AdviceAdapter uses it to open the advice
 * detail.
 */
package com.solrolin.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceEntity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

/**
 * Package-private, so only classes in this package can construct it.
 */
class BuyDrugAdapter extends BaseRecyclerViewAdapter<DocAdviceEntity.BuyDrug>{
    /**
     * Item taps go here; when null, items get no click handler.
     */
    private OnDrugClickListener listener;

    public BuyDrugAdapter(Context context,
                          List<DocAdviceEntity.BuyDrug> data,
                          boolean isWarning,
                          OnDrugClickListener listener) {
        super(context, data, isWarning);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof BuyDrugViewHolder) {
            DocAdviceEntity.BuyDrug buyDrug = list.get(position);
            // Items without drug info are not bound at all.
            if (buyDrug != null && buyDrug.getDrugInfov() != null) {
                // Only the first picture is used. A null or empty pics list loads an empty URL with the
                // default drug icon.
                ImageManager.loadUrlHead(context, buyDrug.getDrugInfov().getPics() == null || buyDrug.getDrugInfov().getPics().isEmpty() ? "" : ApiConstants.getDrugPicURL(buyDrug.getDrugInfov().getPics().get(0)),
                        ((BuyDrugViewHolder)holder).picture, R.mipmap.mrt_icon_yao);
                // The size check is on the whole list, not the item. With one drug its name is
                // shown; with two or more, every name is hidden and only pictures remain.
                if (list.size() == 1) {
                    ((BuyDrugViewHolder)holder).nameText.setVisibility(View.VISIBLE);
                    ((BuyDrugViewHolder)holder).nameText.setText(buyDrug.getDrugInfov().getDrugName());
                } else {
                    ((BuyDrugViewHolder)holder).nameText.setVisibility(View.GONE);
                }
                // onItemClick takes no arguments, so the owner cannot tell which drug was tapped.
                if (listener != null) {
                    holder.itemView.setOnClickListener(v -> listener.onItemClick());
                }

            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so layout params are set by hand. Both
        // directions wrap, so each picture keeps its own width in the strip.
        View view = LayoutInflater.from(context).inflate(R.layout.fdq_advice_drug_item, null);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new BuyDrugViewHolder(view);
    }

    /**
     * Holds the picture and name views of one strip item.
     */
    class BuyDrugViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView picture;
        private TextView nameText;

        public BuyDrugViewHolder(View itemView)
        {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_drug);
            nameText = itemView.findViewById(R.id.tv_drug_name);

        }
    }



    interface OnDrugClickListener{
        void onItemClick();
    }



    /**
     * There is one view type, so onCreateViewHolder always builds the same item.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
