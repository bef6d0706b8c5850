/*
 * Shows chosen drugs with a name, price and count, plus add and reduce buttons that change each
 * DrugInfo's count in place. Every change is first written to the entity, then reported to the
 * DrugCountListener, then redrawn. Reducing a count to zero removes the drug from the base class
 * list. Prices go through formatPrice, which divides the stored value by 100 and shrinks the first
 * character and the decimal part.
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
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugInfo;
import com.rentaria.util.NumberUtilsV2;

import java.util.List;

public class DrugSelectAdapter extends BaseRecyclerViewAdapter<DrugInfo>{
    /**
     * May be null; counts still change and redraw without it.
     */
    private DrugCountListener listener;


    public DrugSelectAdapter(Context context, List<DrugInfo> data,
                            boolean isWarning,
                             DrugCountListener listener) {
        super(context, data, isWarning);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof DrugViewHolder) {
            final DrugInfo drug = list.get(position);
            if (drug != null) {
                final DrugViewHolder drugViewHolder = (DrugViewHolder) holder;
                drugViewHolder.nameText.setText(drug.getDrugName());
                drugViewHolder.priceText.setText(formatPrice(context, drug.getDrugPrice()));
                drugViewHolder.numText.setText(drug.getDrugCount() + "");
                // The reduce button and the count are hidden at zero, so a drug with no count
                // shows only its add button.
                drugViewHolder.reduceButton.setVisibility(drug.getDrugCount() > 0? View.VISIBLE : View.GONE);
                drugViewHolder.numText.setVisibility(drug.getDrugCount() > 0? View.VISIBLE : View.GONE);

                /**
                 * 删除药品
                 */
                drugViewHolder.reduceButton.setOnClickListener(v -> {
                    // The count is changed on the shared DrugInfo before the listener runs, so
                    // onReduce sees the new value. For example, a count of 1 is already 0 when
                    // onReduce is called.
                    drug.setDrugCount(drug.getDrugCount() - 1);
                    if (listener != null) {
                        listener.onReduce(drug);
                    }
                    // Above zero, only this row is redrawn. At zero, the drug leaves the list and
                    // the whole list is redrawn, because every later position shifts down by one.
                    // For example, removing index 1 from three items moves the former index 2 to
                    // index 1.
                    if (drug.getDrugCount() > 0) {
                        notifyItemChanged(position);
                    } else {
                        list.remove(drug);
                        notifyDataSetChanged();
                    }
                });

                /**
                 * 添加药品
                 */
                drugViewHolder.addButton.setOnClickListener(v -> {
                    // No upper limit is applied here; each tap adds one, and onAdd sees the new
                    // count.
                    drug.setDrugCount(drug.getDrugCount() + 1);
                    if (listener != null) {
                        listener.onAdd(drug);
                    }
                    notifyItemChanged(position);
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated against the parent without attaching it, so the layout's own params
        // are kept; the other adapters here pass null and set params by hand.
        View view = LayoutInflater.from(context).inflate(R.layout.select_drug_item, parent, false);
        return new DrugViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class DrugViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView addButton;
        private ImageView reduceButton;
        private TextView numText;
        private TextView priceText;
        private TextView nameText;

        public DrugViewHolder(View itemView)
        {
            super(itemView);
            addButton = itemView.findViewById(R.id.iv_add);
            reduceButton = itemView.findViewById(R.id.iv_reduce);
            numText = itemView.findViewById(R.id.tv_num);
            priceText = itemView.findViewById(R.id.tv_price);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }


    /**
     * Builds the price label. Zero is shown as "0"; any other value is divided by 100 through
     * NumberUtilsV2.div with 2 as its last argument, then placed into the tv_rmb string resource.
     */
    private SpannableString formatPrice(Context context, double price) {
        String temp;
        if (price == 0) {
            temp = String.format(context.getString(R.string.tv_rmb), "0");
        } else {
            temp = String.format(context.getString(R.string.tv_rmb), NumberUtilsV2.div(price, 100.0, 2) + "");
        }
        SpannableString s = new SpannableString(temp);
        // When a dot is present, the first character and everything from the dot to the end are
        // drawn at 0.8 size, and no span is set otherwise. For example, for the text "a12.5", "a"
        // and ".5" shrink while "12" stays full size.
        if (temp.contains(".")) {
            s.setSpan(new RelativeSizeSpan(0.8f), 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new RelativeSizeSpan(0.8f), temp.indexOf("."),
                    temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return s;
    }


    /**
     * Both callbacks fire after the count has changed; onReduce also fires for the drop to zero,
     * before the drug is removed from the list.
     */
    public interface DrugCountListener{
        void onReduce(DrugInfo drugInfo);

        void onAdd(DrugInfo drugInfo);
    }


    /**
     * There is one view type, so every drug uses select_drug_item.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
