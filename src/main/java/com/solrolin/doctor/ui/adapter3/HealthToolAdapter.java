/*
 * Lists health tools by name. Tapping a row opens the health tool page with the tool's name as
 * title, its risk type, a fixed calculation page URL and the user id given to the constructor.
 * There is no footer row.
 */
package com.solrolin.doctor.ui.adapter3;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.patientv2.entity.HelthData;
import com.rentaria.api.rxjava.ApiConstants;

import java.util.List;

public class HealthToolAdapter extends BaseRecyclerViewAdapter<HelthData> {
    private String userId;
    public HealthToolAdapter(Context context, List<HelthData> datas, boolean isShowBottomView, String userId) {
        super(context, datas, isShowBottomView);
        this.userId=userId;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder across positions; onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null){
            return;
        }
        if(holder instanceof ToolViewHolder){
            final HelthData item = list.get(position);
            // A null entry gets no text or click listener, leaving the row as inflated.
            if (item != null) {
                ToolViewHolder viewHolder = (ToolViewHolder) holder;
                viewHolder.nameView.setText(item.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("web_title",   item.getName() );
                        // Uses healthTestTypeId when it is non-empty, otherwise healthTestType
                        // turned into a string; e.g. an empty id with type 3 sends "3".
                        bundle.putSerializable("risk_type", TextUtils.isEmpty(item.getHealthTestTypeId())?item.getHealthTestType()+"":item.getHealthTestTypeId());
                        // The URL is the same for every tool; tools are told apart only by
                        // risk_type and web_title.
                        bundle.putSerializable("web_url",   ApiConstants.getRequestUrl("medcare/dest/client/medCalculation/index.html") );
                        bundle.putSerializable("user_id",   userId );
                        uiControler.openHealthTool(bundle);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hosp_tool_item, parent, false);
        return new HealthToolAdapter.ToolViewHolder(view);
    }

    class ToolViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;

        public ToolViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

}
