/*
 * Shows DoctorInfo rows in a RecyclerView, each with an avatar, name, job title, and hospital plus
 * section, and hands the tapped doctor to an ECGDoctorSelectView. onCreateViewHolder inflates one
 * row layout into a DoctorHolder, which looks up its four child views once. onBindViewHolder then
 * fills those views from list at the given position. Every row has view type 0 and the count comes
 * straight from list, so these overrides produce no extra row whatever showLoadMore is.
 */
package com.solrolin.doctor.ui.ecg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.docselector.entity.DoctorInfo;
import com.solrolin.doctor.ui.ecg.view.callback.ECGDoctorSelectView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;

import java.util.List;

public class DoctorSelectAdapter extends BaseRecyclerViewAdapter<DoctorInfo> {
    /**
     * Receives onDoctorSelected for the tapped row. It is called without a null check, so it must
     * be set before rows can be clicked.
     */
    private ECGDoctorSelectView listener;
    public DoctorSelectAdapter(Context context, List<DoctorInfo> list, boolean showLoadMore, ECGDoctorSelectView listener) {
        super(context, list, showLoadMore);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows instead of an exception.
        return list == null? 0: list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder == null){
            return;
        }
        // Holders of any other type are left as they are.
        if(holder instanceof DoctorHolder){
            DoctorInfo item = list.get(position);
            Context context = DoctorSelectAdapter.this.context;
            // ApiConstants turns the stored head image path into the address to load.
            // R.mipmap.default_doc_man is passed as the head image to fall back on.
            String imgUrl = ApiConstants.getStaticResourceUrl(item.getHeadImg());
            DoctorHolder viewHolder = (DoctorHolder) holder;
            ImageManager.loadUrlHead(context, imgUrl, viewHolder.headerView, R.mipmap.default_doc_man);
            viewHolder.nameView.setText(item.getName());
            // trim() is called on the job title directly, so every DoctorInfo bound here must
            // carry a non-null job title.
            viewHolder.jobView.setText(item.getJobTitle().trim());
            // Hospital and section share one line, separated by a tab. Through string
            // concatenation a null part prints as the text null.
            viewHolder.otherInfoView.setText(item.getHospName() + "\t" + item.getSection());
            // The click listener is set again on every bind, so a recycled row reports the doctor
            // it shows now, not the one it held before.
            holder.itemView.setOnClickListener(v -> listener.onDoctorSelected(item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout's root params. The next line puts
        // full-width, content-height RecyclerView params in their place.
        View view = LayoutInflater.from(context).inflate(R.layout.ecg_select_doctor_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DoctorHolder(view);
    }

    class DoctorHolder extends RecyclerView.ViewHolder{
        private CircleImageView headerView;
        private TextView nameView;
        private TextView jobView;
        private TextView otherInfoView;
        public DoctorHolder(View itemView) {
            super(itemView);
            headerView = itemView.findViewById(R.id.iv_header);
            nameView = itemView.findViewById(R.id.tv_name);
            jobView = itemView.findViewById(R.id.tv_job);
            otherInfoView = itemView.findViewById(R.id.tv_other_info);
        }
    }
}
