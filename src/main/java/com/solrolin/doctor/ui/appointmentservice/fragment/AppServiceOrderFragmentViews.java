/*
 * Wires the fragment's views for the annotation library. onCreate registers this object with its
 * own OnViewChangedNotifier, onViewCreated fires that notifier, and onViewChanged looks up the
 * list, refresh layout and empty-state layout by id before calling the fragment's init. Views are
 * found under rootView, which onCreateView sets and onDestroyView clears along with the view
 * fields.
 */
package com.solrolin.doctor.ui.appointmentservice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServiceOrderFragmentViews
    extends com.solrolin.doctor.ui.appointmentservice.fragment.AppServiceOrderFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private  View rootView;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // The superclass may return no view, so the layout is inflated here without attaching
            // it to the container.
            rootView = inflater.inflate(R.layout.app_service_order_framgent, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base onDestroyView has detached the adapter, then drops the references so
        // the destroyed view hierarchy is not held.
        this.rootView = null;
        this.recyclerView = null;
        this.refreshLayout = null;
        this.noDataLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        this.refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        this.noDataLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data));
        TextView tv_NoData = hasViews.internalFindViewById(R.id.tv_none_data);
        TextView tv_Top = hasViews.internalFindViewById(R.id.tv_top);
        TextView tv_Bottom = hasViews.internalFindViewById(R.id.tv_button);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed only while init_ registers the listener, then the
        // previous notifier is restored, so the registration lands on this fragment's own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView has cleared rootView.
        return ((this.rootView) == null)?null:(T)(this.rootView.findViewById(id));
    }

}
