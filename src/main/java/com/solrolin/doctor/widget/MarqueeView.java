/*
 * ViewFlipper that cycles through a given list of views, switching every flipInterval milliseconds
 * with in and out animations loaded from resources. It reports taps with the tapped view's index
 * in the list. The constructor sets the interval and the animations; setViews replaces the
 * children, wires click handlers, and starts flipping.
 */
package com.solrolin.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.solrolin.doctor.R;

import java.util.List;

/**
 * 循环切换显示View的marqueeview*/
public class MarqueeView extends ViewFlipper {


    //是否用自定义设置的动画时间
    private boolean useCustomDuration = false;
    //设置切换的时间间隔
    private int flipInterval = 2000;
    //设置动画的时间
    private int animDuration = 500;

    private Context context;
    private OnItemClickListener itemClickListener;

    /**
     * This is the only constructor, so the view must be built with attributes, as from XML
     * inflation.
     */
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }


    /**
     * 设置item页点击事件监听器
     *
     * @param itemClickListener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置循环滚动的View数组
     *
     * @param views View数组
     */
    public void setViews(final List<View> views) {
        // A null or empty list leaves the current children and flipping untouched.
        if (views != null && views.size() != 0) {
            //清空
            removeAllViews();
            for (int i = 0; i < views.size(); i++) {
                // Each listener captures its own index. itemClickListener is read at click time,
                // so it can be set before or after setViews.
                final int position = i;
                views.get(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(position, views.get(position));
                        }
                    }
                });
                // addView refuses a view that already has a parent, so the old parent is emptied
                // first. That removes all of its children, not just this one.
                ViewGroup viewGroup = (ViewGroup) views.get(i).getParent();
                if (null != viewGroup) {
                    viewGroup.removeAllViews();
                }
                addView(views.get(i));
            }
            //开始轮播
            startFlipping();
        }
    }

    /**
     * 初始化View
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyleAttr int
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        //设置上下文对象
        this.context = context;

        //设置默认间隔时间
        setFlipInterval(flipInterval);

        //设置进入动画
        Animation animIn = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_in);
        // Field initializers run before initView, so useCustomDuration is still false here and the
        // resource durations apply.
        if (useCustomDuration) {
            //设置自定义动画间隔时间
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);

        //设置退出动画
        Animation animOut = AnimationUtils.loadAnimation(this.context, R.anim.anim_marquee_out);
        if (useCustomDuration) {
            //设置自定义动画间隔时间
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    /**
     * 监听接口
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param position int
         * @param mView    View
         */
        void onItemClick(int position, View mView);
    }
}
