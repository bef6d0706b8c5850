/*
 * Binds the follow-up list's views by id, wires the back and add clicks, then calls init once the
 * views exist. onCreate installs its own OnViewChangedNotifier, registers itself while that
 * notifier is current, restores the previous one, and then sets the layout. Each setContentView
 * variant notifies that notifier, which runs onViewChanged. As a result, the @AfterViews code in
 * the superclass runs with its view fields already assigned.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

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

public final class FollowUpMainActivityMvp_ extends FollowUpMainActivityMvp implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ attach this activity to its own
        // notifier rather than the one current before. The previous notifier is restored after
        // super.onCreate and before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.followup_main_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is filled from its layout id, for example addButton from iv_add and
        // refreshLayout from srl_content; an id missing from the layout leaves the field null.
        addButton = ((ImageView) hasViews.internalFindViewById(R.id.iv_add));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        noDataLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            // Back has no field, so its view is looked up only to attach the listener; a layout
            // without iv_back gets no back handler.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FollowUpMainActivityMvp_.this.backBtnClickable();
                    }
                });
            }
        }
        // The add click is attached only when iv_add exists; it calls onAddClick, which opens the
        // add screen with a null argument.
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowUpMainActivityMvp_.this.onAddClick();
                }
            });
        }
        // init runs last, after every field and listener is in place, and runs again each time a
        // setContentView variant is called later.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass call guarantees the new hierarchy is attached before
        // onViewChanged looks views up.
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
}
