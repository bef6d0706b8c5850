/*
 * Lists the user's bank cards with no footer: the count is the list size, and every view type
 * builds a BankCardViewHolder. Each row shows the bank icon, name, card type, a masked number and
 * an optional background colour. The default label reads "default card" when the status is 3. Taps
 * on the delete icon and on that label go to selectBankCard on the hosting MyAccountActivityMvp,
 * so the adapter needs that activity as its context.
 */
package com.solrolin.doctor.ui.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.mymvp.entity.BankCardEntity;
import com.solrolin.doctor.ui.mymvp.view.activity.MyAccountActivityMvp;
import com.rentaria.api.rxjava.ApiConstants;
import com.rentaria.util.ImageManager;

import java.util.List;

public class BankCardAdapter extends BaseRecyclerViewAdapter<BankCardEntity> {

    private LayoutInflater inflater;

    public BankCardAdapter(Context context, List<BankCardEntity> list, boolean hasNext) {
        super(context,list, hasNext);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Ignores hasNext, so no footer position is ever counted.
        return list.size() ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BankCardViewHolder) {
            // The icon loads only when the path is non-empty, with icon_moren passed as the
            // fallback image.
            if (list.get(position).getIcon() != null && !TextUtils.isEmpty(list.get(position).getIcon())) {
                ImageManager.loadUrlHead(context, ApiConstants.getStaticResourceUrl(list.get(position).getIcon()), ((BankCardViewHolder) holder).bankIcon, R.mipmap.icon_moren);
            }
            ((BankCardViewHolder)holder).bankName.setText(list.get(position).getBankName());
            ((BankCardViewHolder)holder).bankType.setText(list.get(position).getBankCardName());
            ((BankCardViewHolder)holder).bankNumber.setText("****  ****  ****  "+list.get(position).getBackCardNo().substring(list.get(position).getBackCardNo().length()-4,list.get(position).getBackCardNo().length()));
            // The masked number above keeps only the last four characters of getBackCardNo; for
            // example, "1234567890" shows as "****  ****  ****  7890". The number must therefore
            // have at least four characters. bgColor holds hex digits without the '#', which is
            // added here before Color.parseColor, and parseColor throws IllegalArgumentException
            // on an unparseable value.
            if (list.get(position).getBgColor() != null && !TextUtils.isEmpty(list.get(position).getBgColor())) {
                ((BankCardViewHolder)holder).content.setCardBackgroundColor(Color.parseColor("#"+list.get(position).getBgColor()));
            }
            // Status 3 marks the default card. Every other status shows the prompt to set the card
            // as default.
            if (list.get(position).getStatus() == 3){
                ((BankCardViewHolder)holder).defaultTag.setText(context.getString(R.string.default_card));
            }else {
                ((BankCardViewHolder)holder).defaultTag.setText(context.getString(R.string.set_default_card));
            }
            ((BankCardViewHolder)holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 2 is the delete request. The last argument tells the activity
                    // whether the card being deleted is the default one (status 3).
                    if (list.get(position).getStatus() == 3){
                        ((MyAccountActivityMvp)context).selectBankCard(2,list.get(position).getId(),position,true);
                    }else {
                        ((MyAccountActivityMvp)context).selectBankCard(2,list.get(position).getId(),position,false);
                    }
                }
            });
            ((BankCardViewHolder)holder).defaultTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Action code 3, set as default, is sent only for status 1. Tapping the label
                    // at any other status does nothing.
                    if (list.get(position).getStatus() == 1) {
                        ((MyAccountActivityMvp) context).selectBankCard(3, list.get(position).getId(), position,false);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankCardViewHolder(inflater.inflate(R.layout.bank_card_item,parent,false));
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type. onCreateViewHolder ignores the type, so a holder
        // is only reused for the same position.
        return position;
    }

    class BankCardViewHolder extends RecyclerView.ViewHolder{
        TextView bankName,defaultTag,bankType,bankNumber;
        ImageView deleteButton,bankIcon;
        CardView content;
        public BankCardViewHolder(View itemView) {
            super(itemView);
            bankName = (TextView)itemView.findViewById(R.id.tv_bank_name);
            defaultTag = (TextView)itemView.findViewById(R.id.tv_default);
            bankType = (TextView)itemView.findViewById(R.id.tv_bank_type);
            bankNumber = (TextView)itemView.findViewById(R.id.tv_bank_number);
            deleteButton = (ImageView)itemView.findViewById(R.id.iv_delete);
            bankIcon = (ImageView)itemView.findViewById(R.id.civ_bank);
            content = (CardView) itemView.findViewById(R.id.cv_content);
        }
    }
}
