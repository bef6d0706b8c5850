/*
 * Shows AddOrSelectMenuItem entries as rows of an icon and a label in a RecyclerView, and each row
 * runs the click listener carried by its own entry. onCreateViewHolder inflates one row layout,
 * and the inner holder caches its two views. onBindViewHolder then copies the entry's image
 * resource and text into those views. Every position reports view type 0, so one holder type
 * serves all rows.
 */
package com.solrolin.doctor.ui.doctor_im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.doctor_im.uientity.AddOrSelectMenuItem;

import java.util.List;

public class IMMenuAdapter extends BaseRecyclerViewAdapter<AddOrSelectMenuItem> {
    public IMMenuAdapter(Context context, List<AddOrSelectMenuItem> list) {
        super(context, list, false);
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
        if (holder instanceof IMMenuAdapter.ItemViewHolder) {
            final AddOrSelectMenuItem menuItem = list.get(position);
            IMMenuAdapter.ItemViewHolder itemViewHolder = (IMMenuAdapter.ItemViewHolder) holder;
            itemViewHolder.img_head.setImageResource(menuItem.imageResId);
            itemViewHolder.tv_item_text.setText(menuItem.text);
            // The listener is set on every bind, so it replaces the one left from the row's
            // previous entry when RecyclerView reuses the holder; a null listener in the entry
            // clears it.
            holder.itemView.setOnClickListener(menuItem.itemClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_add_friend_for_hosp_item, null);
        return new IMMenuAdapter.ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_head;
        private TextView tv_item_text;

        public ItemViewHolder(View view) {
            super(view);
            img_head = (ImageView) view.findViewById(R.id.img_head);
            tv_item_text = (TextView) view.findViewById(R.id.tv_item_text);
        }
    }
}
