/*
 * Binds TreatRecordFragment's two views and then runs its init, using AndroidAnnotations'
 * view-change notifier. onCreate registers the fragment with its own notifier. onCreateView
 * inflates acs_treat_record_fragment_ if the base returns no view. onViewCreated fires the
 * notifier, so onViewChanged looks up the views and calls init. onDestroyView drops the
 * references.
 */
package com.solrolin.doctor.ui.acs.advice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TreatRecordFragmentViews extends TreatRecordFragment implements HasViews, OnViewChangedListener {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restores the previous notifier after super.onCreate, so only this instance's notifier
        // holds the registration made in init_.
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // This fallback provides the view that internalFindViewById searches.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.acs_treat_record_fragment_, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after super.onViewCreated, so views exist when onViewChanged binds them.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Returns null before onCreateView and after onDestroyView instead of searching a missing
        // view.
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The layout id differs from the field name, and this line is what connects them.
        recordList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_acs_treat_record));
        ll_null = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_null));
        // init needs recordList bound, so it runs after both lookups.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the views lets the fragment outlive its view without holding it. A new view
        // gets bound again through onViewChanged.
        contentView_ = null;
        recordList = null;
        ll_null = null;
    }
}
