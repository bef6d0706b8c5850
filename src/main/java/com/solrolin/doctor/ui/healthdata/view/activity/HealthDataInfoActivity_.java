/*
 * Binds the views of HealthDataInfoActivity once its layout is set and wires their clicks to the
 * parent's methods. onCreate installs a private notifier and registers this activity as its
 * listener. It then runs the parent's onCreate, restores the previous notifier, and only after
 * that sets the layout. Each setContentView overload fires that notifier, which calls
 * onViewChanged; it looks up each view by id, attaches click listeners and finally calls the
 * parent's init().
 */
package com.solrolin.doctor.ui.healthdata.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.move.DragFloatActionButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HealthDataInfoActivity_
        extends HealthDataInfoActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; only listeners registered while it is the current notifier
     * hear its view-change events.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to whichever notifier is current, so this swap must come
        // first; restoring it afterwards leaves the earlier notifier in place for others.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, yet it still reaches onViewChanged because this
        // listener was already registered on onViewChangedNotifier_.
        setContentView(R.layout.ahealth_data_info_activity_new);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change, including a later one, re-binds the fields and reruns init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; the caller's cast decides the type, so a layout view of
        // another class throws ClassCastException there.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names and ids differ: tv_title fills userNameView, while tv_right fills titleView
        // further down.
        userNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        webView = ((WebView) hasViews.internalFindViewById(R.id.wv_content));
        headerLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.line_header));
        bottomLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.linear_record_new_data));
        actionButton = ((Button) hasViews.internalFindViewById(R.id.btn_record_new_data));
        fabButton = ((DragFloatActionButton) hasViews.internalFindViewById(R.id.btn_fab));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_body_data_title));
        View iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // These null checks let a layout without one of the ids still load; that view simply gets
        // no click handler.
        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HealthDataInfoActivity_.this.openQuotaDetail();
                }
            }
            );
        }
        if (titleView != null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HealthDataInfoActivity_.this.openAddData();
                }
            }
            );
        }
        if (iv_back!= null) {
            iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HealthDataInfoActivity_.this.backBtnClickable();
                }
            }
            );
        }
        if (fabButton != null) {
            fabButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HealthDataInfoActivity_.this.onFabClick(view);
                }
            }
            );
        }
        // Runs last so the parent's setup finds every field already bound.
        init();
    }

}
