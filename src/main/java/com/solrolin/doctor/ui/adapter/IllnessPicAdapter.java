/*
 * Shows at most the first three illness pictures of a list, loading each from its static resource
 * URL with a default banner as fallback. Tapping a picture opens the image preview with the full
 * list of image URLs and the tapped position as its index. The URL list is copied from the entries
 * once in the constructor, so later changes to the adapter's list do not reach the preview.
 */
package com.solrolin.doctor.ui.adapter;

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
import com.solrolin.doctor.ui.familydoctorquestion.entity.ImageEntity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IllnessPicAdapter extends BaseRecyclerViewAdapter<ImageEntity> {

    /**
     * Holds every entry's raw image URL, not only the three shown, so the preview can page through
     * all of them.
     */
    private List<String> imageUrls = new ArrayList<>();

    public IllnessPicAdapter(Context context, List<ImageEntity> list, boolean changeAnim) {
        super(context, list, changeAnim);
        for (ImageEntity entity : list) {
            imageUrls.add(entity.getImgUrl());
        }
    }

    @Override
    public int getItemCount() {
        // A list of five pictures gives three rows; a list of two gives two.
        return Math.min(list.size(), 3);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null) {
            return;
        }
        // only the first three pictures are bound
        if (position >= 3) {
            return;
        }
        if (viewHolder instanceof PicViewHolder) {
            ImageEntity entity = list.get(position);
            ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(entity.getImgUrl()), ((PicViewHolder) viewHolder).picImageView, R.mipmap.banner_default);
        }
        // The preview bundle carries the URL list under "imageList", the tapped position under
        // "imageIndex" and false under "come_netease".
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("imageList", (Serializable) imageUrls);
                bundle.putSerializable("imageIndex", position);
                bundle.putSerializable("come_netease", false);
                AppRouter.startImagePreview(context, bundle);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the item layout's own size
        // parameters apply.
        View view = LayoutInflater.from(context).inflate(R.layout.illness_pic_item, parent, false);
        return new PicViewHolder(view);
    }


    class PicViewHolder extends RecyclerView.ViewHolder {

        private ImageView picImageView;

        public PicViewHolder(View itemView) {
            super(itemView);
            picImageView = (ImageView) itemView.findViewById(R.id.iv_illness_pic);
        }
    }

    /**
     * Every row uses the same type, so each holder is a PicViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

}
