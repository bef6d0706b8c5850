/*
 * Shows the media of a learning detail, either as still images laid out in alternating left and
 * right cells or, in select mode, as uniform video thumbnails with a play icon. The constructor
 * copies every item's image URL into imageUrls, and the preview screen receives that list. A tap
 * on a video thumbnail builds a Bundle through playVideo and hands it to uiControler.
 */
package com.solrolin.doctor.ui.learning.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.entity.LearningDetailMediaImage;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.MUtils;

public class DetailImageAdapter extends BaseRecyclerViewAdapter<LearningDetailMediaImage> {
    /**
     * Raw getImgUrl() values in list order, so a tapped position is also the index to open in the
     * preview.
     */
    private List<String> imageUrls;
    /**
     * Fixes the view type to 2, sizes each image to a third of the screen, shows the play icon,
     * and makes taps play a video.
     */
    private boolean selectMode = false;

    public DetailImageAdapter(Context context, List<LearningDetailMediaImage> list, boolean hasNext) {
        super(context, list, hasNext);
        // The loop reads list.size() and iterates list, so the list passed here must be non-null.
        imageUrls = new ArrayList<>(list.size());
        for(LearningDetailMediaImage li : list){
            imageUrls.add(li.getImgUrl());
        }
    }

    public DetailImageAdapter(Context context, List<LearningDetailMediaImage> list, boolean hasNext, boolean selectMode) {
        this(context, list, hasNext);
        this.selectMode = selectMode;
    }

    @Override
    public int getItemCount() {
        if (list == null) return 0;
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In select mode every cell uses the left layout. Otherwise positions alternate: 0, 1, 2
        // give types 2, 3, 2.
        if(selectMode){
            return 2;
        }
        if(position%2 > 0){
            return 3;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder == null){
            return;
        }
        final LearningDetailMediaImage media = list.get(position);
        if(holder instanceof DetailImageViewHolder){
            if(selectMode){
                // Width and height are each a third of the screen, e.g. a 1080×1920 screen gives
                // 360×640 cells.
                RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(MUtils.getScreenWidth(context) / 3, MUtils.getScreenHeight(context) / 3);
                ((DetailImageViewHolder) holder).image.setLayoutParams(parmas);
                // A local video path means getImgUrl() holds the cover. Otherwise the Aliyun cover
                // is used: as-is when it contains "http", resolved through getStaticResourceUrl
                // when it does not, and an empty string when it is missing.
                if(!TextUtils.isEmpty(media.getVisualPath())){
                    ImageManager.loadImageDetail(context, ApiConstants.getStaticResourceUrl(media.getImgUrl()), ((DetailImageViewHolder) holder).image, R.mipmap.defalt_img_small);
                }else {
                    ImageManager.loadImageDetail(context, TextUtils.isEmpty(media.getAliyunCoverUrl()) ? "" : (media.getAliyunCoverUrl().contains("http") ? media.getAliyunCoverUrl() : ApiConstants.getStaticResourceUrl(media.getAliyunCoverUrl())), ((DetailImageViewHolder) holder).image, R.mipmap.defalt_img_small);

                }
            }else {
                ImageManager.loadUrlHeadForLearning(context, ApiConstants.getStaticResourceUrl(media.getImgUrl()), ((DetailImageViewHolder) holder).image, R.mipmap.defalt_img_small, 234);
            }
            ((DetailImageViewHolder) holder).playIcon.setVisibility(selectMode? View.VISIBLE :View.GONE);
            ((DetailImageViewHolder)holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before any navigation, in both modes.
                    hiddenKeyBord();
                    if(selectMode){
                        // A local path is resolved to a full URL and played by URL. Otherwise only
                        // the Aliyun video id is passed.
                        if(!TextUtils.isEmpty(media.getVisualPath())){
                            playVideo("动态视频", ApiConstants.getStaticResourceUrl(media.getVisualPath()), null);
                        }else {
                            playVideo("动态视频", null, media.getAliyunVideoId());
                        }
                    }else {
                        Bundle bundle=new Bundle();
                        // Sends the whole URL list with the tapped position as the start index.
                        bundle.putSerializable("imageList", (Serializable) imageUrls);
                        bundle.putSerializable("imageIndex",position);
                        bundle.putSerializable("come_netease",false);
                        AppRouter.toImagePreview(context,bundle);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 2:
                return new DetailImageViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_detail_dynamic_image_left_item, null));
            case 3:
                return new DetailImageViewHolder(LayoutInflater.from(context).inflate(R.layout.learning_detail_dynamic_image_right_item, null));
            default:
                return null;

        }

    }
    private class DetailImageViewHolder extends BaseViewHolder {

        private ImageView image;

        private ImageView playIcon;

        public DetailImageViewHolder(View headerView) {
            super(headerView);
            image = headerView.findViewById(R.id.iv_content);
            playIcon = headerView.findViewById(R.id.iv_bf);
        }
    }
    /**
     * Only non-empty arguments become extras, so a call gets either INTENT_URL or INTENT_VIDEO_ID,
     * never both.
     */
    private void playVideo(String title,String url, String cloudId) {
        Bundle bundle = new Bundle();
        if(!TextUtils.isEmpty(title)){
            bundle.putString("INTENT_TITLE", title);
        }
        if(!TextUtils.isEmpty(url)){
            bundle.putString("INTENT_URL", url);
        }
        if(!TextUtils.isEmpty(cloudId)){
            bundle.putString("INTENT_VIDEO_ID", cloudId);
        }
        uiControler.toVideoPlay(bundle);
    }
}
