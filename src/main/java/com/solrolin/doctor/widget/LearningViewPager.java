/*
 * ViewPager whose height follows the child at the current item index: that child is measured with
 * unbounded height, and the pager then measures itself at exactly that height.
 */
package com.solrolin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class LearningViewPager extends ViewPager {

    public LearningViewPager(Context context) {
        super(context);

    }

    //重写onMeasure方法，获取当前页的高度，并重新赋值给ViewPager
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = this.getChildAt(this.getCurrentItem());
        if (child != null) {
            // The child gets the pager's width spec and no height limit. A measured 800 px then
            // becomes an EXACTLY 800 height spec for the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int newHeight = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, newHeight);
        }else {
            // Without a child at that index, the normal height spec applies.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    public LearningViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
