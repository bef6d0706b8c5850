/*
 * Binds the layout to the activity above: it assigns each @ViewById field by id, attaches the
 * click handlers, and then runs init. onCreate installs this instance's notifier while
 * super.onCreate runs, restores the previous one, and only then sets the layout. Each
 * setContentView override fires onViewChanged, which is where binding and init happen. init
 * therefore runs only after every field has been assigned, and a view missing from the layout
 * simply gets no listener.
 */
package com.solrolin.doctor.ui.illnessdiscuss.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IMCreateIllnessTeamActivity_
        extends IMCreateIllnessTeamActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance; the static replaceNotifier swaps the current notifier so that
     * registrations made during onCreate land on this one.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is undone right after super.onCreate, so listeners registered later by other
        // code go to the previous notifier and not to this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, so binding and init happen after the base
        // class's onCreate has finished.
        setContentView(R.layout.im_illness_team_create_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to must match the view's real class, or a
        // ClassCastException follows at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its layout id; all of them are assigned before init runs
        // below.
        publicTeamLabel = ((TextView) hasViews.internalFindViewById(R.id.public_team));
        titleLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        memberCountLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_nop));
        showAllButton = ((TextView) hasViews.internalFindViewById(R.id.tv_show_all));
        patientNameLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_patient));
        teamNameInput = ((EditText) hasViews.internalFindViewById(R.id.et_team_name));
        publicToggleIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_public_team));
        userGrid = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_content));
        patientInfoLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_p_case_info));
        doctorAvatar = ((ImageView) hasViews.internalFindViewById(R.id.iv_doc_header));
        doctorInfoLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_p_doc_info));
        noDiseaseLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_no_disease));
        noCheckLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_no_check));
        noDiagnoseLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_no_diagnose));
        noCureLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_no_cure_method));
        noDiscussLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_no_discuss));
        diseaseList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_disease_characteristics));
        inspectionList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_inspection));
        diagnosisList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_The_diagnosis));
        treatmentList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_treatment_options));
        followUpList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_follow_up));
        // These three views have no field; they are looked up only to attach their click
        // listeners.
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_select_patient = hasViews.internalFindViewById(R.id.rl_select_patient);
        View view_create_team = hasViews.internalFindViewById(R.id.btn_commit);
        // A null view means the layout lacks it, and its handler is then never called.
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backBtnClickable();
                }
            });
        }
        if (showAllButton != null) {
            showAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAllBtnClickable();
                }
            });
        }
        if (view_select_patient != null) {
            view_select_patient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPatientBtnClickable();
                }
            });
        }
        if (publicToggleIcon != null) {
            publicToggleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePublic();
                }
            });
        }
        if (view_create_team != null) {
            view_create_team.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commitBtnClickable();
                }
            });
        }
        // Runs last, so the presenter setup and list building in init find every field already
        // bound.
        init();
    }

}
