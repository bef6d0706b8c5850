package com.solrolin.doctor.ui.learning;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import utils.MUtils;

public class SlidingMenu extends HorizontalScrollView {

    private int menuWidth;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once at construction, so the menu keeps this width if the screen width later
        // changes.
        this.menuWidth = MUtils.getScreenWidth(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The second child of the inner container takes the menu width.
        ViewGroup frameLayout = (ViewGroup) getChildAt(0);
        // Assumes the only child is a ViewGroup holding at least two ViewGroups; any other
        // structure throws here.
        ViewGroup llContainer = (ViewGroup) frameLayout.getChildAt(1);
        ViewGroup.LayoutParams params = llContainer.getLayoutParams();
        // Set before super.onMeasure so this measure pass already uses the new width.
        params.width = menuWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes all touches so the user cannot scroll the menu by hand.
        return true;
    }
}
