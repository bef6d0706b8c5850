/*
 * Subclass of the search activity that binds its fields and click handlers to the layout and then
 * runs init. onCreate installs this instance's notifier so that init_ registers the activity as a
 * view-change listener, restores the previous notifier, and then sets the layout. Every
 * setContentView override fires onViewChanged, which looks up the views by id, attaches the
 * listeners and calls init. Because of this order, the fields are non-null only after content is
 * set, and init runs again whenever the content is replaced.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowUpSearchPatientActivity_ extends FollowUpSearchPatientActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be swapped in before init_ so the registration lands on this
        // instance's notifier; putting the previous one back after super.onCreate keeps the swap
        // limited to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.followup_search_patient_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the super call so the views exist when onViewChanged looks
        // them up.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from the ids; for example, recyclerView reads rv_content. A missing
        // id leaves its field null.
        recyclerView = hasViews.internalFindViewById(R.id.rv_content);
        refreshLayout = hasViews.internalFindViewById(R.id.srl_content);
        hasViews.internalFindViewById(R.id.tv_none_data);
        rightText = hasViews.internalFindViewById(R.id.tv_right);
        noDataLayout = hasViews.internalFindViewById(R.id.rl_none_data);
        searchInput = hasViews.internalFindViewById(R.id.et_search_content);
        {
            // The back icon has no field and is looked up only to attach a click handler; both
            // handlers go to handleClick, which switches on the view id.
            View view = hasViews.internalFindViewById(R.id.iv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FollowUpSearchPatientActivity_.this.handleClick(view);
                    }
                });
            }
        }
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowUpSearchPatientActivity_.this.handleClick(view);
                }
            });
        }
        // init runs last so it sees every bound field.
        init();
    }

}
