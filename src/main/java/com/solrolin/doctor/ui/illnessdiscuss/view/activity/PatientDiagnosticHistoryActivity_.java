/*
 * Subclass that binds the layout's views and click handlers onto the fields of
 * PatientDiagnosticHistoryActivity and then calls its init. onCreate registers this object with
 * its own notifier, runs the parent onCreate and sets the layout. Every setContentView overload
 * fires that notifier, which calls onViewChanged. onViewChanged looks each view up by id, wires
 * the back and share buttons, and ends with init, so init always sees assigned views. Any further
 * setContentView call would rebind the fields and run init again.
 */
package com.solrolin.doctor.ui.illnessdiscuss.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatientDiagnosticHistoryActivity_
    extends PatientDiagnosticHistoryActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this activity's notifier the current one, so the registration in
        // init_ lands on it. The previous notifier is restored after super.onCreate so that later
        // registrations go elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after the parent onCreate, is what triggers onViewChanged and
        // so init.
        setContentView(R.layout.illnessdiscuss_p_dh_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from their ids, e.g. titleText comes from tv_title and diagnosisView
        // from rvs_The_diagnosis; renaming an id in the layout leaves the matching field unset.
        titleText = hasViews.internalFindViewById(R.id.tv_title);
        noDiseaseText = hasViews.internalFindViewById(R.id.tv_no_disease);
        noCheckText = hasViews.internalFindViewById(R.id.tv_no_check);
        noDiagnoseText = hasViews.internalFindViewById(R.id.tv_no_diagnose);
        noCureMethodText = hasViews.internalFindViewById(R.id.tv_no_cure_method);
        noDiscussText = hasViews.internalFindViewById(R.id.tv_no_discuss);
        rightImage = hasViews.internalFindViewById(R.id.iv_right);
        LinearLayout caseInfoLayout = hasViews.internalFindViewById(R.id.ll_p_case_info);
        docHeaderImage = hasViews.internalFindViewById(R.id.iv_doc_header);
        docInfoText = hasViews.internalFindViewById(R.id.tv_p_doc_info);
        diseaseCharacteristicsView = hasViews.internalFindViewById(R.id.rvs_disease_characteristics);
        inspectionView = hasViews.internalFindViewById(R.id.rvs_inspection);
        diagnosisView = hasViews.internalFindViewById(R.id.rvs_The_diagnosis);
        treatmentOptionsView = hasViews.internalFindViewById(R.id.rvs_treatment_options);
        followUpView = hasViews.internalFindViewById(R.id.rvs_follow_up);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // Click handlers are attached only when the view exists in the layout, so a missing back
        // or share button is skipped instead of throwing.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            }
            );
        }
        if (rightImage != null) {
            rightImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onShareClick();
                }

            }
            );
        }
        // Runs last so that the fields and listeners above are already in place.
        init();
    }

}
