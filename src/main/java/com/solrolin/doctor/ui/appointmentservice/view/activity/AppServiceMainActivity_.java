/*
 * Binds the order screen's tab layout, pager, title, right text and mask image into
 * AppServiceMainActivity, attaches the back and search-toggle clicks, then runs init(). onCreate
 * registers this activity with its own OnViewChangedNotifier while the parent's onCreate runs,
 * then inflates app_service_main_activity. Each setContentView overload sends a notification that
 * calls onViewChanged.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.flyco.tablayout.SlidingTabLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServiceMainActivity_
    extends AppServiceMainActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout comes after the parent's onCreate, so every view field stays null until this
        // call binds them.
        setContentView(R.layout.app_service_main_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a view of another type makes the cast throw.
        tabLayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.slt_content));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.vp_content));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        maskView = ((ImageView) hasViews.internalFindViewById(R.id.iv));
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        // The search toggle is attached to the rl_right view, while tv_right only gets its text
        // and visibility set in init.
        View view_right = hasViews.internalFindViewById(R.id.rl_right);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            });
        }
        if (view_right!= null) {
            view_right.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toggleSearchMenu();
                }

            });
        }
        // Runs last, once all five fields are set, because init() uses tabLayout, viewPager,
        // titleText and rightText, and its menu listeners use maskView.
        init();
    }

    /**
     * Delegates to findViewById on the activity's current content view.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
