/*
 * Shows a list of DoctorInfo rows with one item layout, loading each doctor's head image from a
 * URL built by ApiConstants. Tapping a row hands that doctor to the hosting screen through
 * onDoctorSelected. This means the context passed to the constructor must be a
 * SelectRecommendDoctorActivityMvp, or the cast in the click listener fails.
 */
package com.solrolin.doctor.ui.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.loginmvp.entity.DoctorInfo;
import com.solrolin.doctor.ui.loginmvp.view.activity.SelectRecommendDoctorActivityMvp;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

/**
 * ============================================================================
 * 医生列表 适配器
 * ============================================================================
 */

public class DoctorAdapter extends BaseRecyclerViewAdapter<DoctorInfo> {

    public DoctorAdapter(Context context, List<DoctorInfo> list, boolean hasMore) {
        super(context, list, hasMore, false);
    }

    @Override
    public int getItemCount() {
        // Counts straight from the list, so the list must be non-null. HospitalAdapter returns 0
        // for a null list instead.
        return this.list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every holder comes from onCreateViewHolder as a
        // DoctorViewHolder and the instanceof check in onBindViewHolder always passes for them.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Inflating with a null parent drops the root's XML layout_* attributes. For that reason,
        // full width and wrap-content height are set on the view explicitly below.
        View view = LayoutInflater.from(this.context).inflate(R.layout.select_recommend_doctor_item, null);
        holder = new DoctorViewHolder(view);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        if (holder instanceof DoctorViewHolder) {
            // The row's DoctorInfo is captured as final so the click listener created during this
            // bind reports exactly this doctor.
            final DoctorInfo info = list.get(position);
            String headImageUrl = ApiConstants.getStaticResourceUrl(info.getHeadImg());
            // The sex value is passed through to ImageManager together with the view and the
            // resolved URL.
            ImageManager.loadUrlImageDoc(context, headImageUrl, ((DoctorViewHolder) holder).headerImage, info.getSex());
            ((DoctorViewHolder) holder).nameText.setText(info.getName());
            ((DoctorViewHolder) holder).jobText.setText(info.getJobTitle());
            ((DoctorViewHolder) holder).hospitalText.setText(info.getHospName() + "\t" + info.getSection());
            // 绑定点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // Each bind replaces the listener, so after recycling, a tap reports the doctor
                // currently shown in that row, not the one shown earlier.
                @Override
                public void onClick(View v) {
                    ((SelectRecommendDoctorActivityMvp) context).onDoctorSelected(info);
                }
            });
        }
    }

    /**
     * Looks up the four row views once per holder, so binding does no repeated findViewById calls.
     */
    class DoctorViewHolder extends RecyclerView.ViewHolder {
        private ImageView headerImage;
        private TextView  nameText;
        private TextView  jobText;
        private TextView  hospitalText;

        public DoctorViewHolder(View view) {
            super(view);
            headerImage = (ImageView) view.findViewById(R.id.ci_doc_header);
            nameText = (TextView) view.findViewById(R.id.tv_doc_name);
            jobText = (TextView) view.findViewById(R.id.tv_doc_job);
            hospitalText = (TextView) view.findViewById(R.id.tv_doc_hospital);
        }
    }

}
