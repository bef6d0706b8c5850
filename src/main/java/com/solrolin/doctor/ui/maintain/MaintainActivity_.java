/*
 * Subclass of MaintainActivity generated by AndroidAnnotations; it wires the annotated fields and
 * the click handler at run time. onCreate installs this instance's notifier around super.onCreate
 * so that init_ registers the activity as its listener. It then sets the maintenance layout. Each
 * setContentView overload fires the notifier, which calls onViewChanged to look up the views,
 * attach the retry listener and call init.
 */
package com.solrolin.doctor.ui.maintain;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MaintainActivity_ extends MaintainActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; it holds the listener registered in init_ and is fired by every
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the static registration in init_
        // lands on it; the previous notifier is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the prior notifier so later registrations elsewhere do not attach to this
        // activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate; this call fires onViewChanged, so views are bound and init
        // runs only from here on.
        setContentView(R.layout.maintain_layout);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so any later setContentView binds the fields again and runs
        // init again.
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
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's assigned type must match the real view class, or a
        // ClassCastException follows at that point.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // iv_back and tv_title map to backImage and titleView; if either id is absent the field is
        // null, and init would then fail on it.
        backImage = (ImageView) hasViews.internalFindViewById(R.id.iv_back);
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        View view_retry = hasViews.internalFindViewById(R.id.btn_refresh);
        // The retry button is optional in the layout; without it no click listener is set and
        // onRetryClick is never triggered from here.
        if (view_retry != null) {
            view_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MaintainActivity_.this.onRetryClick();
                }
            });
        }
        // init runs last, so it sees the fields already bound.
        init();
    }
}
