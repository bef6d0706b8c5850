/*
 * Shows a list of doctor advice orders, one row per DocAdviceEntity, with an order number, the
 * user's head image and "name·time ago" line, a horizontal strip of drugs and a delete button.
 * onCreateViewHolder builds a row and onBindViewHolder fills it from the base class's list. A tap
 * on the row, or on any drug in the strip, goes through openDetail to uiControler with the
 * entity's id. The delete button hands the entity to the OnAdviceDeleteListener given to the
 * constructor, and this adapter never removes rows itself.
 */
package com.solrolin.doctor.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.familydoctorquestion.entity.DocAdviceEntity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.date.DateUtils;

import java.util.List;

public class AdviceAdapter extends BaseRecyclerViewAdapter<DocAdviceEntity>{
    /**
     * Receives delete taps; when null, delete buttons get no click handler from this adapter.
     */
    private OnAdviceDeleteListener listener;

    /**
     * data becomes the base class's list and isWarning is passed to the base class unchanged;
     * listener is kept for the delete buttons.
     */
    public AdviceAdapter(Context context, List<DocAdviceEntity> data,
                         boolean isWarning,
                         OnAdviceDeleteListener listener) {
        super(context, data, isWarning);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too; onBindViewHolder skips them without filling the row.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        // Only the holder type made by onCreateViewHolder is filled; any other holder is left
        // untouched.
        if (holder instanceof AdviceViewHolder) {
            DocAdviceEntity entity = list.get(position);
            if (entity != null) {
                AdviceViewHolder adviceViewHolder = (AdviceViewHolder) holder;
                adviceViewHolder.orderNumText.setText(entity.getOrderNo());
                // The head image and the "name·time ago" line are only filled when user info exists,
                // and cleared otherwise.
                if (entity.getUserInfo() != null) {
                    // The head path is turned into a full URL by
                    // ApiConstants.getStaticResourceUrl, and the gender is passed along to
                    // ImageManager with it.
                    ImageManager.loadUrlImageUser(context, ApiConstants.getStaticResourceUrl(entity.getUserInfo().getHeadUrl()),
                            adviceViewHolder.headImage, entity.getUserInfo().getGender());
                    adviceViewHolder.userInfoText.setText(entity.getUserInfo().getName() + "·" + DateUtils.timeAgoV2(entity.getOrderTime()));
                } else {
                    // Clearing is needed because holders are recycled: without it, a row with no
                    // user info would show the previous row's picture and name.
                    adviceViewHolder.headImage.setImageDrawable(null);
                    adviceViewHolder.userInfoText.setText("");
                }
                // The drug strip gets a new layout manager and adapter on every bind with drugs,
                // and no adapter otherwise. Its tap
                // opens the same detail as tapping the row itself.
                if (entity.getDrugList() != null && entity.getDrugList().size() > 0) {
                    // Horizontal and not reversed, so drugs run left to right in list order.
                    adviceViewHolder.drugList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    // The inner adapter gets isWarning false and this entity's own drug list.
                    adviceViewHolder.drugList.setAdapter(new BuyDrugAdapter(context, entity.getDrugList(), false, new BuyDrugAdapter.OnDrugClickListener() {
                        @Override
                        public void onItemClick() {
                            openDetail(entity);
                        }
                    }));
                } else {
                    // Removing the adapter empties the strip, so a recycled row does not keep
                    // showing another order's drugs.
                    adviceViewHolder.drugList.setAdapter(null);
                }

                /**
                 * 详情
                 */
                holder.itemView.setOnClickListener(v -> openDetail(entity));

                /**
                 * 删除
                 */
                if (listener != null) {
                    // The entity is passed rather than the position, and the adapter's list is
                    // left as is after the callback.
                    adviceViewHolder.deleteText.setOnClickListener(v -> listener.onDelete(entity));
                }

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fdq_advice_recode_item, null);
        // The view is inflated with a null parent, so params are set here.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return new AdviceViewHolder(view);
    }

    /**
     * Holds the five views looked up once per created row, so binding does not search the layout
     * again.
     */
    class AdviceViewHolder extends RecyclerView.ViewHolder
    {
        private TextView userInfoText;
        private TextView orderNumText;
        private ImageView headImage;
        private RecyclerView drugList;
        private TextView deleteText;

        public AdviceViewHolder(View itemView)
        {
            super(itemView);
            userInfoText = itemView.findViewById(R.id.tv_user_info);
            orderNumText = itemView.findViewById(R.id.tv_order_num);
            headImage = itemView.findViewById(R.id.iv_user_head);
            drugList = itemView.findViewById(R.id.rv_drug);
            deleteText = itemView.findViewById(R.id.tv_delete);
        }
    }



    /**
     * Callback for the delete button; receives the bound entity of that row.
     */
    public interface OnAdviceDeleteListener{
        void onDelete(DocAdviceEntity entity);
    }

    /**
     * 详情
     */
    private void openDetail(DocAdviceEntity entity){
        // openAdviceDetail receives only the entity id under the "ORDER_ID" key, nothing else from
        // the row.
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_ID", entity.getId());
        uiControler.openAdviceDetail(bundle);
    }

    /**
     * There is one view type, 0, so onCreateViewHolder ignores viewType and always builds the
     * advice row.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
