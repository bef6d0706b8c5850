/*
 * Shows strings as a single-choice list: the first row is selected by default, and a tap shows the
 * tapped row's icon and colours its text while resetting every other tracked row. The two maps
 * record which icon and text view currently display each string, so a tap restyles visible rows
 * directly without a rebind. selectedItem keeps the choice so that rows bound later are styled to
 * match.
 */
package com.solrolin.doctor.ui.select;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.ui.base.BaseRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAdapter extends BaseRecyclerViewAdapter<String> {
    /**
     * Keyed by the item string, so duplicate strings share one entry and the last bound row wins.
     */
    private Map<String, View> itemViews = new HashMap<>();
    private Map<String, View> textViews = new HashMap<>();

    /**
     * Null or empty means no choice yet, which lets the next bind of position 0 select the first
     * row.
     */
    private String selectedItem;
    private int selectedColor;
    private int normalColor;

    public SelectAdapter(Context context, List<String> datas, boolean hasNext) {
        super(context, datas, hasNext, false);
        selectedColor = context.getResources().getColor(R.color.blue_color_v2);
        normalColor = context.getResources().getColor(R.color.black_color_v2);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (list == null) return 0;
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) return;
        if (holder instanceof SelectViewHolder) {
            final String item = list.get(position);
            //默认选中第一个
            if (position == 0 && TextUtils.isEmpty(selectedItem)) {
                ((SelectViewHolder) holder).statusIcon.setVisibility(View.VISIBLE);
                ((SelectViewHolder) holder).messageText.setTextColor(selectedColor);
                // After clearSelection sets this to null, the next bind of row 0 selects the first
                // item again.
                selectedItem = item;
            }
            // The holder's views are stored under the item now bound to it, replacing any stale
            // entry, and styled from the current selection.
            SelectViewHolder selectHolder = (SelectViewHolder) holder;
            // Otherwise a recycled holder's views would stay under the string it showed before,
            // and highlighting that string would also light up this row.
            itemViews.values().remove(selectHolder.statusIcon);
            textViews.values().remove(selectHolder.messageText);
            itemViews.put(item, selectHolder.statusIcon);
            textViews.put(item, selectHolder.messageText);
            // TextUtils.equals accepts null on either side, so no choice compares unequal to every
            // non-null item.
            boolean selected = TextUtils.equals(item, selectedItem);
            selectHolder.statusIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            selectHolder.messageText.setTextColor(selected ? selectedColor : normalColor);

            ((SelectViewHolder) holder).messageText.setText(item);
            ((SelectViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyles the tracked views first, then records the choice so rows bound
                    // later agree.
                    highlightItem(item);
                    selectedItem = item;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item_1, null));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    class SelectViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView messageText;
        private ImageView statusIcon;

        public SelectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            messageText = (TextView) itemView.findViewById(R.id.tv_message);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);
        }
    }

    /**
     * 点亮选中项，并且置灰其他
     */
    private void highlightItem(String key) {
        // An empty key changes nothing; rows not currently tracked are styled from selectedItem
        // when they are next bound.
        if (itemViews == null || TextUtils.isEmpty(key)) return;
        for (Map.Entry<String, View> entry : itemViews.entrySet()) {
            View view = entry.getValue();
            if (entry.getKey().toString().equals(key)) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
        //文字变色
        for (Map.Entry<String, View> entry : textViews.entrySet()) {
            TextView view = (TextView) entry.getValue();
            if (entry.getKey().toString().equals(key)) {
                view.setTextColor(selectedColor);
            } else {
                view.setTextColor(normalColor);
            }
        }
    }

    /**
     * Resets every tracked row to the unselected style and forgets the choice; because
     * selectedItem becomes null, row 0 is selected again the next time it is bound.
     */
    public void clearSelection() {
        //恢复选中图标
        for (Map.Entry<String, View> entry : itemViews.entrySet()) {
            View view = entry.getValue();
            view.setVisibility(View.INVISIBLE);
        }
        //文字变色
        for (Map.Entry<String, View> entry : textViews.entrySet()) {
            TextView view = (TextView) entry.getValue();
            view.setTextColor(normalColor);
        }
        selectedItem = null;
    }
}
