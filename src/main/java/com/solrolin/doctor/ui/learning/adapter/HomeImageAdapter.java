/*
 * Shows at most three image thumbnails of a learning list entry. A tap opens the image preview
 * over a separate, possibly longer, list of all the entry's image URLs. The constructor builds
 * that URL list from imageList, not from the displayed list. For example, five images show three
 * cells, and tapping the third opens the preview at index 2 of all five.
 */
package com.solrolin.doctor.ui.learning.adapter;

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
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeImageAdapter extends BaseRecyclerViewAdapter<LearningDetailMediaImage> {

    /**
     * Raw getImgUrl() values from imageList. Tap positions index into this list.
     */
    private List<String> imageUrls;

    public HomeImageAdapter(Context context, List<LearningDetailMediaImage> list, boolean hasNext, List<LearningDetailMediaImage> imageList) {
        super(context, list, hasNext);
        imageUrls = new ArrayList<>();
        for (LearningDetailMediaImage li : imageList) {
            imageUrls.add(li.getImgUrl());
        }
    }

    @Override
    public int getItemCount() {
        // Caps the row count at three. Unlike the other adapters, list is read without a null
        // check.
        if (list.size() < 3) {
            return list.size();
        }
        return 3;
    }


    class HomeImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public HomeImageViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_content);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so onCreateViewHolder ignores viewType.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof HomeImageViewHolder) {
            LearningDetailMediaImage bean = list.get(position);
            // The thumbnail URL comes from the displayed list and is resolved through
            // getStaticResourceUrl, with the small default image as placeholder.
            ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(bean.getImgUrl()), ((HomeImageViewHolder) holder).image, R.mipmap.defalt_img_small, 234);
            ((HomeImageViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imageList", (Serializable) imageUrls);
                    bundle.putSerializable("imageIndex", position);
                    bundle.putSerializable("come_netease", false);
                    AppRouter.toImagePreview(context, bundle);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeImageViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_home_list_image_item_item, null));
    }

}
