/*
 * Subclass of FollowUpAddActivity that looks up the annotated views, attaches its click handlers
 * and then calls init. onCreate registers this instance with its own notifier, and each
 * setContentView fires that notifier, which calls onViewChanged. That method fills the view
 * fields, sets listeners that call backBtnClickable, switchButton or onActionClick, and calls init
 * last, once every view it uses is assigned.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowUpAddActivity_
        extends FollowUpAddActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance; every setContentView overload fires it so onViewChanged runs
     * again for the new content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one so the registration in init_ attaches to it, and
        // puts the previous one back after super.onCreate so other instances are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what fires the notifier and binds the views.
        setContentView(R.layout.followup_add_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload calls the super method first, so the views exist before the notifier looks
     * them up.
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
     * Views missing from the layout stay null and get no listener; the back button and the four
     * rows are only click targets, so they stay local variables.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        formNameView = hasViews.internalFindViewById(R.id.tv_form_name);
        patientCountView = hasViews.internalFindViewById(R.id.tv_patient_count);
        sendTimeView = hasViews.internalFindViewById(R.id.tv_send_time);
        endTimeView = hasViews.internalFindViewById(R.id.tv_end_time);
        titleView = hasViews.internalFindViewById(R.id.tv_title);
        switchImage = hasViews.internalFindViewById(R.id.iv_switch);
        deleteButton = hasViews.internalFindViewById(R.id.btn_delete);
        sendButton = hasViews.internalFindViewById(R.id.btn_send);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_follow_form = hasViews.internalFindViewById(R.id.rl_follow_form);
        View view_rl_follow_patient = hasViews.internalFindViewById(R.id.rl_follow_patient);
        View view_rl_follow_time = hasViews.internalFindViewById(R.id.rl_follow_time);
        View view_rl_follow_end_time = hasViews.internalFindViewById(R.id.rl_follow_end_time);
        if (view_iv_back != null) {

            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backBtnClickable();
                }
            });

        }
        // The switch image is both a bound field and a click target that calls switchButton.
        if (switchImage != null) {

            switchImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchButton();
                }
            });

        }
        if (view_rl_follow_form != null) {

            view_rl_follow_form.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick(v);
                }
            });

        }
        if (view_rl_follow_patient != null) {

            view_rl_follow_patient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick(v);
                }
            });

        }
        if (view_rl_follow_time != null) {

            view_rl_follow_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick(v);
                }
            });

        }
        if (view_rl_follow_end_time != null) {

            view_rl_follow_end_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick(v);
                }
            });

        }
        // Send and delete both go to onActionClick, which tells them apart by view id.
        if (sendButton != null) {

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick(v);
                }
            });

        }
        if (deleteButton != null) {

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onActionClick(v);
                }
            });

        }
        // init runs last because it reads deleteButton, sendButton, titleView and switchImage,
        // which are assigned above.
        init();
    }

    /**
     * The cast is unchecked: the caller's target type decides T, and a view of another type fails
     * with ClassCastException at the assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
