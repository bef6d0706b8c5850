/*
 * Fills the patient picker's view fields by id, attaches its click listeners, and calls init once
 * the views exist. onCreate swaps in its own OnViewChangedNotifier while it registers itself,
 * restores the previous notifier, then sets the layout. Every setContentView variant notifies that
 * notifier, which runs onViewChanged. Four clickable views share onPatientListClick, which tells
 * them apart by the tapped view's id.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowUpMyPatientListActivity_ extends FollowUpMyPatientListActivity implements HasViews, OnViewChangedListener {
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
        // Registration in init_ must happen while this activity's notifier is current, so the swap
        // wraps init_ and super.onCreate. The old notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.followup_my_patient_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field names differ from the layout ids: titleText is tv_title, selectedCountText is
        // tv_choice_num and confirmText is tv_right. A missing id leaves the field null.
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        selectedCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_choice_num));
        selectAllText = ((TextView) hasViews.internalFindViewById(R.id.tv_all));
        confirmText = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        LinearLayout searchLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_search));
        patientList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_content));
        // Views without a field are found only so listeners can be attached; a layout missing one
        // of these ids simply gets no handler for it.
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_all = hasViews.internalFindViewById(R.id.rl_all);
        View view_ll_search_patient = hasViews.internalFindViewById(R.id.ll_search_patient);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowUpMyPatientListActivity_.this.backBtnClickable();
                }
            });
        }
        // selectAllText (tv_all) and the rl_all row both reach the same select-all branch, because
        // onPatientListClick groups the two ids.
        if (selectAllText != null) {
            selectAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowUpMyPatientListActivity_.this.onPatientListClick(view);
                }
            });
        }
        if (view_rl_all != null) {
            view_rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowUpMyPatientListActivity_.this.onPatientListClick(view);
                }
            });
        }
        // Confirm passes its own view, so the handler's switch lands in the tv_right branch.
        if (confirmText != null) {
            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowUpMyPatientListActivity_.this.onPatientListClick(view);
                }
            });
        }
        // The search row opens the search screen through the ll_search_patient branch, whose
        // result comes back to onActivityResult.
        if (view_ll_search_patient != null) {
            view_ll_search_patient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowUpMyPatientListActivity_.this.onPatientListClick(view);
                }
            });
        }
        // init runs after every field and listener is set, so its calls on titleText, confirmText
        // and patientList reach bound views; each later setContentView call repeats the binding
        // and runs init again.
        init();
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
}
