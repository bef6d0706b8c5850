/*
 * Binds the views of PatientPresenter's list screen and starts it once they exist. onCreate
 * installs this fragment's own notifier, registers the fragment with it and then restores the
 * previous notifier, so the registration stays scoped to this fragment. onViewCreated fires the
 * notifier, which calls onViewChanged to look up the refresh layout, list and empty-state view and
 * then run init(). onDestroyView drops those references.
 */
package com.solrolin.doctor.ui.home.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecycleViewFragment
    extends PatientPresenter
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeRefresh = hasViews.internalFindViewById(R.id.sw_refresh);
        recyclerView = hasViews.internalFindViewById(R.id.rv_content);
        noDataView = hasViews.internalFindViewById(R.id.tv_no_data);
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, because contentView_ is unset
        // then.
        return (T)(contentView_ == null?null:contentView_.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs while this fragment's notifier is still installed; the previous notifier is
        // restored only after super.onCreate returns.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to base_recycle_view_fragment only when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.base_recycle_view_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so the fragment keeps no reference to the destroyed
        // hierarchy; onViewChanged binds fresh views if a new view is created.
        contentView_ = null;
        swipeRefresh = null;
        recyclerView = null;
        noDataView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
