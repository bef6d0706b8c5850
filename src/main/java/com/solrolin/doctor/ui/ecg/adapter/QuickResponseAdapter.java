/*
 * Lists quick-reply templates in a RecyclerView, one line of text per template with a delete icon,
 * and forwards taps to an ECGQuickRespView. onCreateViewHolder builds each row as a
 * QuickResponseHolder, which looks up its two child views once. onBindViewHolder fills the row
 * from list by position. A tap on the row reports the template. A tap on the delete icon reports
 * the template together with its position.
 */
package com.solrolin.doctor.ui.ecg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.ecg.entity.ECGQuickRespTemplate;
import com.solrolin.doctor.ui.ecg.view.callback.ECGQuickRespView;

import java.util.List;

public class QuickResponseAdapter extends BaseRecyclerViewAdapter<ECGQuickRespTemplate> {
    /**
     * Called for both row taps and delete taps with no null check, so it must be non-null when
     * rows are shown.
     */
    private ECGQuickRespView listener;
    public QuickResponseAdapter(Context context, List<ECGQuickRespTemplate> list, boolean showLoadMore, ECGQuickRespView listener) {
        super(context, list, showLoadMore);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null? 0: list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null){
            return;
        }
        if(holder instanceof QuickResponseHolder){
            ECGQuickRespTemplate item = list.get(position);
            QuickResponseHolder viewHolder = (QuickResponseHolder) holder;
            viewHolder.contentView.setText(item.getContent());
            // position is the index at bind time. For the value passed to onTemplateDeleteClicked
            // to match list, rows must be bound again after items move or are removed.
            viewHolder.deleteView.setOnClickListener(v -> listener.onTemplateDeleteClicked(item, position));
            // Both listeners are reassigned on each bind, so a recycled row always points at the
            // template it currently shows.
            holder.itemView.setOnClickListener(v -> listener.onTemplateClicked(item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The null parent discards the root layout params from the XML. They are replaced on the
        // next line with full width and wrap content.
        View view = LayoutInflater.from(context).inflate(R.layout.ecg_quick_response_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new QuickResponseHolder(view);
    }

    class QuickResponseHolder extends RecyclerView.ViewHolder{
        private TextView contentView;
        private ImageView deleteView;
        public QuickResponseHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_quick_resp_content);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }
}
