/*
 * Subclass of FDQAdviceRecodeActivity that, once the layout is set in onCreate, looks up the
 * title, content recycler, no-data layout and refresh layout by id, hooks the back view to
 * onBackClick, and then calls init. The notifier swap around super.onCreate and the notifying
 * setContentView overrides follow the same order as the other subclasses here, so init runs only
 * after the fields are bound.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.os.Bundle;
import android.view.View;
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

public final class FDQAdviceRecodeActivity_
    extends FDQAdviceRecodeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FDQAdviceRecodeActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in init_ goes to the notifier current at that moment, so this
        // swap has to happen first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView below, which fires onViewChanged.
        setContentView(R.layout.fdq_advice_recode_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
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
        TextView viewById = (TextView) hasViews.internalFindViewById(R.id.tv_none_data);
        // Fills fields declared in FDQAdviceRecodeActivity. A missing id leaves its field null.
        contentRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        noDataLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_no_data));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content));
        ImageView ivNoData = (ImageView) hasViews.internalFindViewById(R.id.iv_none_data);
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        // The back view calls onBackClick with no argument.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FDQAdviceRecodeActivity_.this.onBackClick();
                }

            }
            );
        }
        // Called at the end of every view change, so setting the content view again repeats it.
        init();
    }

}
