/*
 * ViewPager that remembers the last disallow-intercept request. For multi-pointer events while
 * interception is disallowed, it re-allows interception for that one dispatch so the pager can
 * take part in multi-finger gestures, then disallows it again.
 */
package com.solrolin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 支持ViewPager多点触摸
 */
public class MultiTouchViewPager extends ViewPager {

    /**
     * Mirrors the last value passed to requestDisallowInterceptTouchEvent.
     */
    private boolean disallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // Only multi-pointer events with interception disallowed take this path. The final call
        // goes back through the override, so the field ends true again.
        if (ev.getPointerCount() > 1 && disallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handle = super.dispatchTouchEvent(ev);
            requestDisallowInterceptTouchEvent(true);
            return handle;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // The value is recorded before it is passed on to the parent chain.
        this.disallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
