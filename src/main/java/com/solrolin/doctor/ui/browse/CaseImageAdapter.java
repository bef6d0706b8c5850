/*
 * Shows a grid of image paths followed by one add tile in the last position, in two modes chosen
 * by maxCount. With maxCount 0 the paths are turned into static resource URLs and the album picker
 * allows up to 9 picks. With a limit, the paths are used as they are, and the picker and add tile
 * reflect how many slots are left. Tapping an image opens the shared preview with the whole list.
 * Deleting removes the path here and also from the selection list of the hosting activity, when
 * that activity is one of the two handled types.
 */
package com.solrolin.doctor.ui.browse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.learning.view.activity.LearningCreatActivityMvp;
import com.solrolin.doctor.ui.patientv2.view.activity.AddFirstInfoActivity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.LogUtils;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import utils.AlbumContentUtil;

public class CaseImageAdapter extends BaseRecyclerViewAdapter<String> {
    private LayoutInflater inflater;
    /**
     * The limit on picked images. 0 means no limit mode (server URLs, a fixed pick count of 9).
     * Any other value caps the list and switches to local path display and darker styling.
     */
    private int maxCount = 0;

    public CaseImageAdapter(Context context, List<String> list, boolean isEdit, boolean isTrueName) {
        super(context, list, isEdit);
        inflater = LayoutInflater.from(context);

    }

    /**
     * The only constructor that sets a limit. The other constructor leaves maxCount at 0.
     */
    public CaseImageAdapter(Context context, List<String> list, boolean isEdit, boolean isTrueName, int maxCount) {
        super(context, list, isEdit);
        this.maxCount = maxCount;
        inflater = LayoutInflater.from(context);
    }

    // the last position holds the "add image" button
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount())
            return 100;
        else
            return 0;
    }

    @Override
    public List<String> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        LogUtils.e("=================img==========" + list.size());
        if (holder instanceof AddViewHolder) {
            // Hides the add tile once the list is full. For example, maxCount 9 with 9 paths gives
            // 0 and the tile is hidden. With 4 paths it gives 5 and the tile stays visible.
            if (maxCount != 0 && maxCount - list.size() <= 0) {
                ((AddViewHolder) holder).addButton.setVisibility(View.GONE);
            } else {
                ((AddViewHolder) holder).addButton.setVisibility(View.VISIBLE);
            }

            ((AddViewHolder) holder).addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TedPermissionUtils.checkAlbums(context, new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // Asks the album for only the remaining slots when a limit is set. For
                            // example, maxCount 9 with 3 images already picked opens it for 6.
                            // Without a limit it always offers 9. The context must be an Activity
                            // for this cast.
                            AlbumContentUtil.openAlbum((Activity) context, maxCount == 0 ? 9 : maxCount - list.size());
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {

                        }
                    });

                }
            });
        } else if (holder instanceof PictureViewHolder) {
            String fileName = list.get(position);
            // without a limit the list holds server paths, otherwise the paths are used as they are
            if (maxCount == 0) {
                fileName = ApiConstants.getStaticResourceUrl(fileName);
            }

            // Decodes the image as a bitmap, shows the small default image while loading, caches
            // both the source and the resized result on disk, and resizes to 100 by 100 before
            // putting it into the tile.
            com.bumptech.glide.BitmapRequestBuilder loadBuilder = Glide.with(context).load(fileName).asBitmap();
            loadBuilder.placeholder(R.mipmap.defalt_img_small);
            loadBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
            loadBuilder.override(100, 100);
            loadBuilder.into(((PictureViewHolder) holder).pictureView);
            ((PictureViewHolder) holder).pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle data = new Bundle();
                    // The preview gets the adapter's own list and the tapped index, so it shows
                    // the same paths this grid holds.
                    data.putSerializable("imageList", (Serializable) list);
                    data.putSerializable("imageIndex", position);
                    // The preview flag is true only when a limit is set, matching the mode that
                    // uses local paths.
                    data.putSerializable("come_netease", maxCount==0? false : true);
                    AppRouter.openImagePreview(context, data);
                }
            });
            // Both the background and the delete icon are set on every bind because holders are
            // reused between the two states.
            if (maxCount == 0) {
                ((PictureViewHolder) holder).pictureView.setBackgroundResource(0);
                ((PictureViewHolder) holder).deleteButton.setImageResource(R.mipmap.bl_btn_sc);
            } else {
                ((PictureViewHolder) holder).pictureView.setBackgroundResource(R.color.tv_bg_black_s7);
                ((PictureViewHolder) holder).deleteButton.setImageResource(R.mipmap.icon_gb);
            }
            ((PictureViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The path is read before removal so that the same string can then be removed
                    // from the host activity's list.
                    String path = list.get(position);
                    list.remove(position);
                    if (context instanceof LearningCreatActivityMvp) {
                        // An Iterator is used so entries can be removed while looping. Every entry
                        // equal to the path is dropped, including duplicates.
                        Iterator<String> iterator = ((LearningCreatActivityMvp) context).selectedImages.iterator();
                        while (iterator.hasNext()) {
                            String tempPath = iterator.next();
                            if (tempPath.equals(path)) {
                                iterator.remove();
                            }
                        }
                    } else if (context instanceof AddFirstInfoActivity) {
                        Iterator<String> iterator = ((AddFirstInfoActivity) context).imagPathList.iterator();
                        while (iterator.hasNext()) {
                            String tempPath = iterator.next();
                            if (tempPath.equals(path)) {
                                iterator.remove();
                            }
                        }
                    }
                    // Rebinding everything also rebuilds the click listeners, so the positions
                    // they hold match the shortened list.
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 100 is the type getItemViewType gives the last position, so that slot gets the add
        // layout and every other slot gets a picture tile.
        if (viewType == 100) {
            View view = inflater.inflate(R.layout.add_image_item, parent, false);
            return new AddViewHolder(view);
        }
        View view = inflater.inflate(R.layout.cause_add_picture_item, parent, false);
        return new PictureViewHolder(view);
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;
        private ImageView deleteButton;

        public PictureViewHolder(View itemView) {
            super(itemView);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_picture);
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        private ImageView addButton;

        public AddViewHolder(View itemView) {
            super(itemView);
            addButton = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }
}
