/*
 * Binds the initial-diagnosis form's views and wires their taps after the layout is set. onCreate
 * makes this instance's notifier current while it registers the activity as a listener and runs
 * the parent's onCreate, then restores the earlier notifier and sets the layout. Each
 * setContentView override notifies, and that runs onViewChanged. There the fields are looked up by
 * id, the save, time and back taps are forwarded to the parent's methods, and the parent's init
 * runs last with all fields set.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.FixGridLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddPrimaryDiagnoseActivity_ extends AddPrimaryDiagnoseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Private notifier whose callback only reaches listeners registered while it was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddPrimaryDiagnoseActivity_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; the type expected at each call site picks T.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in our notifier around init_ keeps the registration on it, and restoring the
        // previous one leaves the notifier that was current before unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.acs_add_primary_diagnose_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        saveView = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        // timeView is the diagnosis-time view, so tapping it opens the picker wired below.
        timeView = ((TextView) hasViews.internalFindViewById(R.id.tv_acs_diagnose_time));
        resultGrid = ((FixGridLayout) hasViews.internalFindViewById(R.id.fgl_acs_diagnose_result));
        destinationGrid = ((FixGridLayout) hasViews.internalFindViewById(R.id.fgl_patient_go));
        otherDestinationInput = ((EditText) hasViews.internalFindViewById(R.id.et_patient_go));
        diagnoseInput = ((EditText) hasViews.internalFindViewById(R.id.et_diagnose_content));
        measuresInput = ((EditText) hasViews.internalFindViewById(R.id.et_acs_deal_method));
        destinationOtherLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_patient_go));
        diagnoseLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_diagnose_content));
        // The back area has no field of its own and is only used for its click handler.
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        // Handlers are attached only to views that the layout actually contains.
        if (saveView!= null) {
            saveView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddPrimaryDiagnoseActivity_.this.onSaveClick();
                }

            }
            );
        }
        if (timeView!= null) {
            timeView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddPrimaryDiagnoseActivity_.this.pickDiagnoseTime();
                }

            }
            );
        }
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddPrimaryDiagnoseActivity_.this.back();
                }

            }
            );
        }
        // The parent's init relies on every field above being assigned, including the grids it
        // fills with options.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each content change rebinds the views, re-attaches the handlers and runs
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

}
