/*
 * Lists bank cards to choose from. Tapping a row adds the card's id, bank name, icon and number as
 * extras to the hosting ChooseBankCardActivity's own intent, sets that intent as a RESULT_OK
 * result and finishes through the app manager. The click casts context to that activity, so the
 * adapter must be created with it. There is no footer: the count is the list size, and every view
 * type builds a ChooseBankCardViewHolder.
 */
package com.solrolin.doctor.ui.adapter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.solrolin.doctor.R;
import com.solrolin.doctor.application.SolrolinDoctorAppLike;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.mymvp.entity.BankCardEntity;
import com.solrolin.doctor.ui.mymvp.view.activity.ChooseBankCardActivity;
import com.rentaria.api.rxjava.ApiConstants;

import java.util.List;

public class ChooseBankCardAdapter extends BaseRecyclerViewAdapter<BankCardEntity> {

    private LayoutInflater inflater;
    public ChooseBankCardAdapter(Context context, List<BankCardEntity> list, boolean hasNext) {
        super(context,list, hasNext);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return list.size() ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ChooseBankCardViewHolder) {
            // The icon is loaded only when a path is present, center-cropped and without a
            // placeholder. A row with no icon keeps whatever its layout shows.
            if (list.get(position).getIcon() != null && !TextUtils.isEmpty(list.get(position).getIcon())) {
                DrawableRequestBuilder<String> requestBuilder = Glide.with(context).load(ApiConstants.getStaticResourceUrl(list.get(position).getIcon()));
                requestBuilder.centerCrop();
                requestBuilder.into(((ChooseBankCardViewHolder) holder).bankIcon);
            }
            ((ChooseBankCardViewHolder)holder).bankName.setText(list.get(position).getBankName());
            ((ChooseBankCardViewHolder)holder).bankNumber.setText(list.get(position).getBackCardNo());

            ((ChooseBankCardViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // putExtra returns the same Intent, so the activity's launching intent is
                    // reused. Any extras it already carries are returned along with these four
                    // keys.
                    Intent intent =((ChooseBankCardActivity)context).getIntent().putExtra("id",list.get(position).getId());
                    intent.putExtra("bankName",list.get(position).getBankName());
                    intent.putExtra("icon",list.get(position).getIcon());
                    intent.putExtra("bankNo",list.get(position).getBackCardNo());
                    ((ChooseBankCardActivity)context).setResult(Activity.RESULT_OK,intent);
                    // The result must be set before the activity finishes, because it is delivered
                    // on finish.
                    SolrolinDoctorAppLike.appManager.finishActivity();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChooseBankCardViewHolder(inflater.inflate(R.layout.choose_bank_card_item,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so a holder is only reused for the same position.
        return position;
    }

    class ChooseBankCardViewHolder extends RecyclerView.ViewHolder{
        TextView bankName,bankNumber;
        ImageView bankIcon;

        public ChooseBankCardViewHolder(View itemView) {
            super(itemView);
            bankName = (TextView)itemView.findViewById(R.id.tv_bank_name);
            bankNumber = (TextView)itemView.findViewById(R.id.tv_bank_number);
            bankIcon = (ImageView)itemView.findViewById(R.id.civ_bank);
            CheckBox cb = (CheckBox) itemView.findViewById(R.id.cb_choose);
        }
    }
}
