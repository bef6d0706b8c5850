/*
 * Shows selectable diamond recharge packages in a RecyclerView, each row giving the amount and a
 * formatted price. Exactly one item is meant to be marked through Diamond.isSelect: binding styles
 * rows from that flag, and a tap moves the flag to the tapped item and rebinds the whole list. The
 * adapter remembers the latest selected item for getSelectedDiamond. An optional
 * DiamondSelectListener is told of each new choice, and its presence also switches the row
 * backgrounds to a gray variant.
 */
package com.solrolin.doctor.ui.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;
import com.solrolin.doctor.ui.paymvp.entity.Diamond;

import java.util.List;

import utils.NumberUtils;

public class DiamondAdapter extends BaseRecyclerViewAdapter<Diamond> {
    /**
     * Optional; when set it gets each new selection and also changes which backgrounds rows use.
     */
    private DiamondSelectListener listener;
    /**
     * Last diamond seen selected, either while binding or on tap; null until some item is flagged.
     */
    private Diamond selectedDiamond;

    public DiamondAdapter(Context context, List list, boolean showLoadMore) {
        super(context, list, showLoadMore);
    }

    public DiamondAdapter(Context context, List list, boolean showLoadMore, DiamondSelectListener listener) {
        super(context, list, showLoadMore);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView never reuses a holder from one
        // position for another.
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts list entries only, whatever showLoadMore was given, so no extra footer row is
        // counted here.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_item, parent, false);
        // Replaces the params set by inflate so each row spans the full width and wraps its
        // height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DiamondViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        if (holder instanceof DiamondViewHolder) {
            final Diamond diamond = list.get(position);
            final DiamondViewHolder diamondViewHolder = (DiamondViewHolder) holder;
            diamondViewHolder.numView.setText(NumberUtils.formatDoubleVal("#.#", diamond.getNum()));
            diamondViewHolder.moneyView.setText(String.format(context.getString(R.string.tv_seal_price), NumberUtils.formatDoubleVal("#.#", diamond.getMoney())));
            // Selected row: highlighted background, white text and the selected icon; recording it
            // here makes getSelectedDiamond also reflect items already flagged in the data.
            if (diamond.isSelect()) {
                diamondViewHolder.itemLayout.setBackgroundResource(R.drawable.btn_c5_mid_v3);
                diamondViewHolder.numView.setTextColor(context.getResources().getColor(R.color.tv_bg_white_s1));
                diamondViewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.tv_bg_white_s1));
                diamondViewHolder.numView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.cz_icon_zs_s), null);
                selectedDiamond = diamond;
            } else {
                // Unselected rows use the gray background with a listener and the empty-outline
                // background without one.
                if (listener != null) {
                    diamondViewHolder.itemLayout.setBackgroundResource(R.drawable.btn_gray_diamonds);
                } else {
                    diamondViewHolder.itemLayout.setBackgroundResource(R.drawable.btn_c5_mid_null_v3);
                }
                diamondViewHolder.numView.setTextColor(context.getResources().getColor(R.color.tv_bg_red_c5));
                diamondViewHolder.moneyView.setTextColor(context.getResources().getColor(R.color.tv_bg_red_c5));
                diamondViewHolder.numView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.cz_icon_zs_n), null);
            }
            // The outer row background follows listener presence only, not selection.
            if (listener != null) {
                holder.itemView.setBackgroundResource(R.color.tv_bg_gray_s2);
            } else {
                holder.itemView.setBackgroundResource(R.color.tv_bg_white_s1);
            }

            diamondViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected item does nothing, so a tap can never leave the
                    // list without a selection.
                    if (diamond.isSelect()) {
                        return;
                    }
                    diamond.setSelect(true);
                    selectedDiamond = diamond;
                    // The listener runs before the other items are cleared and before the rebind,
                    // so during the callback the previous item still reports isSelect true.
                    if (listener != null) {
                        listener.onDiamondSelected(diamond);
                    }

                    // Compared by reference. With three items and the first selected, tapping the
                    // third sets it, notifies the listener, clears the first and second, then
                    // notifyDataSetChanged rebinds all three.
                    for (Diamond o: list) {
                        if (diamond == o) {
                            continue;
                        }
                        o.setSelect(false);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Caches the row container and both text views, found once per inflated row.
     */
    class DiamondViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView numView;
        private TextView moneyView;

        public DiamondViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
            numView = (TextView) view.findViewById(R.id.tv_num);
            moneyView = (TextView) view.findViewById(R.id.tv_money);
        }
    }

    public interface DiamondSelectListener {
        void onDiamondSelected(Diamond diamond);
    }

    /**
     * May be null when no item has been bound as selected or tapped yet.
     */
    public Diamond getSelectedDiamond() {
        return selectedDiamond;
    }
}
