/*
 * Binds the annotated activity's view. During onCreate it installs its own notifier, registers
 * itself as listener and then restores the previous notifier. Each setContentView overload
 * notifies that listener, which finds video_view, stores it in videoView and calls init.
 */
package com.solrolin.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoFullScreenActivity_ extends VideoFullScreenActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so init runs with the intent available and
        // the view bound. Any later setContentView call reruns init.
        setContentView(R.layout.video_full_screen_activity);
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
        videoView = ((AliyunVodPlayerView) hasViews.internalFindViewById(R.id.video_view));
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
