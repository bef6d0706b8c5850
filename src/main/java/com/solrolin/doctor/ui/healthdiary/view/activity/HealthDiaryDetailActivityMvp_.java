/*
 * Binds HealthDiaryDetailActivityMvp's views and clicks through the AndroidAnnotations view-change
 * API before its init runs. onCreate registers this object on its own notifier around
 * super.onCreate and then sets the detail layout. The notification from setContentView reaches
 * onViewChanged, which assigns the six view fields by id, routes the left button to back and the
 * record image to togglePlay, and finally calls init.
 */
package com.solrolin.doctor.ui.healthdiary.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.droidsonroids.gif.GifImageView;

public final class HealthDiaryDetailActivityMvp_ extends HealthDiaryDetailActivityMvp
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the previous notifier before setContentView keeps registration scoped to this
        // instance while the base onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.health_diary_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the base call, so the views exist when onViewChanged
        // searches for them.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        wordView = (TextView) hasViews.internalFindViewById(R.id.tv_word);
        contentView = (TextView) hasViews.internalFindViewById(R.id.tv_content);
        timeView = (TextView) hasViews.internalFindViewById(R.id.tv_record_time);
        recordLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_record);
        recordImage = (GifImageView) hasViews.internalFindViewById(R.id.iv_record);
        View rl_left = hasViews.internalFindViewById(R.id.rl_left);
        if (rl_left != null) {
            rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
        }
        // recordImage is both an assigned field and the play button; its listener is attached only
        // when the layout has that view.
        if (recordImage != null) {
            recordImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePlay();
                }
            });
        }
        // init runs last, so every field it reads has already been looked up.
        init();
    }

}
