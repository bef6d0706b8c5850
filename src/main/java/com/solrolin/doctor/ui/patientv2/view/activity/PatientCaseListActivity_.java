/*
 * Binds PatientCaseListActivity's views and listeners and then runs its init. onCreate makes its
 * own notifier current while super.onCreate runs, restores the previous one, and then sets the
 * content view. Each setContentView overload calls notifyViewChanged, which reaches onViewChanged,
 * where view lookup, listener hookup and init happen in that order.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatientCaseListActivity_ extends PatientCaseListActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making onViewChangedNotifier_ current around init_ means registerOnViewChangedListener
        // attaches this activity to it rather than to whatever notifier was current before; the
        // previous one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored, and this call is what triggers
        // onViewChanged and so init.
        setContentView(R.layout.patient_case_list_activitry);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after each overload means the fields are rebound whenever the content view is
        // replaced.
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
        // Unchecked cast to whatever view type the caller expects; a wrong type fails where the
        // result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its layout id, so renaming an id in the layout means changing
        // it here too.
        typeText = (TextView) hasViews.internalFindViewById(R.id.tv_type);
        caseTitleText = (TextView) hasViews.internalFindViewById(R.id.tv_case_title);
        statusText = (TextView) hasViews.internalFindViewById(R.id.tv_case_status);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh);
        blankLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_blank);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        myRadio = (RadioButton) hasViews.internalFindViewById(R.id.rb_my);
        allRadio = (RadioButton) hasViews.internalFindViewById(R.id.rb_all);
        addButton = (ImageView) hasViews.internalFindViewById(R.id.iv_add);
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_type = hasViews.internalFindViewById(R.id.rl_type);
        // A listener is attached only when the view exists in the layout, so a missing id silently
        // leaves that action unwired.
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientCaseListActivity_.this.backBtnClickable();
                }
            });
        }
        if (caseTitleText != null) {
            // Both filter labels go to onFilterClick, which tells them apart by view id.
            caseTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientCaseListActivity_.this.onFilterClick(view);
                }
            });
        }
        if (statusText != null) {
            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientCaseListActivity_.this.onFilterClick(view);
                }
            });
        }
        if (view_type != null) {
            view_type.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientCaseListActivity_.this.showTypePopup();
                }
            });
        }
        if (addButton != null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatientCaseListActivity_.this.showAddPopup();
                }
            });
        }
        if (myRadio != null) {
            // Both radios share onRadioChecked, which ignores the unchecking call.
            myRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    PatientCaseListActivity_.this.onRadioChecked(compoundButton, b);
                }
            });
        }
        if (allRadio != null) {
            allRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    PatientCaseListActivity_.this.onRadioChecked(compoundButton, b);
                }
            });
        }
        // init runs after every field and listener is in place, so it can use all the bound views.
        init();
    }

}
