/*
 * LinearLayoutManager that, unless both dimensions are EXACTLY, sets its own size by measuring
 * items in turn and summing them along its orientation. onMeasure walks the adapter positions, and
 * measureScrapChild writes each child's decorated size plus margins into the shared childSize
 * array. The walk stops once the bound is reached; padding is then added and the result clamped to
 * the spec. childSize carries over between calls: initDefaultSize seeds it only while both entries
 * are zero, and setOrientation resets it. Decoration insets are forced to be recomputed through a
 * reflective write to the layout params.
 */
package com.solrolin.doctor.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * When true, onMeasure measures no children and adds the last childSize once for every item.
     */
    private boolean skipMeasure;

    /**
     * Receives the insets from calculateItemDecorationsForChild; its value is not read afterward.
     */
    private Rect tempRect = new Rect();

    /**
     * When null, onMeasure leaves the over-scroll mode alone.
     */
    private RecyclerView recyclerView;

    /**
     * Width and height of the last measured child, including decorations and margins.
     */
    private int[] childSize = new int[2];

    /**
     * Only OVER_SCROLL_IF_CONTENT_SCROLLS makes onMeasure switch the RecyclerView's over-scroll
     * mode.
     */
    private int overScrollMode;

    /**
     * Size along the scroll axis used as a seed before any child has been measured.
     */
    private int defaultSize;


    /**
     * Static, so once a lookup fails, reflection stays off for every instance.
     */
    private static boolean reflectionAvailable = true;
    private static Field insetsDirtyField;

    /**
     * Size 0 with UNSPECIFIED lets a child choose its own size along the scroll axis.
     */
    public static int unspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static void disableReflection() {
        reflectionAvailable = false;
    }

    /**
     * Passes a null context to the base constructor, and only subclasses can call it.
     */
    protected FullyLinearLayoutManager() {
        super(null);
    }

    // Sets the layout params' private dirty flag through reflection so that decoration insets are recalculated
    private static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        if (!reflectionAvailable) return;
        try {
            // The field is looked up once and cached. A missing or inaccessible field turns
            // reflection off, after which insets are not forced dirty.
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            disableReflection();
        }

    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final boolean hasWidth = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean hasHeight = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;
        final int unspecified = unspecifiedSpec();

        // When both sizes are fixed, the base measurement is used unchanged.
        if (exactWidth && exactHeight) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        boolean vertical = getOrientation() == VERTICAL;
        initDefaultSize(widthSize, heightSize, vertical);

        // Clears the recycler's scrap and cached views before each position is fetched again.
        recycler.clear();
        final int stateItemCount = state.getItemCount();
        final int adapterItemCount = getItemCount();
        int width = 0;
        int height = 0;

        // Positions at or beyond the state's item count are not measured, so the previous
        // childSize is added again for them. Example, vertical: heightSize 500 AT_MOST with 120 px
        // items sums to 120, 240, 360, 480, then 600 and stops. Padding is added, then the height
        // is clamped to 500.
        for (int i = 0; i < adapterItemCount; i++) {
            if (vertical) {
                if (!skipMeasure) {
                    if (i < stateItemCount) {
                        measureScrapChild(recycler, i, widthSize, unspecified, childSize);
                    } else {
                        layoutPlaceholder(i);
                    }
                }
                height += childSize[1];
                // The cross-axis size comes from the first item only.
                if (i == 0) width = childSize[0];
                if (hasHeight && height >= heightSize) break;
            } else {
                if (!skipMeasure) {
                    if (i < stateItemCount) {
                        measureScrapChild(recycler, i, unspecified, heightSize, childSize);
                    } else {
                        layoutPlaceholder(i);
                    }
                }
                width += childSize[0];
                if (i == 0) height = childSize[1];
                if (hasWidth && width >= widthSize) break;
            }
        }

        // An exact mode takes the spec size. Otherwise padding is added and the result is capped
        // at the spec size unless the mode is UNSPECIFIED.
        if (exactWidth) {
            width = widthSize;
        } else {
            width += getPaddingLeft() + getPaddingRight();
            if (hasWidth) {
                width = Math.min(width, widthSize);
            }
        }
        if (exactHeight) {
            height = heightSize;
        } else {
            height += getPaddingTop() + getPaddingBottom();
            if (hasHeight) {
                height = Math.min(height, heightSize);
            }
        }
        setMeasuredDimension(width, height);

        if (recyclerView != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            boolean fit = true;
            if (vertical) {
                // Content reaching the bound counts as not fitting, which turns over-scroll on.
                if (hasHeight && height >= heightSize) {
                    fit = false;
                }
            } else {
                if (hasWidth && width >= widthSize) {
                    fit = false;
                }
            }
            // Disable over-scroll when the content does not fill the available space
            ViewCompat.setOverScrollMode(recyclerView, fit ? View.OVER_SCROLL_NEVER : View.OVER_SCROLL_ALWAYS);
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Zeroing childSize on a real orientation change makes initDefaultSize reseed it for the
        // new axis.
        if (childSize != null && getOrientation() != orientation) {
            childSize[0] = 0;
            childSize[1] = 0;
        }
        super.setOrientation(orientation);
    }

    private void initDefaultSize(int widthSize, int heightSize, boolean vertical) {
        // Example, vertical with widthSize 1080: the seed is [1080, defaultSize]. An item that
        // fails to load then contributes defaultSize to the height.
        if (childSize[0] == 0 && childSize[1] == 0) {
            if (vertical) {
                childSize[0] = widthSize;
                childSize[1] = defaultSize;
            } else {
                childSize[0] = defaultSize;
                childSize[1] = heightSize;
            }
        }
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSize, int heightSize, int[] size) {
        View child;
        try {
            // If the view for this position cannot be fetched, size is left unchanged, so the
            // caller adds the previous size.
            child = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException ignored) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        int hMargin = layoutParams.leftMargin + layoutParams.rightMargin;
        int vMargin = layoutParams.topMargin + layoutParams.bottomMargin;
        // Marking the insets dirty makes calculateItemDecorationsForChild recompute them, and the
        // decoration getters below read those values.
        markInsetsDirty(layoutParams);
        calculateItemDecorationsForChild(child, tempRect);
        int hDecoration = getLeftDecorationWidth(child) + getRightDecorationWidth(child);
        int vDecoration = getTopDecorationHeight(child) + getBottomDecorationHeight(child);

        // Padding, margins and decorations are subtracted from the available size. The UNSPECIFIED
        // spec passed on the scroll axis lets the child grow freely there.
        child.measure(
                RecyclerView.LayoutManager.getChildMeasureSpec(widthSize, hPadding + hMargin + hDecoration, layoutParams.width, canScrollHorizontally()),
                RecyclerView.LayoutManager.getChildMeasureSpec(heightSize, vPadding + vMargin + vDecoration, layoutParams.height, canScrollVertically()));

        size[0] = getDecoratedMeasuredWidth(child) + layoutParams.leftMargin + layoutParams.rightMargin;
        size[1] = getDecoratedMeasuredHeight(child) + layoutParams.bottomMargin + layoutParams.topMargin;

        // Marked dirty again before recycling, so the next decoration pass recomputes the insets
        // instead of reusing these.
        markInsetsDirty(layoutParams);
        recycler.recycleView(child);
    }

    /**
     * Does nothing, so such positions reuse the previous childSize.
     */
    private void layoutPlaceholder(int position) {

    }
}
