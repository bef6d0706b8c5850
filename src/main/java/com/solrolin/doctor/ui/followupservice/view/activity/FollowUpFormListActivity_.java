/*
 * Subclass of FollowUpFormListActivity that fills its four annotated view fields and the
 * back-button listener, then runs init. onCreate makes this instance's notifier current while the
 * activity registers itself and super.onCreate runs, restores the previous notifier, and only then
 * sets the layout. Setting the layout fires the notifier, which calls onViewChanged. The refresh
 * and load-more listeners are attached by init itself, not here.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.os.Bundle;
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

public final class FollowUpFormListActivity_
    extends FollowUpFormListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Registration during onCreate lands on this notifier because onCreate makes it current first.
     */
    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Set after the previous notifier is restored. The override below then triggers
        // onViewChanged.
        setContentView(R.layout.followup_form_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each overload notifies only after the content is attached, so the fields are filled again
     * whenever content changes.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids do not match the field names: formListView is rv_content, refreshLayout srl_content
        // and emptyView rl_none_data.
        formListView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        emptyView = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FollowUpFormListActivity_.this.backBtnClickable();
                }

            }
            );
        }
        // Called after every lookup, because init uses titleView, refreshLayout and formListView
        // right away.
        init();
    }

}
