/*
 * Lists app services as cards with a logo, name, description, a price, a second figure derived
 * from the price, and an add button. onCreateViewHolder inflates the card and onBindViewHolder
 * fills it from the base class list. A tap on the add button passes that card's entity to the
 * OnServiceClickListener from the constructor. The adapter keeps no selection state of its own.
 */
package com.solrolin.doctor.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.AppServiceDetailEntity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

import utils.NumberUtils;

public class AppServiceAdapter extends BaseRecyclerViewAdapter<AppServiceDetailEntity>{
    /**
     * May be null; add taps are then ignored, because the null check runs when the tap happens,
     * not at bind time.
     */
    private OnServiceClickListener listener;


    public AppServiceAdapter(Context context, List<AppServiceDetailEntity> data,
                             boolean isWarning, OnServiceClickListener listener) {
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
        // Only AppServiceViewHolder instances are filled, and null entries are skipped.
        if (holder instanceof AppServiceViewHolder) {
            AppServiceDetailEntity entity = list.get(position);
            if (entity != null) {
                AppServiceViewHolder serviceViewHolder = (AppServiceViewHolder) holder;
                serviceViewHolder.nameText.setText(entity.getServiceName());
                serviceViewHolder.describeText.setText(entity.getServiceDetail());
                // NumberUtils formats the price with the pattern "#". The result is put into the
                // tv_chinese_money string resource and parsed as HTML, so markup in that resource
                // takes effect on screen.
                serviceViewHolder.priceText.setText(Html.fromHtml(String.format(context.getString(R.string.tv_chinese_money),
                        NumberUtils.formatDoubleVal("#", entity.getPrice()))));
                // zsText shows the price times doctor.diamondRate, formatted with the same "#"
                // pattern; a price of 30 with a rate of 10 gives a product of 300.
                serviceViewHolder.zsText.setText(NumberUtils.formatDoubleVal("#", entity.getPrice() * doctor.diamondRate));
                // The logo path becomes a full URL through ApiConstants.getStaticResourceUrl, with
                // banner_default as the fallback image.
                ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(entity.getServiceLogo()), serviceViewHolder.headImage, R.mipmap.banner_default);
                /**
                 * 点击添加服务
                 */
                serviceViewHolder.addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onServiceClick(entity);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fdq_appservice_item, null);
        // The view is inflated with a null parent, so it gets full width and wrapped height here.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new AppServiceViewHolder(view);
    }

    /**
     * Caches the card's six views, found once in the constructor.
     */
    class AppServiceViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView headImage;
        private ImageView addButton;
        private TextView nameText;
        private TextView describeText;
        private TextView zsText;
        private TextView priceText;

        public AppServiceViewHolder(View itemView)
        {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head);
            addButton = itemView.findViewById(R.id.iv_add);
            nameText = itemView.findViewById(R.id.tv_name);
            describeText = itemView.findViewById(R.id.tv_describe);
            zsText = itemView.findViewById(R.id.tv_zs);
            priceText = itemView.findViewById(R.id.tv_rmb);
        }
    }



    /**
     * Called with the entity of the card whose add button was tapped.
     */
    public interface OnServiceClickListener{
        void onServiceClick(AppServiceDetailEntity entity);
    }


    /**
     * There is one view type only, so every position uses the same card layout.
     */
    @Override
    public int getItemViewType(int viewType) {
        return 0;
    }
}
