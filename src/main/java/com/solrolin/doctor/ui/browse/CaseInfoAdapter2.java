/*
 * Binds CaseInfo rows into cause_within_item views, showing only rows whose status is AUDITED and
 * collapsing every other row with GONE. A shown row loads its thumbnail from the static resource
 * URL and shows the cause label only when a cause name is present. Tapping the thumbnail opens the
 * image browser with the image paths of every row and the tapped position. The rows and context
 * come from BaseRecyclerViewAdapter, and with a single view type every holder is a CaseViewHolder.
 */
package com.solrolin.doctor.ui.browse;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfo;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CaseInfoAdapter2 extends BaseRecyclerViewAdapter<CaseInfo> {

    /**
     * The rows and the status flag go to the base adapter; the list and context fields read below
     * are inherited from it.
     */
    public CaseInfoAdapter2(Context context, List<CaseInfo> list, boolean status) {
        super(context, list, status);
    }


    @Override
    public int getItemCount() {
        // Counts every row, including rows that onBindViewHolder later hides, so positions match
        // indexes into list.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CaseViewHolder) {
            CaseInfo caseInfo = list.get(position);
            // Only AUDITED rows become visible; a hidden row still occupies its adapter position.
            switch (caseInfo.getStatus()) {
                case PENDING_AUDIT:
                case RE_AUDIT:
                    holder.itemView.setVisibility(View.GONE);
                    break;
                case AUDITED:
                    holder.itemView.setVisibility(View.VISIBLE);
                    LogUtils.e("imgUrl---------------------",caseInfo.getImgUrl());
                    // The stored image path is resolved to a full URL by ApiConstants, with
                    // defalt_img_small as the placeholder.
                    ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(caseInfo.getImgUrl()), ((CaseViewHolder) holder).imageView, R.mipmap.defalt_img_small);
                    if (caseInfo.getDicCauseName()==null || TextUtils.isEmpty(caseInfo.getDicCauseName())){
                        ((CaseViewHolder) holder).typeLayout.setVisibility(View.GONE);
                    }else {
                        ((CaseViewHolder) holder).typeLayout.setVisibility(View.VISIBLE);
                        ((CaseViewHolder) holder).typeText.setText(caseInfo.getDicCauseName());
                    }

                    // Rebuilt on every bind from all rows, hidden ones included, so the bound
                    // position is also this row's index here; for rows A, B, C, tapping B sends
                    // [A, B, C] with index 1.
                    final List<String> imageUrls=new ArrayList<>();//显示在RecyclerView中的病例图片List

                    for (int i = 0; i < list.size(); i++) {
                        imageUrls.add(list.get(i).getImgUrl());
                    }


                    ((CaseViewHolder) holder).imageView .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle extras=new Bundle();
                            extras.putSerializable("imageList", (Serializable) imageUrls);
                            // position is captured from this bind, so the browser opens on this
                            // row's image within imageList.
                            extras.putSerializable("imageIndex", position);
                            AppRouter.openImageBrowse(context,extras);
                        }
                    });
                    break;
                case AUDIT_FAILURE:
                    holder.itemView.setVisibility(View.GONE);
                    break;
                case DEFAULT:
                    holder.itemView.setVisibility(View.GONE);
                    break;
                case DELETED:
                    holder.itemView.setVisibility(View.GONE);

                    break;
                // Covers NEW and any other status not listed above.
                default:
                    holder.itemView.setVisibility(View.GONE);
                    break;
            }
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root's layout params are dropped; the params set
        // next make each row full width and as tall as its content.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cause_within_item, null);
        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(p);
        return new CaseViewHolder(v);
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class CaseViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private RelativeLayout typeLayout;

        private TextView typeText;

        public CaseViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_content);
            typeLayout=(RelativeLayout)itemView.findViewById(R.id.rl_type);
            typeText=(TextView)itemView.findViewById(R.id.tv_checked_type);
        }
    }
}
