/*
 * Binds PatientDoctorRecordActivity's views and runs its init. onCreate registers this activity on
 * its own notifier around super.onCreate, restores the previous notifier and then sets the layout.
 * Each setContentView overload triggers onViewChanged, which looks up the fields, attaches the
 * back-button listener and calls init.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatientDoctorRecordActivity_ extends PatientDoctorRecordActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeping onViewChangedNotifier_ current only around init_ ties the registration to this
        // instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the notifier is restored is what leads to onViewChanged and
        // init.
        setContentView(R.layout.patient_appointment_record_activity_v2);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies so the fields are rebound whenever the content view changes.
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
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        TextView topRight = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        blankLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_blank);
        EditText search = (EditText) hasViews.internalFindViewById(R.id.et_search);
        backButton = (ImageView) hasViews.internalFindViewById(R.id.iv_back);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        // The back button is the only view given a listener here; it is attached only when the
        // layout contains iv_back.
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientDoctorRecordActivity_.this.backBtnClickable();
                }
            });
        }
        // Called after every field is assigned; init may finish the activity straight away when
        // the patient extra is missing.
        init();
    }

}
