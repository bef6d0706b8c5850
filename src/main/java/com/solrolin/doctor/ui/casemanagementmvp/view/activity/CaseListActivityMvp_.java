/*
 * Builds the case list screen on top of CaseListActivityMvp by adding AndroidAnnotations view
 * wiring. onCreate makes this instance's notifier current, registers the activity on it, runs the
 * parent onCreate and restores the earlier notifier. It then inflates
 * R.layout.cause_list_activity_mvp, which fires onViewChanged. That method looks up the views,
 * attaches the back and add click handlers and finally calls init().
 */
package com.solrolin.doctor.ui.casemanagementmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CaseListActivityMvp_
        extends CaseListActivityMvp
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. Only listeners registered while it is the current notifier receive
     * its view-changed callbacks.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current. It must run after this swap and before
        // the restore, or onViewChanged would never fire for this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, so the parent's view fields and init() are ready
        // only after this line.
        setContentView(R.layout.cause_list_activity_mvp);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every content change rebinds the fields and runs init() again, once per
        // setContentView call.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        TextView tvInfo = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        caseRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_content));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh));
        emptyView = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data));
        addButton = ((Button) hasViews.internalFindViewById(R.id.btn_to_upload));
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            // The view is null when the layout has no R.id.iv_back; the back handler is then
            // simply not attached.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CaseListActivityMvp_.this.backBtnClickable();
                    }
                });
            }
        }
        if (addButton!= null) {
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseListActivityMvp_.this.onAddClick();
                }
            });
        }
        // Called last so that init() sees every field bound and every listener attached.
        init();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic cast is unchecked, so a view of the wrong type fails with ClassCastException
        // at the explicit cast in onViewChanged.
        return (T) findViewById(id);
    }

}
