/*
 * Shows a hospital list with a refresh footer in the last position. Tapping a hospital posts a
 * SearchEventVo with type 3 and that hospital's id on RxBus instead of calling anything directly.
 */
package com.solrolin.doctor.ui.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.docselector.entity.HospVo;
import com.solrolin.doctor.ui.docselector.entity.SearchEventVo;
import com.rentaria.rxbus.RxBus;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * 医院列表数据适配器
 */
public class HospAdapter extends BaseRecyclerViewAdapter<HospVo> {

    public HospAdapter(Context context, List<HospVo> list, boolean isLoadMore) {
        super(context, list, isLoadMore);
    }

    // 最后一项为Footer(257)
    @Override
    public int getItemViewType(int position) {
        // The last adapter position always gets type 257. For example, if getItemCount returns 6,
        // positions 0 to 4 are hospitals and position 5 is the footer, so that last position is
        // never bound as a hospital.
        if (position + 1 == getItemCount()) {
            return 257;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null)
            return;

        // Footer holders fail this check and are left unbound.
        if (holder instanceof HospViewHolder) {

            final HospVo hospVo = list.get(position);

            ((HospViewHolder)holder).tvHospName.setText(hospVo.getName());

            holder.itemView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // The event carries the hospital id captured at bind time; RxBus subscribers
                    // decide what search to run.
                    RxBus.getDefault().post(new SearchEventVo(3, hospVo.getId(), null, null));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The footer is inflated from the parent's context and hospital rows from the adapter's
        // context. Both are inflated without a parent, so full-width, wrap-height params are set
        // explicitly.
        if (viewType == 257) {
            // 创建自定义刷新Footer
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.FILL_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.doc_selector_hosp_item, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.FILL_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new HospViewHolder(view);
        }
    }

    class HospViewHolder extends BaseViewHolder {
        private TextView tvHospName;

        public HospViewHolder(View view) {
            super(view);

            tvHospName = (TextView) view.findViewById(R.id.tv_hosp_name);
        }
    }

}
