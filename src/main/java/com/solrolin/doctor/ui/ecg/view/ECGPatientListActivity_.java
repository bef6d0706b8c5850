/*
 * Binds the views of ECGPatientListActivity, routes its two clicks, then starts the screen's
 * init(). onCreate puts this instance's OnViewChangedNotifier in place while it registers itself
 * and runs super.onCreate, then restores the previous notifier and sets the layout. Each
 * setContentView overload tells the notifier, and the notifier's callback onViewChanged looks up
 * the views, attaches listeners and calls init(). So init() runs only after the view fields are
 * filled.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ECGPatientListActivity_ extends ECGPatientListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to happen before init_ so that the registration goes to this instance's
        // notifier and not to whichever notifier was current. The old notifier is restored only
        // after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ecg_patient_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later layout change runs onViewChanged again, which binds the fields again and calls
        // init() a second time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's declared type fixes T, and a wrong type fails
        // only where the result is used as that type.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when the layout has no view with that id; only the click wiring below
        // checks for null.
        readCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        forwardSettingText = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        signPatientCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_ecg_sign_number));
        emptyText = ((TextView) hasViews.internalFindViewById(R.id.tv_no_data));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ECGPatientListActivity_.this.backBtnClickable();
                    }
                });
            }
        }
        {
            View view = forwardSettingText;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ECGPatientListActivity_.this.onForwardSettingClicked();
                    }
                });
            }
        }
        // Called last, so init() sees every bound field and every attached listener.
        init();
    }

}
