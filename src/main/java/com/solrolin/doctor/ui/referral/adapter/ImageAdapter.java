/*
 * Shows a row for each image path followed by an add button, or only the images when the hide flag
 * is set. The add button asks for album permission and opens the album picker. Each image opens a
 * preview of the whole list at its index, and its delete button asks the hosting
 * StartReferralActivity to remove that entry before everything is redrawn. getList hands back the
 * list field itself, so the activity and the adapter work on the same list.
 */
package com.solrolin.doctor.ui.referral.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.referralservicemvp.view.activity.StartReferralActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;

import java.io.Serializable;
import java.util.List;

import utils.AlbumContentUtil;

/**
 * 引入图片的adapter
 */

public class ImageAdapter extends BaseRecyclerViewAdapter<String> {

    private LayoutInflater inflater;
    /**
     * When true, the add button and every delete button are hidden.
     */
    private boolean hideAddButton;

    public ImageAdapter(Context context, List<String> list, boolean visible,boolean hide) {
        super(context, list, visible);
        this.hideAddButton = hide;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemCount() {
        // With the add button shown, one extra position after the images holds it; for example,
        // two images give a count of three.
        if (hideAddButton){
            return list.size();
        }else {
            return list.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为添加图片按钮
        if (position + 1 == getItemCount()) {
            // The last position is typed 10000 even when the add button is hidden, and
            // onCreateViewHolder then still builds a picture row for it. For example, with two
            // images and the button hidden, position 1 gets type 10000 but shows the second image.
            return 10000;
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddImageViewHolder) {
            ((AddImageViewHolder) holder).addImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Album access is checked first. The album opens only after permission is
                    // granted, and a denial with a non-null list shows a toast naming the denied
                    // permissions.
                    TedPermissionUtils.checkAlbums(context, new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            //打开相册
                            AlbumContentUtil.openAlbum((Activity)context,9);
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            if (deniedPermissions != null) {
                                Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            });
        } else if (holder instanceof PictureViewHolder) {
            String pictureUrl = list.get(position);
            // Image paths are expanded to full URLs; the placeholder shows until loading ends, and
            // the fade animation is turned off.
            DrawableRequestBuilder builder = Glide.with(context).load(ApiConstants.getStaticResourceUrl(pictureUrl));
            builder.placeholder(R.mipmap.lszd_morenpicture);
            builder.dontAnimate();
            builder.into(((PictureViewHolder) holder).pictureView);
            ((PictureViewHolder) holder).pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The list field is cast to Serializable, so it must be a serializable List
                    // implementation such as ArrayList, or the cast fails.
                    bundle.putSerializable("imageList", (Serializable) list);
                    bundle.putSerializable("imageIndex", position);
                    AppRouter.showImagePreview(context, bundle);
                }
            });
            if (hideAddButton){
                ((PictureViewHolder) holder).deleteButton.setVisibility(View.GONE);
            }else {
                ((PictureViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);
            }
            ((PictureViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((StartReferralActivity) context).removeImage(position);

                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public List<String> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10000 && !hideAddButton) {
            View view = inflater.inflate(R.layout.add_image_item, parent, false);
            return new AddImageViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.cause_add_picture_item, parent, false);
            return new ImageAdapter.PictureViewHolder(view);
        }
    }

    /**
     * 添加图片按钮
     */
    class AddImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView addImageView;

        public AddImageViewHolder(View itemView) {
            super(itemView);
            addImageView = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        private ImageView deleteButton;
        private ImageView pictureView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_picture);
        }
    }
}
