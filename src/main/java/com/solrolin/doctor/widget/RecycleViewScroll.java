package com.solrolin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView placed inside a scrolling parent: it measures to the full height of its rows,
 * so the parent does the scrolling.
 */
public class RecycleViewScroll extends RecyclerView {

    public RecycleViewScroll(Context context) {
        super(context);
    }

    public RecycleViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewScroll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
