/*
 * Subclass of FollowUpChoicePatientMainActivity that binds its views and click handlers and then
 * calls init. onCreate registers this instance with its own notifier, and each setContentView
 * fires it, so onViewChanged assigns titleView, routes the back button to backBtnClickable and the
 * three source rows to onSourceClick, and finally calls init.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowUpChoicePatientMainActivity_
        extends FollowUpChoicePatientMainActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ attaches to this instance's notifier because it is current; the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which binds the views and calls init.
        setContentView(R.layout.followup_choice_patient_main_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies after the super call, so the lookups see the new content.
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

    /**
     * Each source row gets a listener only if the layout contains it; all three share
     * onSourceClick, which tells them apart by id.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = hasViews.internalFindViewById(R.id.tv_title);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_tv_from_my_patient = hasViews.internalFindViewById(R.id.tv_from_my_patient);
        View view_tv_from_desease = hasViews.internalFindViewById(R.id.tv_from_desease);
        View view_tv_from_sex_and_age = hasViews.internalFindViewById(R.id.tv_from_sex_and_age);
        if (view_iv_back != null) {

            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backBtnClickable();
                }
            });

        }
        if (view_tv_from_my_patient != null) {

            view_tv_from_my_patient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSourceClick(v);
                }
            });

        }
        if (view_tv_from_desease != null) {

            view_tv_from_desease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSourceClick(v);
                }
            });

        }
        if (view_tv_from_sex_and_age != null) {

            view_tv_from_sex_and_age.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSourceClick(v);
                }
            });

        }
        // Called last because init writes to titleView, which is assigned at the top of this
        // method.
        init();
    }

    /**
     * Unchecked cast to the caller's target type; a mismatched view fails with ClassCastException
     * at the assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
