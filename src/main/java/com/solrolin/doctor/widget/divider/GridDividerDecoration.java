/*
 * getItemOffsets leaves a gap of size pixels to the right of and below every cell. onDraw fills
 * those two strips for each laid-out child, including the corner square where they meet.
 */
package com.solrolin.doctor.widget.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import utils.MUtils;

/**
 * Gaps of one colour to the right of and below each cell of a grid.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint = new Paint();

    /** @param sizeDp gap width in dp */
    public GridDividerDecoration(Context context, int sizeDp, int color) {
        // Converted once, so getItemOffsets and onDraw use the same pixel value.
        this.size = MUtils.dp2px(context, sizeDp);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down to bottom + size, so it also covers the corner square.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            // The bottom strip spans only the child's width, since the corner is already filled.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
