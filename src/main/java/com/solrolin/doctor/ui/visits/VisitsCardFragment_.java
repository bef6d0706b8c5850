/*
 * Supplies VisitsCardFragment's list and pull-to-refresh views. onCreate makes its own notifier
 * current only while it registers itself and runs super.onCreate. onCreateView keeps the root it
 * returns. onViewCreated then triggers onViewChanged, which finds both views in that root and
 * calls init(). onDestroyView clears the root and both views.
 */
package com.solrolin.doctor.ui.visits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds visits_list_card_fragment onto VisitsCardFragment's views, then runs its init().
 */
public final class VisitsCardFragment_ extends VisitsCardFragment implements HasViews, OnViewChangedListener {

    /**
     * Private to this fragment; it calls onViewChanged once for each view created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes the next line register here, and restoring it keeps
        // other fragments' registrations off this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching; the fragment manager puts it in the container.
            contentView_ = inflater.inflate(R.layout.visits_list_card_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        srl_content = null;
        // Bound views go with the destroyed view and are looked up again after the next
        // onViewCreated.
        rv_content = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Outside the view's lifetime every lookup gives null rather than failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        srl_content = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        rv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        // Both fields are assigned before init() so it can use them; a view missing from the
        // layout arrives as null.
        init();
    }
}
