/*
 * Renders a list of AddressEntity rows in a RecyclerView and returns the tapped entry to the
 * hosting screen. onCreateViewHolder inflates address_item into an AddressViewHolder, and
 * onBindViewHolder fills it with the key as the name, the address (hidden when empty) and a
 * divider (hidden on the final row). A tap calls finishWithAddress on the context, so the adapter
 * must be built with a LearningLocationActivityMvp as its context.
 */
package com.solrolin.doctor.ui.learning.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.entity.AddressEntity;
import com.solrolin.doctor.ui.learning.view.activity.LearningLocationActivityMvp;

import java.util.List;

public class AddressListAdapter extends BaseRecyclerViewAdapter<AddressEntity> {

    public AddressListAdapter(Context context, List<AddressEntity> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the root's layout parameters from the XML, so the next
        // line sets full width and wrapped height explicitly.
        View itemView = LayoutInflater.from(context).inflate(R.layout.address_item, null);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof AddressViewHolder) {
            AddressEntity address = list.get(position);
            if (address == null) {
                return;
            }

            final AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            addressViewHolder.nameView.setText(address.getKey());
            // Visibility is set in both branches because holders are recycled; an address view
            // hidden for one entry must be shown again for the next.
            if (TextUtils.isEmpty(address.getAddress())) {
                addressViewHolder.addressView.setVisibility(View.GONE);
            } else {
                addressViewHolder.addressView.setVisibility(View.VISIBLE);
                addressViewHolder.addressView.setText(address.getAddress());
            }
            // The context is cast on each tap, so a context of any other type fails with a
            // ClassCastException at tap time, not at construction.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LearningLocationActivityMvp) context).finishWithAddress(address);
                }
            });

            // Only the last row hides its divider; with 3 entries, positions 0 and 1 show it and
            // position 2 hides it.
            if (position == list.size() - 1) {
                addressViewHolder.dividerView.setVisibility(View.GONE);
            } else {
                addressViewHolder.dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView addressView;
        private TextView dividerView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            addressView = (TextView) itemView.findViewById(R.id.tv_address);
            dividerView = (TextView) itemView.findViewById(R.id.tv_devide);
        }
    }
}
