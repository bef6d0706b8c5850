/*
 * Shows a list of account transactions, one row per ExchangeDetailEntity, with a footer row while
 * hasNext is set. comeFrom decides which amounts a row shows: 1 uses the money and surplus-money
 * fields, and 2 uses the voucher fields with a diamond suffix. getItemViewType and
 * onCreateViewHolder both use type 257 for the footer, so every other type builds an
 * AccountDetailViewHolder. Tapping a row passes its id and comeFrom to
 * uiControler.goExchangeDetail.
 */
package com.solrolin.doctor.ui.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.mymvp.entity.ExchangeDetailEntity;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.LogUtils;
import com.rentaria.util.date.DateUtils;

import java.util.List;

public class AccountDetailAdapter extends BaseRecyclerViewAdapter<ExchangeDetailEntity> {
    private LayoutInflater inflater;
    /**
     * Selects the amount fields used in onBindViewHolder. Any value other than 1 or 2 skips the
     * money and balance text entirely.
     */
    private int comeFrom;

    public AccountDetailAdapter(Context context, List<ExchangeDetailEntity> list, boolean hasNext,int comeFrom) {
        super(context,list, hasNext);
        inflater = LayoutInflater.from(context);
        this.comeFrom = comeFrom;
    }

    @Override
    public int getItemCount() {
        // While hasNext is set, the count comes from the base class, and getItemViewType treats
        // the last position of that count as the footer. Otherwise only the entries are counted.
        if (hasNext){
            return super.getItemCount();
        }
        return list.size() ;
    }

