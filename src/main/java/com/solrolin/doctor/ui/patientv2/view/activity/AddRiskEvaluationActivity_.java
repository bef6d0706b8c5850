/*
 * Extends AddRiskEvaluationActivity so that its view fields and click handlers are bound to the
 * acs_add_risk_evaluation_activity layout. onCreate makes this instance's notifier the current one
 * while the parent's onCreate runs, and then sets the layout. Each setContentView overload fires
 * the notifier, which calls onViewChanged. That method looks up the views by id, attaches
 * listeners that forward to the parent's handler methods, and finally calls the parent's init().
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddRiskEvaluationActivity_
    extends AddRiskEvaluationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener that init_ registers during onCreate; each setContentView overload
     * notifies it, so view lookups happen right after the content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and T is whatever the caller assigns to, so an id bound to a
        // different widget type fails with ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in first makes init_ register this activity on its own notifier;
        // the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so the view fields stay null until this line
        // has run.
        setContentView(R.layout.acs_add_risk_evaluation_activity);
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
        // A lookup yields null when the id is absent from the layout, and the null checks below
        // then skip attaching that listener.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        saveView = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        timeView = ((TextView) hasViews.internalFindViewById(R.id.tv_acs_evaluation_time));
        detailView = ((TextView) hasViews.internalFindViewById(R.id.et_acs_evaluation_content));
        pendingTipView = ((TextView) hasViews.internalFindViewById(R.id.tv_have_record));
        completedTipView = ((TextView) hasViews.internalFindViewById(R.id.tv_no_record));
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        if (saveView!= null) {
            saveView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddRiskEvaluationActivity_.this.onSaveClick();
                }

            }
            );
        }
        if (timeView!= null) {
            timeView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddRiskEvaluationActivity_.this.pickTime();
                }

            }
            );
        }
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddRiskEvaluationActivity_.this.back();
                }

            }
            );
        }
        if (detailView!= null) {
            detailView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddRiskEvaluationActivity_.this.onFollowUpClick();
                }

            }
            );
        }
        // Runs only after every field and listener is set, so init() can use the views; a later
        // setContentView call would run it again.
        init();
    }

}
