/*
 * Binds AppServiceApplyFragment's views by hand and starts it. onCreate registers this fragment
 * with its own notifier, onCreateView supplies the layout, and onViewCreated fires the notifier,
 * which calls onViewChanged to look up the refresh layout, list and empty view and then run init.
 * onDestroyView drops those view references so none outlive the view.
 */
package com.solrolin.doctor.ui.appointmentservice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServiceApplyFragmentViews
        extends AppServiceApplyFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier receive
     * its view-change calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when there is no view to
        // search.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    /**
     * 按照标准流程初始化
     * 初始化之后，系统OnViewChanged会自动调用，绑定View
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current just long enough for init_ to register with it,
        // then restores the previous one so other registrations are not redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout when the superclass returns no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.app_service_apply_framgent, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        refreshLayout = null;
        recyclerView = null;
        emptyView = null;
    }

    /**
     * 绑定View
     *
     * @param hasViews
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields must be assigned before init() runs, since init uses them immediately.
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        emptyView = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data);
        TextView none_data_textView = (TextView) hasViews.internalFindViewById(R.id.tv_none_data);
        init();
    }

    /**
     * 按照标准流程 绑定View
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated, after onCreateView has stored contentView_, so the
        // lookups find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

}