    /**
     * Every row other than the footer returns a view type unique to its position, so a holder is
     * only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        // Logs every call under the tag "DeamonFragment".
        LogUtils.e("DeamonFragment", "getItemViewType: "+position);
        // 257 marks the footer row; other rows use a type unique to their position, skipping 257
        if (hasNext && position + 1 == getItemCount()) {
            return 257;
        }
        // For example, position 256 keeps type 256 and position 257 gets 258, so only the footer
        // test above can return 257.
        return position >= 257 ? position + 1 : position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer text is replaced only when hasNext is false. Otherwise the footer keeps
        // whatever its layout shows.
        if (holder instanceof FooterViewHolder) {
            if(!hasNext) {
                ((FooterViewHolder) holder).textView.setText("没有更多了");
            }
        }else if (holder instanceof AccountDetailViewHolder) {
            ((AccountDetailViewHolder) holder).line.setVisibility(position==list.size()-1?View.GONE:View.VISIBLE);
            // The divider above is hidden only for the last entry. The icon path is expanded to a
            // full URL by ApiConstants, and Glide shows icon_moren until the image arrives, then
            // center-crops it.
            DrawableRequestBuilder<String> requestBuilder = Glide.with(context).load(ApiConstants.getStaticResourceUrl(list.get(position).getIcon()));
            requestBuilder.placeholder(R.mipmap.icon_moren);
            requestBuilder.centerCrop();
            requestBuilder.into((ImageView) ((AccountDetailViewHolder) holder).icon);
            ((AccountDetailViewHolder) holder).type.setText(list.get(position).getTypeName());
            ((AccountDetailViewHolder) holder).status.setText(list.get(position).getTradeStatus());

            // A "type_out" entry shows "-amount" in black and a "type_in" entry shows "+amount" in
            // orange. Any other type leaves the money text as it is.
            if (comeFrom == 1) {
                if ("type_out".equals(list.get(position).getType())) {
                    ((AccountDetailViewHolder) holder).money.setText("-"+list.get(position).getTradeMoney());
                    ((AccountDetailViewHolder) holder).money.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                }else if ("type_in".equals(list.get(position).getType())){
                    ((AccountDetailViewHolder) holder).money.setText("+"+list.get(position).getTradeMoney());
                    ((AccountDetailViewHolder) holder).money.setTextColor(context.getResources().getColor(R.color.orange_v2));
                }
                // getTradeStatus must be non-null here, because equals is called on it. A
                // successful trade shows the balance after the trade and hides the status label.
                // Any other status shows the balance from before the trade and keeps the status
                // visible.
                if (list.get(position).getTradeStatus().equals("交易成功")) {
                    ((AccountDetailViewHolder) holder).balance.setText(context.getString(R.string.balance_) + list.get(position).getSurplusMoney());
                    ((AccountDetailViewHolder) holder).status.setVisibility(View.GONE);
                }else {
                    ((AccountDetailViewHolder) holder).balance.setText(context.getString(R.string.balance_)+list.get(position).getBeforeSurplusMoney());
                    ((AccountDetailViewHolder) holder).status.setVisibility(View.VISIBLE);
                }

            }else if (comeFrom  == 2) {
                // Uses the same sign and colour rules as the comeFrom 1 branch, but applied to the
                // voucher amount.
                if ("type_out".equals(list.get(position).getType())){
                    ((AccountDetailViewHolder) holder).money.setText("-"+list.get(position).getTradeVoucher());
                    ((AccountDetailViewHolder) holder).money.setTextColor(context.getResources().getColor(R.color.black_color_v2));
                }else if ("type_in".equals(list.get(position).getType())){
                    ((AccountDetailViewHolder) holder).money.setText("+"+list.get(position).getTradeVoucher());
                    ((AccountDetailViewHolder) holder).money.setTextColor(context.getResources().getColor(R.color.orange_v2));
                }

                // The balance text is built as the charge label, then the voucher figure, then the
                // diamond label. The after-trade figure is used on success and the before-trade
                // figure otherwise.
                if (list.get(position).getTradeStatus().equals("交易成功")){
                    ((AccountDetailViewHolder) holder).status.setVisibility(View.GONE);
                    ((AccountDetailViewHolder) holder).balance.setText(context.getString(R.string.charge)+list.get(position).getSurplusVoucher()+context.getString(R.string.diamond));
                }else {
                    ((AccountDetailViewHolder) holder).status.setVisibility(View.VISIBLE);
                    ((AccountDetailViewHolder) holder).balance.setText(context.getString(R.string.charge)+list.get(position).getBeforeSurplusVoucher()+context.getString(R.string.diamond));
                }
            }
            ((AccountDetailViewHolder) holder).time.setText(DateUtils.timeAgoV2(Long.parseLong(list.get(position).getCreateTime())));
            ((AccountDetailViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured when the row was bound, and the entry is read
                    // again at tap time. The bundle carries that entry's id under "id" and this
                    // adapter's comeFrom under "comeFrom".
                    Bundle bundle = new Bundle();
                    bundle.putString("id",list.get(position).getId());
                    bundle.putInt("comeFrom",comeFrom);
                    uiControler.goExchangeDetail(context,bundle);
                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is inflated without a parent, so its root layout attributes are not applied.
        // Explicit MATCH_PARENT by WRAP_CONTENT RecyclerView.LayoutParams are therefore set on it.
        if (viewType == 257) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refresh_footer, null);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return new FooterViewHolder(view);
        }
        // Passing the parent with attachToRoot false lets the row's XML layout params apply
        // without adding the view to the parent.
        return new AccountDetailViewHolder(inflater.inflate(R.layout.account_detail_item,parent,false));
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does no further
     * lookups.
     */
    class AccountDetailViewHolder extends RecyclerView.ViewHolder{
        TextView type,money,balance,time,status;
        ImageView icon;
        View line;
        public AccountDetailViewHolder(View itemView) {
            super(itemView);
            type = (TextView)itemView.findViewById(R.id.tv_type);
            money = (TextView)itemView.findViewById(R.id.tv_money);
            balance = (TextView)itemView.findViewById(R.id.tv_balance);
            time = (TextView)itemView.findViewById(R.id.tv_time);
            status = (TextView)itemView.findViewById(R.id.tv_status);
            icon = (ImageView)itemView.findViewById(R.id.civ_icon);
            line = itemView.findViewById(R.id.v_line);
        }
    }



}
