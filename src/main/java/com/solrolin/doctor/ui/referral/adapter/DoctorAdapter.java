/*
 * Binds FriendVo doctors into rows that show avatar, name, job title, and hospital with section.
 * Tapping a row navigates through uiControler with that doctor in a bundle. Every position uses
 * the same view type and the count is the list size, so this adapter never produces a footer row.
 */
package com.solrolin.doctor.ui.referral.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.base.entityv1.FriendVo;
import com.rentaria.util.ImageManager;

import java.util.List;

public class DoctorAdapter extends BaseRecyclerViewAdapter<FriendVo> {

    public DoctorAdapter(Context context, List<FriendVo> list, boolean isVisibleFooter) {
        super(context, list, isVisibleFooter);
    }

    @Override
    public int getItemCount() {
        // Returns the plain list size, so the footer flag passed to the constructor adds no extra
        // row in this adapter.
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null == holder) {
            return;
        }

        if (holder instanceof FriendViewHolder) {
            final FriendVo bean = list.get(position);
            if (null == bean) {
                return;
            }
            FriendViewHolder sortViewHolder = (FriendViewHolder) holder;
            // The tag label is hidden on every bind, so no row in this adapter ever shows it.
            sortViewHolder.tagText.setVisibility(View.GONE);
            // ApiConstants turns the stored head image path into a full URL before it is loaded
            // into the avatar view.
            ImageManager.loadUrlImageDoc(context, ApiConstants.getStaticResourceUrl(bean.getHeadImg()), sortViewHolder.avatar, "");

            sortViewHolder.nameText.setText(bean.getName());
            // Job and hospital text are set only when non-empty. If they are empty, the text is
            // cleared so a recycled row does not keep the previous doctor's text.
            if (!TextUtils.isEmpty(bean.getJobTitle())) {
                sortViewHolder.jobText.setText(bean.getJobTitle());
            } else {
                sortViewHolder.jobText.setText("");
            }

            if (!TextUtils.isEmpty(bean.getHospName())) {
                // Hospital and section are joined with a tab into one line; hospital "A" and
                // section "B" give "A", a tab, then "B".
                sortViewHolder.hospText.setText(bean.getHospName() + "\t" + bean.getSection());
            } else {
                sortViewHolder.hospText.setText("");
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The FriendVo itself goes into the bundle under DOC_INFO, and destination
                    // code 17 is passed to navigate together with it.
                    bundle.putSerializable("DOC_INFO",bean);
                    uiControler.navigate(bundle,17);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without a parent, so the item layout's root size attributes are not
        // applied and RecyclerView supplies default layout params.
        return new FriendViewHolder(LayoutInflater.from(context).inflate(R.layout.doctor_list_item, null));

    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private TextView nameText;
        private TextView jobText;
        private TextView tagText;
        private TextView hospText;

        public FriendViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.img_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            jobText = (TextView) itemView.findViewById(R.id.tv_job);
            hospText = (TextView) itemView.findViewById(R.id.tv_hosp_info);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);
            ImageView moreImage = (ImageView) itemView.findViewById(R.id.iv_more);
        }
    }
}
