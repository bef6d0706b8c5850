/*
 * Renders the refresh row of a learning list: it claims entities flagged as refresh items,
 * inflates a full-width row, and on tap posts a LearningHomeReFreshRxPost with the code 200 on
 * RxBus for whatever listener reloads the list.
 */
package com.solrolin.doctor.ui.learning.dynamicvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.learning.share.BaseListAdapter;
import com.solrolin.doctor.ui.learning.entity.LearningHomeReFreshRxPost;
import com.solrolin.doctor.ui.learning.entity.ListDetailEntity;
import com.rentaria.rxbus.RxBus;

import java.util.List;

public class RefreshItemDelegate extends BaseListAdapter<List<ListDetailEntity>> {

    class RefreshViewHolder extends RecyclerView.ViewHolder {

        public RefreshViewHolder(View itemView) {
            super(itemView);
        }
    }

    private Context context;

    public RefreshItemDelegate(Context context){
        this.context = context;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListDetailEntity> items, int position) {
        // Matches only entities flagged as refresh items, so such an entity never reaches a
        // content delegate.
        if (items.get(position).isRefreshItem()){
            return true;
        }else{
            return false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.learning_home_list_refresh_item,null);
        // The view is inflated without a parent, which drops the root layout params from the XML,
        // so full width and wrapped height are set here.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RefreshViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListDetailEntity> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (holder == null){
            return;
        }
        if (holder instanceof RefreshViewHolder){
            // A new listener is set on each bind, replacing the one on a recycled view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getDefault().post(new LearningHomeReFreshRxPost(200));
                }
            });
        }
    }
}
