/*
 * Lists DrugInfo search results as rows where the user can pick a drug or change its quantity.
 * Each tap updates the bound DrugInfo where needed and posts an FDQDrugEvent on the default RxBus,
 * code 17 for a row selection and 18 for a count change; the adapter keeps no cart of its own.
 * Count changes rebind the row with notifyItemChanged so the count and the minus button refresh.
 * When the context is FDQSeachDrugActivity, its cartDrugs list caps the number of distinct drugs
 * at 30.
 */
package com.solrolin.doctor.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugInfo;
import com.solrolin.doctor.ui.familydoctorquestion.entity.FDQDrugEvent;
import com.solrolin.doctor.ui.familydoctorquestion.view.activity.FDQSeachDrugActivity;
import com.solrolin.doctor.widget.customview.TagTextView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.rxbus.RxBus;
import com.rentaria.util.ImageManager;
import com.rentaria.util.NumberUtilsV2;
import com.rentaria.widget.ToastUtils;

import java.util.List;

public class DrugSearchAdapter extends BaseRecyclerViewAdapter<DrugInfo> {
    public DrugSearchAdapter(Context context, List<DrugInfo> list, boolean hasBottom, String type) {
        super(context, list, hasBottom);
    }
    public DrugSearchAdapter(Context context, List<DrugInfo> list, boolean hasBottom) {
        this(context, list, hasBottom, "TYPE_SEARCH");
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
        if (holder instanceof DrugSearchViewHolder) {
            final DrugInfo item = list.get(position);
            if (item != null) {

                // Prescription drugs (type "1") get the tag; other types, unknown ones included,
                // show plain name plus specification.
                switch (item.getDrugType()){
                    case "1":
                        setPrescriptionTag(item.getDrugName()+item.getDrugSpecification(), ((DrugSearchViewHolder) holder).drugNameView);
                        break;
                    case "0":
                    default:
                        ((DrugSearchViewHolder) holder).drugNameView.setText(item.getDrugName()+item.getDrugSpecification());

                        break;

                }
                DrugSearchViewHolder commonHolder = (DrugSearchViewHolder) holder;
                // The image view's tag holds the id of the drug whose picture it last loaded, so
                // rebinding the same drug, as after each count change, skips reloading the image.
                String tag = (String) commonHolder.headerImage.getTag();
                if (TextUtils.isEmpty(tag) || !item.getId().equals(tag)) {
                    // The tag is cleared before loading and set after, so it names the new drug
                    // only once its load has been started.
                    commonHolder.headerImage.setTag(null);
                    // Here pics must be non-null; an empty list loads an empty URL, leaving the
                    // mrt_icon_yao fallback image.
                    ImageManager.loadUrlHead(context, item.getPics().isEmpty() ? "" : ApiConstants.getDrugPicURL(item.getPics().get(0)), commonHolder.headerImage, R.mipmap.mrt_icon_yao);
                    commonHolder.headerImage.setTag(item.getId());
                }
                commonHolder.priceView.setText(formatPrice(context,item.getDrugPrice()));
                // The minus button and the count show only while the count is above 0, so at count
                // 0 there is no minus button to tap.
                commonHolder.reduceButton.setVisibility(item.getDrugCount()>0?View.VISIBLE:View.GONE);
                commonHolder.countView.setVisibility(item.getDrugCount()>0?View.VISIBLE:View.GONE);
                commonHolder.countView.setText(item.getDrugCount()+"");
                commonHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 17 reports a selection of this drug without changing its count.
                        RxBus.getDefault().post(new FDQDrugEvent(CODE_SELECT_DRUG,item));
                    }
                });
                commonHolder.reduceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lowers the count on the DrugInfo object itself, then posts code 18 and
                        // rebinds the row to show the new value.
                        item.setDrugCount(item.getDrugCount()-1);
                        RxBus.getDefault().post(new FDQDrugEvent(CODE_CHANGE_DRUG,item));
                        notifyItemChanged(position);
                    }
                });
                commonHolder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At most 30 different drugs may be in the cart; adding more of one already there is allowed
                        if (context instanceof FDQSeachDrugActivity) {
                            // The check runs only with 30 or more cart entries; e.g. with 30 drugs
                            // in the cart, adding one whose id is among them goes ahead, while a
                            // new one shows a toast and returns with its count unchanged.
                            if (((FDQSeachDrugActivity) context).cartDrugs != null && ((FDQSeachDrugActivity) context).cartDrugs.size() >= 30) {
                                boolean hasAdd=false;
                                for (DrugInfo info:((FDQSeachDrugActivity) context).cartDrugs){
                                    if (info.getId().equals(item.getId())) {
                                        hasAdd = true;
                                        break;
                                    }
                                }
                                if (!hasAdd){
                                    ToastUtils.getInstance(context).shortToast("您最多只能选择30种药品");
                                    return;
                                }
                            }
                        }
                            // Reached when the limit doesn't apply or the drug is already in the
                            // cart.
                            item.setDrugCount(item.getDrugCount()+1);
                            RxBus.getDefault().post(new FDQDrugEvent(CODE_CHANGE_DRUG,item));
                            notifyItemChanged(position);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fdq_drug_item, null);
        return new DrugSearchViewHolder(itemView);
    }

    class DrugSearchViewHolder extends RecyclerView.ViewHolder {
        private ImageView headerImage;
        private RelativeLayout itemLayout;
        private ImageView reduceButton;
        private TagTextView drugNameView;
        private ImageView addButton;
        private TextView priceView;
        private TextView countView;
        public DrugSearchViewHolder(View view) {
            super(view);
            headerImage = (ImageView) view.findViewById(R.id.iv_heade);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
            reduceButton = (ImageView) view.findViewById(R.id.iv_reduce);
            drugNameView = (TagTextView) view.findViewById(R.id.tv_drug_name);
            addButton = (ImageView) view.findViewById(R.id.iv_add);
            priceView = (TextView) view.findViewById(R.id.tv_price);
            countView = (TextView) view.findViewById(R.id.et_num);
        }
    }
    /**
     * Event codes carried by FDQDrugEvent: 17 for a row tap, 18 for a count change.
     */
    private static final int CODE_SELECT_DRUG=17;
    private static final int CODE_CHANGE_DRUG=18;


    /**
     * Same price formatting as in DrugDetailAdapter: zero shows "0", other values go through
     * NumberUtilsV2.div with 100 and 2, and text containing a dot has its first character and its
     * decimals shrunk to 0.8 size.
     */
    private static SpannableString formatPrice(Context context, double price){
        String word;
        if (price==0){
            word = String.format(context.getString(R.string.tv_rmb), "0");
        }else {
            word = String.format(context.getString(R.string.tv_rmb), ""+ NumberUtilsV2.div(price,100,2));
        }
        SpannableString sp = new SpannableString(word);
        if (word.contains(".")) {
            sp.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new RelativeSizeSpan(0.8f), word.indexOf("."), word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return sp;
        }else {
            return sp;
        }
    }
    /**
     * Throws ClassCastException unless the view is a TagTextView.
     */
    private void setPrescriptionTag(String content, TextView textView){
        ((TagTextView)textView).setTagAndContent("处方药",content);
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
