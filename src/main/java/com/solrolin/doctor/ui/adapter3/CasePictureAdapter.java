/*
 * Binds each CaseInfo to a picture row whose image is loaded from the static resource URL built by
 * ApiConstants, with the row's delete icon always hidden. Tapping a picture gathers the image URLs
 * of every item in the list and opens the image preview through AppRouter with that list and the
 * tapped position. There is a single view type and no extra footer row.
 */
package com.solrolin.doctor.ui.adapter3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfo;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CasePictureAdapter extends BaseRecyclerViewAdapter<CaseInfo> {
    private LayoutInflater inflater;

    public CasePictureAdapter(Context context, List<CaseInfo> listData, boolean isShowBottomView) {
        super(context, listData, isShowBottomView);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Counts only the list entries, so an empty list shows no rows and every position maps to
        // a CaseInfo.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof PictureViewHolder){
            PictureViewHolder viewHolder  = (PictureViewHolder) holder;
            // The item layout carries a delete icon; it is hidden on every bind, so pictures in
            // this list can only be viewed.
            viewHolder.deleteView.setVisibility(View.GONE);
            final String imgUrl = list.get(position).getImgUrl();
            ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(imgUrl), viewHolder.pictureView,R.mipmap.defalt_img_small);
            viewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The URL list is rebuilt at click time from the current list, while position
                    // is the value captured at bind time, so the two stay aligned only if the list
                    // has not changed since the last bind.
                    List<String> imageList = new ArrayList<String>();
                    for (CaseInfo caseInfo : list) {
                        imageList.add(caseInfo.getImgUrl());
                    }
                    // The cast is needed because the variable is typed as List; the object is an
                    // ArrayList, which implements Serializable.
                    bundle.putSerializable("imageList", (Serializable) imageList);
                    bundle.putSerializable("imageIndex", position);
                    // 跳转至查看病例图片界面
                    AppRouter.openImagePreview(context, bundle);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cause_add_picture_item, parent, false);
        return new PictureViewHolder(view);
    }

    class PictureViewHolder  extends RecyclerView.ViewHolder {
        private ImageView deleteView;
        private ImageView pictureView;

        public PictureViewHolder(View view) {
            super(view);
            deleteView = (ImageView) view.findViewById(R.id.iv_delete);
            pictureView = (ImageView) view.findViewById(R.id.iv_picture);
        }
    }
}
