/*
 * A ScrollView that can switch off the user's own scrolling and reports scroll changes to
 * listeners. onScrollChanged first passes every change to the change listener. Then it checks
 * whether the bottom of the first child has been reached and calls both bottom listeners.
 * Otherwise it calls the top listener when the view has just come back to 0.
 */
package com.solrolin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports reaching its bottom or top and every scroll change to listeners.
 */
public class MyScrollView extends ScrollView {

    /**
     * Two bottom interfaces with separate setter overloads; each is kept in its own field and both
     * are called.
     */
    public interface OnScrollToBottom {
        void onBottom();
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

    public interface OnScrollToTopListener {
        void onScrollToTop();
    }

    public interface OnScrollChangeListener {
        void onScrollChange(int x, int y, int oldX, int oldY);
    }

    private OnScrollToBottom onBottom;
    private OnScrollToBottomListener onScrollToBottom;
    private OnScrollToTopListener onScrollToTop;
    private OnScrollChangeListener onScrollChange;
    /**
     * Only touch handling reads this; programmatic scrolls still move the view and reach the
     * listeners.
     */
    private boolean canScroll = true;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** While false the view ignores the user's drags (a video inside is being dragged). */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While false no drag is intercepted from the children, and the view's own touch handling
        // returns false too.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    public void setOnScrollToBottom(OnScrollToBottom listener) {
        onBottom = listener;
    }

    public void setOnScrollToBottom(OnScrollToBottomListener listener) {
        onScrollToBottom = listener;
    }

    public void setOnScrollToTop(OnScrollToTopListener listener) {
        onScrollToTop = listener;
    }

    public void setOnScrollChange(OnScrollChangeListener listener) {
        onScrollChange = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollChange != null) {
            onScrollChange.onScrollChange(x, y, oldX, oldY);
        }
        // Child height 2000 and view height 800 reach the bottom at y = 1200. Any further change
        // that still meets this test fires again, and y != oldY skips changes only in x.
        if (y != oldY && getChildCount() > 0 && y + getHeight() >= getChildAt(0).getHeight()) {
            if (onBottom != null) {
                onBottom.onBottom();
            }
            if (onScrollToBottom != null) {
                onScrollToBottom.onScrollToBottom();
            }
        } else if (y == 0 && oldY != 0 && onScrollToTop != null) {
            onScrollToTop.onScrollToTop();
        }
    }
}
