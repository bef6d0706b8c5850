/*
 * Binds HomeActivityMvp's view fields from its layout and then calls init(), so the annotated
 * setup runs only after every view it touches exists. onCreate installs this class's notifier,
 * registers the activity as its listener, runs super.onCreate and restores the previous notifier.
 * Setting the layout then fires notifyViewChanged, which calls onViewChanged.
 */
package com.solrolin.doctor.ui.homemvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivityMvp_ extends HomeActivityMvp
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to happen while onViewChangedNotifier_ is the current notifier, which
        // is why init_ runs between the two replaceNotifier calls.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.home_mvp_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each setContentView overload notifies after the content is set, so any later call rebinds
     * the fields and runs init() again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        FrameLayout fragmentContainer = (FrameLayout) hasViews.internalFindViewById(R.id.fl_home);
        bottomNavigation = (BottomNavigationView) hasViews.internalFindViewById(R.id.bnv_home);
        circleMsgNum = (TextView) hasViews.internalFindViewById(R.id.tv_circle_msg_num);
        learningNum = (TextView) hasViews.internalFindViewById(R.id.tv_learning_num);
        tabContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_5);
        init();
    }
}
