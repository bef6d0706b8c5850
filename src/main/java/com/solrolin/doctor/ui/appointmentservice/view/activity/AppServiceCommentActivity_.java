/*
 * Subclass that binds this screen's views by resource id and wires its clicks once the layout is
 * set, and only then runs the parent's init. onCreate swaps in this instance's notifier and
 * registers the activity as a listener. Setting the content view then fires onViewChanged, which
 * fills the @ViewById fields, attaches the click handlers and finally calls init.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServiceCommentActivity_
        extends AppServiceCommentActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Each instance has its own notifier, so view-changed events reach only the listener
     * registered while it was the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier before init_ makes registerOnViewChangedListener attach to it.
        // The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, so the view fields are still null until this line has
        // run.
        setContentView(R.layout.app_service_comment_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so each of them rebinds the fields and calls
        // init again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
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
        // An unchecked cast: a wrong target type fails where the result is assigned, not here.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        srlContent = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content);
        rvContent = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        rlNoneData = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data);
        // This lookup is not stored in any field or used below.
        View view_tv_none_data = hasViews.internalFindViewById(R.id.tv_none_data);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        etInput = (EditText) hasViews.internalFindViewById(R.id.et_input);
        tvRelease = (TextView) hasViews.internalFindViewById(R.id.tv_release);
        rlReleasePanel = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_release_panel);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // Clicks are wired only when the view exists in the inflated layout.
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AppServiceCommentActivity_.this.backBtnClickable();
                }
            });
        }
        if (tvRelease != null) {
            tvRelease.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AppServiceCommentActivity_.this.onSendClick();
                }
            });
        }
        // init runs last, after all fields and click handlers are in place, as @AfterViews
        // requires.
        init();
    }

}
