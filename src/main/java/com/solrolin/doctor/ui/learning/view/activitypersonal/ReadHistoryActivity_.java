/*
 * Extends ReadHistoryActivity to set its layout, assign its view fields and wire its click
 * handlers before init() runs. onCreate temporarily installs this activity's own
 * OnViewChangedNotifier so init_ registers the activity as its listener, then restores the
 * previous one and sets read_history_activity. Every setContentView overload notifies that
 * listener, which triggers onViewChanged and from there init().
 */
package com.solrolin.doctor.ui.learning.view.activitypersonal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReadHistoryActivity_ extends ReadHistoryActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the listener registered in init_; every setContentView overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, which is put back once the parent's
        // onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after restoring the notifier is what fires onViewChanged for this
        // activity.
        setContentView(com.solrolin.doctor.R.layout.read_history_activity);
    }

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
        // A layout without one of these ids leaves that field null, and the checks below then skip
        // its listener.
        historyList = hasViews.internalFindViewById(R.id.rcv_read_history);
        rightButton = hasViews.internalFindViewById(R.id.tv_right);
        titleView = hasViews.internalFindViewById(R.id.tv_title);
        deleteAllView = hasViews.internalFindViewById(R.id.tv_delete_all);
        deleteNumView = hasViews.internalFindViewById(R.id.tv_delete_num);
        editLayout = hasViews.internalFindViewById(R.id.rl_edit);
        emptyLayout = hasViews.internalFindViewById(R.id.ll_null);
        View view_left = hasViews.internalFindViewById(R.id.rl_left);
        // The right-hand, delete-all and delete-selected views all go to onEditActionClick, which
        // tells them apart by view id; rl_left goes to back().
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReadHistoryActivity_.this.onEditActionClick(view);
                }
            });
        }
        if (deleteAllView != null) {
            deleteAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReadHistoryActivity_.this.onEditActionClick(view);
                }
            });
        }
        if (deleteNumView != null) {
            deleteNumView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReadHistoryActivity_.this.onEditActionClick(view);
                }
            });
        }
        if (view_left != null) {
            view_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReadHistoryActivity_.this.back();
                }
            });
        }
        // init() comes last because it reads historyList, rightButton and the other fields set
        // above.
        init();
    }
}
