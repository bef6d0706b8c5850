/*
 * Defines an activity subclass that finds every view the learning detail screen uses, stores each
 * in a field of the parent class, and attaches click listeners to them. In onCreate it registers
 * itself with its own OnViewChangedNotifier and then sets the layout. Every setContentView
 * overload fires that notifier, which calls onViewChanged on this instance. onViewChanged binds
 * the views, wires the back, share, more, follow, fullscreen, expand and buy taps to parent
 * methods, and calls the parent's init() only once every field has been assigned.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.MyScrollView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.droidsonroids.gif.GifImageView;

public final class LearningDetailActivity_
        extends LearningDetailActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that every setContentView overload fires; it holds this activity as
     * its only registered listener once init_ has run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is currently installed in the
        // static slot, so this instance's notifier is swapped in first and the previous one is
        // kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs while this notifier is still installed, so any listener the
        // parent registers during onCreate also attaches to this instance.
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier before the layout is set keeps the static slot unchanged
        // once onCreate finishes.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires notifyViewChanged, which runs onViewChanged and so binds
        // the views and calls init() within onCreate.
        setContentView(R.layout.learning_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate has just installed, not with a global one.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every overload means a later setContentView call with any argument form
        // rebinds all fields to the new views and runs init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns to; a wrong cast at a call site fails
        // only when the result is used as that type.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null when the layout has no view with a given id. Fields for such
        // ids stay null, and parent code that uses them must allow for that.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        videoTitleView = ((TextView) hasViews.internalFindViewById(R.id.tv_article_title));
        scrollView = ((MyScrollView) hasViews.internalFindViewById(R.id.sv_content));
        // contentFrame, inputFrame, rightLayout, fourthNameView and fifthNameView are held only in
        // locals. Of these, rightLayout is the only one used later, as a click target.
        FrameLayout contentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_content_frame));
        commentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_comment_frame));
        fullContentFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_full_content));
        videoFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_video_content_frame));
        replyFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_comment_reply_fragment));
        FrameLayout inputFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_input_frame));
        titleBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_center));
        RelativeLayout rightLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_right));
        videoContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_video_content));
        mainInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_header));
        videoInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_video_title));
        followButton = ((Button) hasViews.internalFindViewById(R.id.btn_follow));
        followLoadingView = ((GifImageView) hasViews.internalFindViewById(R.id.gif_follow));
        followContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_btn));
        hiddenContentLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_artical_info));
        authorLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_first));
        sourceLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_second));
        explanationLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_third));
        specialExplanationLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_fourth));
        briefLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_fifth));
        sectionLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_header_in));
        buyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.line_price));
        recommendLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_recommend));
        loadingOverlay = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_count_info));
        headerBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_special_header));
        priceView = ((TextView) hasViews.internalFindViewById(R.id.tv_price_left));
        bottomPriceText = ((TextView) hasViews.internalFindViewById(R.id.tv_price_right));
        buyStatusText = ((TextView) hasViews.internalFindViewById(R.id.tv_buy));
        browseCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_scanner));
        shareCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_share_chapter));
        commentCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_comment));
        authorLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_first_name));
        authorView = ((TextView) hasViews.internalFindViewById(R.id.tv_first_content));
        sourceLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_second_name));
        sourceValue = ((TextView) hasViews.internalFindViewById(R.id.tv_second_content));
        explanationLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_third_name));
        explanationValue = ((TextView) hasViews.internalFindViewById(R.id.tv_third_content));
        TextView fourthNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_fourth_name));
        specialExplanationView = ((TextView) hasViews.internalFindViewById(R.id.tv_fourth_content));
        TextView fifthNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_fifth_name));
        briefView = ((TextView) hasViews.internalFindViewById(R.id.tv_fifth_content));
        authorNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_title_ppt));
        recommendHintView = ((TextView) hasViews.internalFindViewById(R.id.tv_recommend_count));
        updateTimeView = ((TextView) hasViews.internalFindViewById(R.id.tv_sb_time));
        expandIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_open));
        coverImageView = ((ImageView) hasViews.internalFindViewById(R.id.iv_special_pic));
        moreIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_right));
        fullscreenBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_ppt_guide));
        fullscreenControls = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_ppt_btn));
        // Three separate back icons, each for a different header of the screen, are looked up here
        // so that all three can route to the same backBtnClickable handler.
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_iv_special_back = hasViews.internalFindViewById(R.id.iv_special_back);
        View view_iv_back_ppt = hasViews.internalFindViewById(R.id.iv_back_ppt);
        View view_iv_special_share = hasViews.internalFindViewById(R.id.iv_special_share);
        // A listener is attached only when the view exists in the inflated layout, so a layout
        // without a given id simply leaves that tap unhandled instead of throwing.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            });
        }
        if (view_iv_special_back!= null) {
            view_iv_special_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            });
        }
        if (view_iv_back_ppt!= null) {
            view_iv_back_ppt.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            });
        }
        // The share icon is the only one of these four looked-up views that triggers onShareClick.
        if (view_iv_special_share!= null) {
            view_iv_special_share.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onShareClick();
                }

            });
        }
        {
            // Each block copies a field or local into a scoped view variable so that the same
            // null-check and listener pattern can be repeated without clashing variable names.
            View view = rightLayout;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onMoreClick();
                    }

                });
            }
        }
        {
            View view = followButton;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onFollowClick();
                    }

                });
            }
        }
        {
            // Tapping the fullscreen guide bar calls hideFullscreenBar.
            View view = fullscreenBar;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        hideFullscreenBar();
                    }

                });
            }
        }
        {
            // The expand icon and the buy row share onClickView, so the handler must tell them
            // apart from the view it receives.
            View view = expandIcon;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Passes the tapped view itself, so onClickView receives the expand icon
                        // here and the buy row below.
                        onClickView(view);
                    }

                });
            }
        }
        {
            View view = buyLayout;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onClickView(view);
                    }

                });
            }
        }
        // init() runs last, after every field has been assigned and every listener attached, so
        // parent setup code can rely on the bound views.
        init();
    }

}
