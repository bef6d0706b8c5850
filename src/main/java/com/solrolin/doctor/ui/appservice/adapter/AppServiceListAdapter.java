/*
 * Lists the doctor's services followed by one footer row. Positions 0 to size-1 bind
 * AppServiceList entries, and the last position, typed 257, inflates the refresh footer. Each
 * service row shows a status label and background from ReviewStatus, the name (tagged when the
 * status is 3 and the charge type is online), description, comment count, logo, team, price, that
 * price multiplied by doctor.diamondRate, and the score. Tapping a row passes the service id under
 * INTENT_APPSERVICE_ID to uiControler.goAppServiceDetail.
 */
package com.solrolin.doctor.ui.appservice.adapter;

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
import com.solrolin.doctor.ui.appointmentservice.entity.AppServiceList;
import com.solrolin.doctor.ui.appservice.status.ReviewStatus;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.widget.RatingBarView;
import com.solrolin.doctor.widget.customview.TagTextView;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

import utils.NumberUtils;

public class AppServiceListAdapter extends BaseRecyclerViewAdapter<AppServiceList> {
    public AppServiceListAdapter(Context context, List<AppServiceList> list, boolean hasMoreData) {
        super(context, list, hasMoreData);
    }

    @Override
    public int getItemCount() {
        // One extra position is reserved for the footer, so an empty list still yields a count of
        // 1 and shows only the footer.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 3 services the count is 4, position 3 gives 257,
        // and positions 0 to 2 give 1.
        if (position + 1 == getItemCount()) {
            return 257;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            return;
        }
        // The footer holder is not a ListViewHolder, so it is skipped here and list.get is never
        // called with a position equal to the size.
        if (viewHolder instanceof ListViewHolder) {
            final AppServiceList service = list.get(position);
            if (service != null) {
                ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
                listViewHolder.statusView.setText(ReviewStatus.getLabelByCode(service.getStatus()));
                listViewHolder.statusView.setBackgroundResource(ReviewStatus.getBgResByCode(service.getStatus()));
                // The online tag is added only when the status code is 3 and chargeType equals
                // "type_online"; TextUtils.isEmpty also covers a null chargeType before equals is
                // called.
                if(service.getStatus() == 3 && !TextUtils.isEmpty(service.getChargeType()) &&
                        service.getChargeType().equals("type_online")){
                    listViewHolder.nameView.setTextWithTag("线上",service.getServiceName());
                }else{
                    listViewHolder.nameView.setText(service.getServiceName());
                }

                listViewHolder.describeView.setText(service.getServiceDetail());
                listViewHolder.commentCount.setText(String.format(context.getString(R.string.tv_app_service_comments), service.getCommentNum()));
                ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(service.getServiceLogo()), listViewHolder.headImage, R.mipmap.mr_fw_dt);
                listViewHolder.teamNameView.setText(String.format(context.getString(R.string.tv_app_service_team), service.getBodyTypeName(), service.getBodyName()));
                // The plain price uses the "#.##" pattern; the next line multiplies it by
                // doctor.diamondRate and uses "#", so a price of 12.5 with a rate of 10 gives 125.
                listViewHolder.rmbPriceView.setText(String.format(context.getString(R.string.tv_service_money), NumberUtils.formatDoubleVal("#.##",service.getPrice())));
                listViewHolder.zsPriceView.setText(NumberUtils.formatDoubleVal("#",service.getPrice() * doctor.diamondRate));
                // The score is formatted with "#" and parsed to int for the rating bar; parseInt
                // throws if the formatted text is not a plain integer.
                listViewHolder.ratingBar.setRating(Integer.parseInt(NumberUtils.formatDoubleVal("#",service.getScore())), true);
            }
            // The listener is attached even when service is null, and onClick then ignores the
            // tap; setting it on every bind also replaces the listener left by the row's previous
            // item.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (service == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("INTENT_APPSERVICE_ID", service.getId());
                    uiControler.goAppServiceDetail(bundle);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 257:
                // The footer is inflated with the parent's context and item rows with the
                // adapter's; both get layout params by hand because they are inflated without a
                // parent.
                View footerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.refresh_footer, null);
                footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new BaseRecyclerViewAdapter.FooterViewHolder(footerView);
            case 1:
                View itemView = LayoutInflater.from(this.context).inflate(R.layout.app_service_apply_item, null);
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new ListViewHolder(itemView);
        }
        // Reached only for a view type other than 257 or 1, which getItemViewType never returns.
        return null;
    }

    class ListViewHolder extends RecyclerView.ViewHolder {
        private ImageView headImage;
        private TagTextView nameView;
        private TextView commentCount;
        private TextView describeView;
        private TextView teamNameView;
        private TextView zsPriceView;
        private TextView rmbPriceView;
        private TextView statusView;
        private RatingBarView ratingBar;

        public ListViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.iv_head);
            nameView = view.findViewById(R.id.tv_name);
            commentCount = view.findViewById(R.id.tv_comment_count);
            describeView = view.findViewById(R.id.tv_describe);
            teamNameView = view.findViewById(R.id.tv_team_name);
            zsPriceView = view.findViewById(R.id.tv_zs);
            rmbPriceView = view.findViewById(R.id.tv_rmb);
            statusView = view.findViewById(R.id.tv_status);
            ratingBar = view.findViewById(R.id.rbv_score);
        }
    }
}
