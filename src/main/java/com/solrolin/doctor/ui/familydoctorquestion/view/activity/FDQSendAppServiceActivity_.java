/*
 * Binds the views of FDQSendAppServiceActivity for AndroidAnnotations. onCreate points the static
 * notifier at this instance's own notifier while it registers and runs the parent's onCreate,
 * restores the old one, then inflates fdq_send_app_service_activity. Every setContentView overload
 * fires the notifier. onViewChanged then fills titleText, noDataLayout, contentList, typeList and
 * swipeRefresh, wires the back button and calls init().
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FDQSendAppServiceActivity_ extends FDQSendAppServiceActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier keeps the registration made in init_ on onViewChangedNotifier_
        // instead of whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fdq_send_app_service_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling setContentView again repeats the binding and runs init() again, which builds a
        // new presenter and starts loading again.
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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        TextView tv_none_data = ((TextView) hasViews.internalFindViewById(R.id.tv_none_data));
        ImageView iv_none_data = ((ImageView) hasViews.internalFindViewById(R.id.iv_none_data));
        noDataLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_no_data));
        contentList = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        typeList = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_type));
        swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        View view_onBackClicked = hasViews.internalFindViewById(R.id.iv_back);
        // Only the back view gets a listener here; service and type taps go through the listeners
        // the parent passes to its adapters.
        if (view_onBackClicked!= null){
            view_onBackClicked.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            }
            );
        }
        // init() comes last because it sets the layout manager, paging and refresh on views bound
        // just above.
        init();
    }

}
