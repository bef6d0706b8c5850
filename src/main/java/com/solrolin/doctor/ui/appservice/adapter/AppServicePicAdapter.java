/*
 * Shows service pictures followed by a trailing add button, lets the user preview or delete each
 * picture, and opens the album within an optional upload limit. getItemViewType marks the last
 * adapter position as the add slot, and onCreateViewHolder turns that type into the add layout.
 * onBindViewHolder fills every other position from list using the same index. Deleting a picture
 * removes it from list and, when the host is AppServiceApplyEditActivity, also from that
 * activity's servicePics, before the whole list is redrawn.
 */
package com.solrolin.doctor.ui.appservice.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;

import com.solrolin.doctor.R;
import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceDetail;
import com.solrolin.doctor.ui.appointmentservice.view.activity.AppServiceApplyEditActivity;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.AlbumContentUtil;

public class AppServicePicAdapter extends BaseRecyclerViewAdapter<AppServiceDetail.AppServicePics> {

    /**
     * Besides hiding the add icon, this limit sets the album pick count and the come_netease
     * preview flag below.
     */
    private int maxPicCount = 0;//图片参数最多允许用户上传的图片数，为0则不限制张数

    private LayoutInflater inflater;
    public AppServicePicAdapter(Context context, List<AppServiceDetail.AppServicePics> list, boolean isCheckedMode, int maxPicCount) {
        super(context, list, isCheckedMode);

        this.maxPicCount = maxPicCount;

        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getItemViewType(int position) {
        // Only the final adapter position gets type 100, and onCreateViewHolder tests the same
        // constant to choose the add layout, so the two must change together.
        if (position + 1 == getItemCount()) {
            return 100;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddPicViewHolder) {
            // The add icon stays visible while there is no limit or while slots remain. For
            // example, a limit of 3 with 2 pictures gives 3 - 2 = 1 > 0, so it is visible; with 3
            // pictures it gives 0 and the icon is hidden.
            if (maxPicCount == 0 || ((maxPicCount - list.size()) > 0)) {
                ((AddPicViewHolder) holder).addIcon.setVisibility(View.VISIBLE);
            } else {
                ((AddPicViewHolder) holder).addIcon.setVisibility(View.GONE);
            }

            ((AddPicViewHolder) holder).addIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Album access is checked first, and only a granted result opens the album; a
                    // denial does nothing. context is cast to Activity, so the adapter must be
                    // built with an Activity context.
                    TedPermissionUtils.checkAlbums(context, new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            if (maxPicCount == 0) {//选择图片个数
                                AlbumContentUtil.openAlbum(((Activity) context), 9);
                            } else {
                                // Only the remaining slots are passed, e.g. a limit of 5 with 2
                                // pictures lets the album pick 3.
                                AlbumContentUtil.openAlbum(((Activity) context), maxPicCount - list.size());
                            }
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {

                        }
                    });
                }
            });

        } else if (holder instanceof PicViewHolder) {
            final AppServiceDetail.AppServicePics pic = list.get(position);
            // Pictures whose isNeedUpData is true use imgUrl as it is, while the rest pass it
            // through ApiConstants.getStaticResourceUrl. The preview click below applies the same
            // rule, so thumbnail and preview addresses match.
            BitmapRequestBuilder builder = com.bumptech.glide.Glide.with(context).load(pic.isNeedUpData() ? pic.getImgUrl() : ApiConstants.getStaticResourceUrl(pic.getImgUrl())).asBitmap();
            builder.placeholder(R.mipmap.defalt_img_small);
            builder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            // Requests a 100 x 100 bitmap, shows the placeholder until it loads, and writes all
            // cache forms to disk.
            builder.override(100,100);
            builder.into(((PicViewHolder) holder).pictureView);
            ((PicViewHolder) holder).pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bun = new Bundle();
                    ArrayList<String> array = new ArrayList<>();
                    // Collects the address of every picture, not just the tapped one, so the
                    // preview receives the whole list together with the tapped index.
                    for(AppServiceDetail.AppServicePics appServicePics : list){
                        array.add(appServicePics.isNeedUpData() ? appServicePics.getImgUrl() : ApiConstants.getStaticResourceUrl(appServicePics.getImgUrl()));
                    }
                    bun.putSerializable("imageList", array);
                    bun.putSerializable("imageIndex",position);
                    // True whenever an upload limit is set, false when uploads are unlimited.
                    bun.putSerializable("come_netease",maxPicCount == 0 ? false : true);
                    AppRouter.startImagePreview(context,  bun);
                }
            });

            ((PicViewHolder) holder).pictureView.setBackgroundResource(0);
            ((PicViewHolder) holder).deleteIcon.setImageResource(R.mipmap.bl_btn_sc);
            ((PicViewHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time. The notifyDataSetChanged below
                    // rebinds every row, which replaces these listeners with ones holding the
                    // shifted positions.
                    final AppServiceDetail.AppServicePics data = list.get(position);
                    list.remove(position);

                    // Every servicePics entry with an equal imgUrl is removed through the
                    // iterator, so duplicates sharing that URL go too. Other hosts only lose the
                    // adapter entry.
                    if (context instanceof AppServiceApplyEditActivity) {
                        for(Iterator<AppServiceDetail.AppServicePics> it = ((AppServiceApplyEditActivity)context).servicePics.iterator();it.hasNext();){
                            AppServiceDetail.AppServicePics p = it.next();
                            if (p.getImgUrl().equals(data.getImgUrl())) {
                                it.remove();
                            }
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 100) {
            View view = inflater.inflate(R.layout.add_image_item, parent, false);
            return new AddPicViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.cause_add_picture_item, parent, false);
            return new PicViewHolder(view);
        }
    }


    /**
     * Holds the add icon from add_image_item, used only for the trailing position.
     */
    class AddPicViewHolder extends RecyclerView.ViewHolder {

        private ImageView addIcon;
        public AddPicViewHolder(View itemView) {
            super(itemView);
            addIcon = itemView.findViewById(R.id.iv_add);
        }
    }

    /**
     * Holds the picture and its delete icon from cause_add_picture_item.
     */
    class PicViewHolder extends RecyclerView.ViewHolder {

        private ImageView deleteIcon;
        private ImageView pictureView;

        public PicViewHolder(View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            pictureView = itemView.findViewById(R.id.iv_picture);
        }
    }
}
