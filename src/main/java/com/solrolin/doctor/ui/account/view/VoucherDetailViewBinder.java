/*
 * Subclass of VoucherDetailFragment that binds its view fields without annotation processing at
 * runtime and then calls init. onCreate registers the fragment as a listener on its own
 * OnViewChangedNotifier, and onCreateView stores the root view. onViewCreated tells the notifier,
 * and the notifier calls onViewChanged to find the four views and start loading. Tearing down the
 * view nulls every reference, so each new view is found and initialised afresh.
 */
package com.solrolin.doctor.ui.account.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VoucherDetailViewBinder
    extends VoucherDetailFragment
    implements HasViews, OnViewChangedListener
{

    private View rootView;

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registration goes to the notifier that is current at the time, so it must happen while
        // onCreate has swapped this fragment's notifier in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups made outside the window between onCreateView and onDestroyView have no root to
        // search and yield null.
        if (rootView == null) {
            return null;
        }
        return((T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before, so other components are not registered
        // here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflates the shared account_detail_fragment layout when the superclass supplies no
            // view.
            rootView = inflater.inflate(R.layout.account_detail_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        noDataLayout = null;
        refreshLayout = null;
        recyclerView = null;
        noDataText = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        noDataLayout = hasViews.internalFindViewById(R.id.rl_none_data);
        refreshLayout = hasViews.internalFindViewById(R.id.srl_account_detail);
        recyclerView = hasViews.internalFindViewById(R.id.rv_account_detail);
        noDataText = hasViews.internalFindViewById(R.id.tv_none_data);
        // Called last because init needs refreshLayout and recyclerView to be assigned.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifier.notifyViewChanged(this);
    }
}
