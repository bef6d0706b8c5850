/*
 * A ScrollView holding a vertical LinearLayout with one TextView per item. setItems rebuilds both
 * the item list and the rows, and select recolours the rows: the selected one black, the rest
 * grey. Each row's click handler reads the shared items list at click time, and getSeletedItem
 * reads selectedIndex.
 */
package com.solrolin.doctor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of texts of which one is selected (the first, until the user taps another).
 * A tap selects the item and tells the listener.
 */
public class WheelView extends ScrollView {

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    /**
     * Reset to 0 by every setItems, even for an empty list. getSeletedItem then returns null
     * instead of indexing.
     */
    private int selectedIndex;
    private OnWheelViewListener onWheelViewListener;

    /** Told the index and text of each newly selected item. */
    public static class OnWheelViewListener {
        /**
         * Does nothing unless overridden.
         */
        public void onSelected(int selectedIndex, String item) {
        }
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setItems(List<String> newItems) {
        // The caller's list is copied into items, so later changes to it do not reach the rows or
        // the listener until setItems runs again.
        items.clear();
        items.addAll(newItems);
        // Old rows go before new ones are added, so child index i in select is always item i.
        container.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView textView = new TextView(getContext());
            textView.setText(items.get(i));
            textView.setGravity(Gravity.CENTER);
            // Padding is in pixels, not dp.
            textView.setPadding(0, 15, 0, 15);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // select runs before the listener, so a listener calling getSeletedItem
                    // already sees the tapped item.
                    select(index);
                    if (onWheelViewListener != null) {
                        onWheelViewListener.onSelected(index, items.get(index));
                    }
                }
            });
            container.addView(textView);
        }
        // Each new list starts with its first item selected.
        select(0);
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    /** The selected text, or null while there are no items. */
    public String getSeletedItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == index ? Color.BLACK : Color.GRAY);
        }
    }
}
