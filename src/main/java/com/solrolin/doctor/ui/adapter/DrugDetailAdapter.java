/*
 * Shows a read-only list of drugs whose element type depends on displayMode: modes 71 and 73
 * expect DrugInfo items, mode 72 expects DocAdviceEntity.BuyDrug items, and any other mode binds
 * nothing but the price visibility. onBindViewHolder fills the name, picture, usage, dosage, count
 * and price of each row and hides the divider on the last row. A tap on a row builds a list of
 * DrugInfo and opens the drug detail page at the tapped index through openDrugList. Prices are
 * divided by 100 before display.
 */
package com.solrolin.doctor.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceEntity;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DrugInfo;
import com.solrolin.doctor.widget.customview.TagTextView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.NumberUtilsV2;

import java.util.ArrayList;
import java.util.List;

import utils.NumberUtils;

public class DrugDetailAdapter extends BaseRecyclerViewAdapter {

    /**
     * Set once in the constructor; it decides both the cast applied to list items and the row
     * colours, so it must match the list's element type.
     */
    private int displayMode;//模式,查看常规开药和推荐开药不同

    /**
     * When true, the price view is gone on every row whatever the mode.
     */
    private boolean hidePrice;//这块记录是否隐藏价格

    /**
     * The list is raw because its element type changes with displayMode.
     */
    public DrugDetailAdapter(Context context, List list, boolean hasBottom, int displayMode, boolean hidePrice) {
        super(context, list, hasBottom);
        this.hidePrice = hidePrice;
        this.displayMode = displayMode;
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
        if (holder instanceof DrugDetailViewHolder) {
            DrugDetailViewHolder commonHolder = (DrugDetailViewHolder) holder;
            // Applied before the switch, so it holds even for modes the switch doesn't handle.
            commonHolder.priceView.setVisibility(hidePrice ? View.GONE : View.VISIBLE);

            switch (displayMode) {
                case 71:
                case 73://常规开药
                    commonHolder.itemLayout.setBackgroundResource(R.color.tv_bg_white_s1);
                    commonHolder.divider.setBackgroundResource(R.color.tv_bg_gray_s2);
                    // Mode 73 keeps the count to one line; mode 71 allows two.
                    if (displayMode == 73) {
                        commonHolder.numView.setMaxLines(1);
                    } else {
                        commonHolder.numView.setMaxLines(2);
                    }

                    // In these modes a list item must be a DrugInfo, or the cast throws
                    // ClassCastException.
                    DrugInfo drugInfo = (DrugInfo) list.get(position);
                    if (drugInfo != null) {
                        // Drug type "1" gets the prescription tag in front of name plus
                        // specification; "0" and any other value show plain text.
                        switch (drugInfo.getDrugType()) {
                            case "1":
                                setPrescriptionTag(drugInfo.getDrugName()+drugInfo.getDrugSpecification(), ((DrugDetailViewHolder) holder).infoTag);
                                break;
                            case "0":
                            default:
                                ((DrugDetailViewHolder) holder).infoTag.setText(drugInfo.getDrugName()+drugInfo.getDrugSpecification());
                                break;

                        }
                        // When pics is null or empty, an empty URL is passed instead of calling
                        // getDrugPicURL. R.mipmap.mrt_icon_yao is the fallback image.
                        ImageManager.loadUrlHead(context, drugInfo.getPics() != null && !drugInfo.getPics().isEmpty() ? ApiConstants.getDrugPicURL(drugInfo.getPics().get(0)) : "", commonHolder.drugImage, R.mipmap.mrt_icon_yao);
                        commonHolder.usageView.setText(String.format(context.getString(R.string.tv_drug_user), drugInfo.getAttendingFunctions()));
                        commonHolder.wayView.setText(String.format(context.getString(R.string.tv_drug_user_num), drugInfo.getDrugUsage()));
                        commonHolder.numView.setText("×" + drugInfo.getDrugCount());
                        // formatPrice divides the raw price by 100 and shrinks the currency sign
                        // and decimals.
                        commonHolder.priceView.setText(formatPrice(context,drugInfo.getDrugPrice()));
                        // The last row hides its divider; other rows must set it visible again
                        // because holders are recycled.
                        if (position == list.size() - 1) {
                            commonHolder.divider.setVisibility(View.GONE);
                        } else {
                            commonHolder.divider.setVisibility(View.VISIBLE);
                        }
                    }

                    // The list already holds DrugInfo, so it is passed whole and the detail page
                    // starts at this position.
                    commonHolder.itemLayout.setOnClickListener(v -> {
                        openDrugList(position, (ArrayList) list);
                    });
                    break;
                case 72: //推荐开药
                    // Mode 72 swaps the background and divider colours used by the regular modes
                    // and always limits the count to one line.
                    commonHolder.itemLayout.setBackgroundResource(R.color.tv_bg_gray_s2);
                    commonHolder.divider.setBackgroundResource(R.color.tv_bg_white_s1);
                    commonHolder.numView.setMaxLines(1);

                    // Rows are filled only when both the BuyDrug and its getDrugInfov() are
                    // non-null.
                    final DocAdviceEntity.BuyDrug item = (DocAdviceEntity.BuyDrug) list.get(position);
                    if (item != null && item.getDrugInfov() != null) {
                        switch (item.getDrugInfov().getDrugType()) {
                            case "1":
                                // Unlike modes 71 and 73, the name here also includes the drug
                                // unit between name and specification.
                                setPrescriptionTag(item.getDrugInfov().getDrugName()+item.getDrugInfov().getDrugUnit()+item.getDrugInfov().getDrugSpecification(), ((DrugDetailViewHolder) holder).infoTag);
                                break;
                            case "0":
                            default:
                                ((DrugDetailViewHolder) holder).infoTag.setText(item.getDrugInfov().getDrugName()+item.getDrugInfov().getDrugUnit()+item.getDrugInfov().getDrugSpecification());
                                break;

                        }
                        ImageManager.loadUrlHead(context, item.getDrugInfov().getPics() != null && !item.getDrugInfov().getPics().isEmpty() ? ApiConstants.getDrugPicURL(item.getDrugInfov().getPics().get(0)) : "", commonHolder.drugImage, R.mipmap.mrt_icon_yao);
                        commonHolder.usageView.setText(String.format(context.getString(R.string.tv_drug_user), item.getDrugInfov().getAttendingFunctions()));
                        commonHolder.wayView.setText(String.format(context.getString(R.string.tv_drug_user_num), item.getDrugInfov().getDrugUsage()));
                        commonHolder.numView.setText("×" + item.getDrugCount());
                        // Shows the line total, not the unit price: unit price times count,
                        // divided by 100, through NumberUtils.formatDoubleVal into the
                        // tv_chinese_money template, which is parsed as HTML; e.g. a unit price of
                        // 250 and a count of 3 give 750, then divided by 100 before formatting.
                        commonHolder.priceView.setText(Html.fromHtml(String.format(context.getString(R.string.tv_chinese_money),NumberUtils.formatDoubleVal(item.getDrugUnitPrice()*item.getDrugCount()/100))));
                        if (position == list.size() - 1) {
                            commonHolder.divider.setVisibility(View.GONE);
                        } else {
                            commonHolder.divider.setVisibility(View.VISIBLE);
                        }
                    }

                    commonHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unwraps each BuyDrug into its DrugInfo so openDrugList receives the
                            // same element type as in the regular modes; the list is built at tap
                            // time from the adapter's current contents.
                            ArrayList<DrugInfo> drugInfoList=new ArrayList<>();
                            for (DocAdviceEntity.BuyDrug drug:(ArrayList<DocAdviceEntity.BuyDrug>)list){
                                drugInfoList.add(drug.getDrugInfov());
                            }
                            openDrugList(position, drugInfoList);
                        }
                    });
                    break;

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.fdq_drug_detail_item, null);
        return new DrugDetailViewHolder(itemView);
    }

    class DrugDetailViewHolder extends RecyclerView.ViewHolder {

        private TagTextView infoTag;
        private RelativeLayout itemLayout;
        private TextView usageView;
        private TextView wayView;
        private TextView numView;
        private TextView priceView;
        private ImageView drugImage;
        private View divider;

        public DrugDetailViewHolder(View view) {
            super(view);
            infoTag = (TagTextView) view.findViewById(R.id.tv_drug_info);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
            usageView = (TextView) view.findViewById(R.id.tv_drug_use);
            wayView = (TextView) view.findViewById(R.id.tv_drug_way);
            numView = (TextView) view.findViewById(R.id.tv_drug_num);
            priceView = (TextView) view.findViewById(R.id.tv_drug_price);
            drugImage = (ImageView) view.findViewById(R.id.iv_drug);
            divider = (View) view.findViewById(R.id.view_devide);
        }
    }

    /**
     * Puts the DrugInfo list under druglist and the start index under CURRENT_NUM, then calls
     * uiControler.goToDrugDetail.
     */
    private void openDrugList(int position, ArrayList<DrugInfo> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("druglist", list);
        bundle.putSerializable("CURRENT_NUM", position);
        uiControler.goToDrugDetail(bundle);
    }


    /**
     * The view must be a TagTextView or the cast fails; the fixed tag text 处方药 is shown before the
     * content.
     */
    private void setPrescriptionTag(String content, TextView textView) {
        ((TagTextView) textView).setTagAndContent("处方药", content);
    }
    /**
     * A price of exactly 0 is written as "0" in the tv_rmb template; any other value is passed
     * with 100 and 2 to NumberUtilsV2.div. If the resulting text contains a dot, its first
     * character and everything from the first dot to the end are drawn at 0.8 size; otherwise it
     * is returned unstyled.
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
     * One view type for all rows; displayMode, not the view type, decides how rows look.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
