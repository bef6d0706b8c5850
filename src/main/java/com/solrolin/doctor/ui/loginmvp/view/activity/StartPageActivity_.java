/*
 * Binds StartPageActivity's views. onCreate registers this activity with its own
 * OnViewChangedNotifier, restores the previous notifier, then inflates launch_start_page_activity.
 * The resulting notification binds the video view and skip button, wires the skip tap and calls
 * init, which starts playback at once and so needs videoView bound first.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.VideoViewCus;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartPageActivity_ extends StartPageActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept and restored right after super.onCreate, so this one is
        // current only while the superclass is created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.launch_start_page_activity);
    }

    public void onViewChanged(HasViews hasViews) {
        this.videoView = (VideoViewCus) hasViews.internalFindViewById(R.id.vv_launch);
        this.skipButton = (Button) hasViews.internalFindViewById(R.id.btn_jump);
        // The skip button is the btn_jump view, so one lookup serves both the field and the click
        // listener that calls onJumpClicked.
        View view_btn_jump = this.skipButton;
        if (view_btn_jump != null) {
            view_btn_jump.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    StartPageActivity_.this.onJumpClicked();
                }
            });
        }
        init();
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the layout is set, so a later setContentView rebinds the
        // fields and runs init again, restarting playback and the timer.
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier_.notifyViewChanged(this);
    }
}
