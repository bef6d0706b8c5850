/*
 * Extends WithdrawDetailActivity and binds its views through the AndroidAnnotations notifier.
 * onCreate installs this instance's OnViewChangedNotifier while registration and the parent's
 * onCreate run, then restores the previous notifier and sets the layout. Each setContentView
 * override fires the notifier, which calls onViewChanged. onViewChanged binds titleView, forwards
 * clicks to the parent's onClick, and calls init().
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WithdrawDetailActivity_
        extends WithdrawDetailActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The register call in init_ attaches this listener to whichever notifier is current, so
        // the swap must come first; restoring the previous notifier afterwards stops later
        // registrations from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so titleView and the click handlers
        // are not ready during the parent's onCreate.
        setContentView(R.layout.withdraw_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        TextView view_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        View btn_see_progress = hasViews.internalFindViewById(R.id.btn_see_progress);
        View rl_left = hasViews.internalFindViewById(R.id.rl_left);
        // The null checks let a layout leave out either view; a missing view simply gets no
        // handler.
        if (btn_see_progress != null) {
            btn_see_progress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WithdrawDetailActivity_.this.onClick(view);
                }
            });
        }
        if (rl_left != null) {
            rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WithdrawDetailActivity_.this.onClick(view);
                }
            });
        }
        // init() runs last, after titleView is assigned and handlers are attached, and it runs
        // again on every later setContentView call.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through the HasViews interface; it searches this activity's own
        // view tree.
        return findViewById(id);
    }

}
