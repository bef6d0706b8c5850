/*
 * Binds CaseRecordFragment's views and radio-button listeners and then runs its init, using
 * AndroidAnnotations' view-change notifier. onCreate installs this instance's notifier and
 * registers the fragment as its listener. onCreateView inflates the layout if the base returns
 * none. onViewCreated fires the notifier, which calls onViewChanged to look up each view by id and
 * run init. onDestroyView drops every view reference.
 */
package com.solrolin.doctor.ui.acs.advice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CaseRecordFragmentViews extends CaseRecordFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier in place before, and it is restored afterwards.
        // This keeps the registration in init_ tied to this instance's notifier only.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // If the base class returns no view, case_record_fragment is inflated here. Without the
        // layout, every lookup in onViewChanged would find nothing.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.case_record_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the base setup is done before the fields are bound
        // and init runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, so lookups at those
        // times return null instead of throwing.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The field names differ from the layout ids, so this mapping is the only link between
        // them.
        caseList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_disease_characteristics));
        inspectionList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_inspection));
        diagnosisList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_The_diagnosis));
        treatmentList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_treatment_options));
        followUpList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_follow_up));
        noDiseaseText = ((TextView) hasViews.internalFindViewById(R.id.tv_no_disease));
        noCheckText = ((TextView) hasViews.internalFindViewById(R.id.tv_no_check));
        noDiagnoseText = ((TextView) hasViews.internalFindViewById(R.id.tv_no_diagnose));
        noCureText = ((TextView) hasViews.internalFindViewById(R.id.tv_no_cure_method));
        noDiscussText = ((TextView) hasViews.internalFindViewById(R.id.tv_no_discuss));
        {
            View view = hasViews.internalFindViewById(R.id.rb_my);
            CompoundButton checkable = ((CompoundButton) view);
            // A layout without this button leaves it without a listener instead of failing.
            if (checkable != null) {
                checkable.setOnCheckedChangeListener(createOnCheckedChange_(R.id.rb_my));
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.rb_all);
            CompoundButton checkable = ((CompoundButton) view);
            if (checkable != null) {
                checkable.setOnCheckedChangeListener(createOnCheckedChange_(R.id.rb_all));
            }
        }
        // init runs last because it uses every list bound above.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets a fragment whose view is gone stop holding the old view tree. init
        // runs again, with fresh views, the next time the view is created.
        contentView_ = null;
        caseList = null;
        inspectionList = null;
        diagnosisList = null;
        treatmentList = null;
        followUpList = null;
        noDiseaseText = null;
        noCheckText = null;
        noDiagnoseText = null;
        noCureText = null;
        noDiscussText = null;
    }

    /**
     * Both buttons get the same forwarding. onFilterChanged tells them apart by the button's own
     * id.
     */
    private CompoundButton.OnCheckedChangeListener createOnCheckedChange_(final int viewId) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                CaseRecordFragmentViews.this.onFilterChanged(view, isChecked);
            }
        };
    }
}
