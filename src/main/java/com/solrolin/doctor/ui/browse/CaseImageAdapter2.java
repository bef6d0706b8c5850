/*
 * Shows the images of one case as tiles, each carrying its audit status, with an add tile in the
 * last position. Binding a tile loads its image URL, sets the status badge and cause name
 * according to AuditStatus, and adds deletion for any status other than AUDITED. Deleting removes
 * the entry here and then calls removeImage on the hosting CaseDetailActivityMvp with the same
 * index, so the adapter must be used inside that activity. Tapping a tile opens the preview over
 * the URLs of all entries.
 */
package com.solrolin.doctor.ui.browse;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.AppRouter;
import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.audit.AuditStatus;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.casemanagementmvp.entity.CaseInfo;
import com.solrolin.doctor.ui.casemanagementmvp.view.activity.CaseDetailActivityMvp;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;
import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import utils.AlbumContentUtil;

public class CaseImageAdapter2 extends BaseRecyclerViewAdapter<CaseInfo> {
    private LayoutInflater inflater;

    public CaseImageAdapter2(Context context, List<CaseInfo> list, boolean isEdit) {
        super(context, list, isEdit);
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
    public List<CaseInfo> getList() {
        return list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TedPermissionUtils.checkAlbums(context, new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            // Always requests up to 9 picks, whatever number of images the case
                            // already has.
                            AlbumContentUtil.openAlbum((Activity) context,9);
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {
                            // The denied list is shown in a short toast. A null list shows
                            // nothing.
                            if (deniedPermissions != null)
                                Toast.makeText(context, "Permission Denied\n" + deniedPermissions.toString(),
                                        Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }else if(holder instanceof CaseImageViewHolder) {
            String fileName = list.get(position).getImgUrl();
            // Rebuilt on every bind from the current list, so the preview index lines up with the
            // tile position even after earlier deletions.
            List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CaseInfo caseInfo = list.get(i);
                imageUrls.add(caseInfo.getImgUrl());
            }
            // The stored image URL is turned into a full static resource URL before loading, and
            // the small default image is used as the placeholder.
            ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(fileName), ((CaseImageViewHolder)holder).pictureView, R.mipmap.defalt_img_small);
            ((CaseImageViewHolder)holder).pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle data = new Bundle();
                    data.putSerializable("imageList", (Serializable) imageUrls);
                    data.putSerializable("imageIndex", position);
                    AppRouter.openImagePreview(context, data);
                }
            });
            ImageView statusIcon = ((CaseImageViewHolder)holder).statusIcon;
            // Puts back the icon the layout started with, because a reused holder may still show
            // the error icon set in the failure branch.
            statusIcon.setImageDrawable(((CaseImageViewHolder)holder).defaultStatusIcon);

            switch (list.get(position).getStatus()){
                case AUDITED:
                    ((CaseImageViewHolder)holder).deleteButton.setVisibility(View.GONE);
                    ((CaseImageViewHolder)holder).statusLayout.setVisibility(View.VISIBLE);
                    // An audited image without a cause name shows no status row at all. Otherwise
                    // the row shows the name and the delete button is hidden.
                    if(TextUtils.isEmpty(list.get(position).getDicCauseName()))
                        ((CaseImageViewHolder)holder).statusLayout.setVisibility(View.GONE);
                    else
                        ((CaseImageViewHolder) holder).causeNameView.setText(list.get(position).getDicCauseName());
                    break;
                // The row is hidden and then shown again, so it ends visible with the "new" label
                // and a visible delete button.
                case NEW:
                    ((CaseImageViewHolder)holder).statusLayout.setVisibility(View.GONE);
                    ((CaseImageViewHolder)holder).deleteButton.setVisibility(View.VISIBLE);
                    ((CaseImageViewHolder)holder).statusLayout.setVisibility(View.VISIBLE);
                    ((CaseImageViewHolder)holder).causeNameView.setText(context.getString(R.string.new_));
                    break;
                // Both failed and default images show the error icon with an empty label and
                // remain deletable.
                case AUDIT_FAILURE:
                case DEFAULT:
                    ((CaseImageViewHolder)holder).deleteButton.setVisibility(View.VISIBLE);
                    ((CaseImageViewHolder)holder).causeNameView.setText("");
                    ((CaseImageViewHolder)holder).statusLayout.setVisibility(View.VISIBLE);
                    statusIcon.setImageResource(R.mipmap.icon_cw);
                    break;
                // Any other status hides the status row and leaves the delete button as it was.
                default:
                    ((CaseImageViewHolder)holder).statusLayout.setVisibility(View.GONE);
                    break;
            }
            // audited images cannot be deleted
            if(list.get(position).getStatus() != AuditStatus.AUDITED){
                ((CaseImageViewHolder)holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The local list shrinks first and is redrawn, and only then is the
                        // activity told to remove the same index from its own data. Both lists
                        // must share one order for this to work.
                        list.remove(position);
                        notifyDataSetChanged();
                        ((CaseDetailActivityMvp)context).removeImage(position);
                    }
                });
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 100) {
            View view = inflater.inflate(R.layout.add_image_item, parent, false);
            return new AddViewHolder(view);
        }

        View view = inflater.inflate(R.layout.cause_add_picture_item, parent, false);
        return new CaseImageViewHolder(view);
    }

    class CaseImageViewHolder extends RecyclerView.ViewHolder{
        private ImageView deleteButton;
        private ImageView pictureView;
        private ImageView statusIcon;
        private Drawable defaultStatusIcon;
        private TextView causeNameView;
        private RelativeLayout statusLayout;

        public CaseImageViewHolder(View itemView) {
            super(itemView);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
            pictureView = (ImageView) itemView.findViewById(R.id.iv_picture);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
            // Captures the drawable from the layout once, so later binds can restore it after
            // replacing the icon.
            defaultStatusIcon = statusIcon.getDrawable();
            statusLayout = (RelativeLayout) itemView.findViewById(R.id.rl_status_info);
            causeNameView = (TextView) itemView.findViewById(R.id.tv_cause_dic_name);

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
