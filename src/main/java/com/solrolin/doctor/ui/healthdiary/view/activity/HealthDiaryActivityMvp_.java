/*
 * Subclass that binds HealthDiaryActivityMvp's views and click handlers through the
 * AndroidAnnotations view-change API, then calls its init. onCreate registers this object with its
 * own notifier, runs the base onCreate, restores the previous notifier and then sets the layout.
 * Each setContentView overload notifies the listener, and onViewChanged looks up the views by id,
 * attaches the left and right click handlers and calls init. Because init runs only from
 * onViewChanged, the fields it uses are assigned before it touches them.
 */
package com.solrolin.doctor.ui.healthdiary.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HealthDiaryActivityMvp_ extends HealthDiaryActivityMvp
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around registration and super.onCreate, so registration
        // lands on this instance's notifier, and the previous notifier is restored before the
        // layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.health_diary_activity);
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
        // Every content change fires notifyViewChanged, so setting content again rebinds the views
        // and runs init a second time.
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
        // This is an unchecked cast to the caller's type; a layout view of another type fails with
        // ClassCastException at the assignment in onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rightIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_right);
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        TextView tv_right = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        diaryList = (RecyclerView) hasViews.internalFindViewById(R.id.rv_health_diary);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content);
        noDataLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data);
        View rl_left = hasViews.internalFindViewById(R.id.rl_left);
        View rl_right = hasViews.internalFindViewById(R.id.rl_right);

        // Click handlers are attached only when the layout contains that view, so a missing id
        // leaves the button inert instead of crashing.
        if (rl_left != null) {
            rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
        }
        if (rl_right != null) {
            rl_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openUserPage();
                }
            });
        }
        init();
    }

}
