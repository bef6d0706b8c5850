/*
 * Adapter for popup menu rows built on BaseRecyclerViewAdapter. Each row is inflated from
 * select_item_pup_item and bound to a PupItem's icon and text. A tap passes that PupItem to the
 * PupClickListener given at construction.
 */
package com.solrolin.doctor.widget.popupmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.widget.popupwindow.entity.PupItem;

import java.util.List;

/**
 * The rows of a popup menu (no footer); a tap hands the row to the click listener.
 */
public class PupAdapter extends BaseRecyclerViewAdapter<PupItem> {

    private final PupClickListener clickListener;

    public interface PupClickListener {
        void pupClick(PupItem item);
    }

    public PupAdapter(Context context, List<PupItem> list, boolean hasNext, PupClickListener clickListener) {
        // hasNext is passed to the base adapter unchanged.
        super(context, list, hasNext, false);
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because the RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item_pup_item, parent, false);
        return new PupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind sets a new click listener capturing this item, replacing the one from the
        // holder's previous row. A recycled row therefore never reports an old item.
        final PupItem item = list.get(position);
        PupViewHolder viewHolder = (PupViewHolder) holder;
        viewHolder.iconView.setImageResource(item.getImgRes());
        // getContext returns the row text, not an Android Context.
        viewHolder.nameView.setText(item.getContext());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; taps then do nothing.
                if (clickListener != null) {
                    clickListener.pupClick(item);
                }
            }
        });
    }

    static class PupViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;

        PupViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder instead of at every bind.
            iconView = (ImageView) itemView.findViewById(R.id.iv_pup_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_pup_name);
        }
    }
}
