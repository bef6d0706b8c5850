/*
 * Extends OtherLearningActivity to set its layout, fill the parent's view fields and wire click
 * handlers before the parent's init() runs. onCreate installs this instance's
 * OnViewChangedNotifier so that init_ registers the activity as its listener, runs the parent's
 * onCreate, then restores the previous notifier and sets the layout. Every setContentView overload
 * notifies that listener, so onViewChanged looks up each view by id, attaches the back, close and
 * follow/fans handlers, and finally calls init(). Because of this order, init() can rely on the
 * view fields being assigned, and any later setContentView call rebinds them and runs init()
 * again.
 */
package com.solrolin.doctor.ui.learning.view.activitypersonal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OtherLearningActivity_ extends OtherLearningActivity implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; it holds the listener registered in init_ and is what every
     * setContentView overload notifies.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it resolves ids against the activity's own content view,
        // so it finds nothing until a layout is set.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap scopes listener registration to this activity: replaceNotifier returns the
        // notifier that was current so it can be put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; this goes through the overload
        // below, which is when onViewChanged runs and the fields get their values.
        setContentView(com.solrolin.doctor.R.layout.other_learning_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super keeps the lookups in onViewChanged from running before the new
        // views exist.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets whatever the lookup returns, so a layout without that id leaves the
        // field null; the listener blocks below check for that before attaching handlers.
        toolbar = hasViews.internalFindViewById(R.id.app_bar_layout);
        viewPager = hasViews.internalFindViewById(R.id.vp_learning);
        tabLayout = hasViews.internalFindViewById(R.id.stl_learning);
        subTabLayout = hasViews.internalFindViewById(R.id.stl_top);
        refreshLayout = hasViews.internalFindViewById(R.id.srl_learning);
        scrollView = hasViews.internalFindViewById(R.id.osv_learning);
        loadingImage = hasViews.internalFindViewById(R.id.gif_load);
        loadingText = hasViews.internalFindViewById(R.id.tv_refresh_text);
        titleName = hasViews.internalFindViewById(R.id.tv_other_person_name);
        fansCountText = hasViews.internalFindViewById(R.id.tv_fans);
        followCountText = hasViews.internalFindViewById(R.id.tv_follow);
        TextView tv_dynamic = hasViews.internalFindViewById(R.id.tv_dynamic);
        TextView tvTitle = hasViews.internalFindViewById(R.id.tv_title);
        docNameText = hasViews.internalFindViewById(R.id.tv_my_name);
        hospitalText = hasViews.internalFindViewById(R.id.tv_hospital_and_department);
        jobTitleText = hasViews.internalFindViewById(R.id.tv_career);
        followBottomButton = hasViews.internalFindViewById(R.id.tv_attention);
        followTopButton = hasViews.internalFindViewById(R.id.tv_attention_right);
        stickyBar = hasViews.internalFindViewById(R.id.rl_stl);
        stickyFollowBar = hasViews.internalFindViewById(R.id.rl_stl_learning);
        headerBar = hasViews.internalFindViewById(R.id.rl_other_person_head);
        avatarImage = hasViews.internalFindViewById(R.id.civ_personal_information);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View iv_back_top = hasViews.internalFindViewById(R.id.iv_back_top);
        View view_line_follow = hasViews.internalFindViewById(R.id.line_follow);
        View view_line_fans = hasViews.internalFindViewById(R.id.line_fans);
        // The back arrow calls back() while the top back icon calls closePage(); both are methods
        // of the parent.
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherLearningActivity_.this.back();
                }
            });
        }
        if (iv_back_top != null) {
            iv_back_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherLearningActivity_.this.closePage();
                }
            });
        }
        // The follow line, fans line and both follow buttons share onItemClick, which receives the
        // clicked view and so can tell them apart by id.
        if (view_line_follow != null) {
            view_line_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherLearningActivity_.this.onItemClick(view);
                }
            });
        }
        if (view_line_fans != null) {
            view_line_fans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherLearningActivity_.this.onItemClick(view);
                }
            });
        }
        if (followTopButton != null) {
            followTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherLearningActivity_.this.onItemClick(view);
                }
            });
        }
        if (followBottomButton != null) {
            followBottomButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherLearningActivity_.this.onItemClick(view);
                }
            });
        }
        // Runs last so the parent's setup sees every field and click handler already in place.
        init();
    }
}
