/*
 * Shows body-data quota titles as a row of selectable tabs and highlights the one whose check flag
 * is set. Selection state lives in the list items. A click asks the hosting HealthDataInfoActivity
 * to load that quota's web page, then marks only the clicked item and rebinds every row. The
 * adapter works only when it is created with a HealthDataInfoActivity as its context.
 */
package com.solrolin.doctor.ui.bodydata.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.healthdata.entity.BodyDataListTitle;
import com.solrolin.doctor.ui.healthdata.view.activity.HealthDataInfoActivity;
import com.rentaria.api.rxjava.ApiConstants;

import java.util.List;

public class BodyDataAdapter extends BaseRecyclerViewAdapter<BodyDataListTitle> {



    private HealthDataInfoActivity activity;
    public BodyDataAdapter(Context context, List<BodyDataListTitle> list, boolean loadMore) {
        super(context, list, loadMore);

        // this.context is the inherited field filled by the super call, so the cast throws
        // ClassCastException for any other kind of context.
        activity = (HealthDataInfoActivity) this.context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof BodyDataViewHolder){
            final BodyDataViewHolder viewHolder = (BodyDataViewHolder)holder;
            viewHolder.titleView.setText(list.get(position).getQuotaName());
            viewHolder.titleView.setTag(position);

            // Both branches set both colors because recycled rows would otherwise keep the
            // previous tab's highlight.
            if(list.get(position).isCheck()){
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.tab_checked));
                viewHolder.divider.setBackgroundColor(context.getResources().getColor(R.color.tab_checked));
            }else {
                viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.tab_unchecked));
                viewHolder.divider.setBackgroundColor(context.getResources().getColor(R.color.tv_bg_gray_s4));
            }


            viewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = position;
                    // The motion-data page, with no id, loads only when the first tab has a null
                    // quotaId. Every other case loads the healthy-data page with the tab's id and
                    // name, including a later tab with a null id. Example: with tabs [no id, id
                    // A], tapping tab 0 opens the motion page and tapping tab 1 opens the healthy
                    // page for A.
                    if (pos==0){
                        if (list.get(pos).getQuotaId()==null){
                            activity.loadWebPage(null, ApiConstants.getH5Url("medcare/dest/client/newHealthEnter/showDataMotion.html"), false,null,position);
                        }else  if (list.get(position).getQuotaId()!=null){
                            activity.loadWebPage(list.get(position).getQuotaId(), ApiConstants.getH5Url("medcare/dest/client/newHealthEnter/showDataHealthy.html"), true,list.get(position).getQuotaName(),position);
                        }
                    }else {
                        activity.loadWebPage(list.get(position).getQuotaId(), ApiConstants.getH5Url("medcare/dest/client/newHealthEnter/showDataHealthy.html"), true,list.get(position).getQuotaName(),position);
                    }
                    // Clearing every flag before setting the clicked one leaves exactly one tab
                    // checked, and notifyDataSetChanged rebinds all rows so the old tab loses its
                    // color.
                    for (int i = 0;i<list.size();i++){
                        list.get(i).setCheck(false);
                    }
                    list.get(position).setCheck(true);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // With a null parent the root's XML layout size is ignored, and the layout manager's
        // default params apply instead.
        View view = LayoutInflater.from(context).inflate(R.layout.ahealth_bodydata_item, null);
        holder = new BodyDataViewHolder(view);

        return holder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class BodyDataViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View divider;
        public BodyDataViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_bodydata_item);
            divider = itemView.findViewById(R.id.item_view);
        }

    }
}
