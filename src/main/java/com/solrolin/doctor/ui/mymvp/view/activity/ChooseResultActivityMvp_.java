/*
 * Binds the filtered result screen's five views by id onto the fields of ChooseResultActivityMvp
 * and sends clicks on the left bar to backBtnClickable. During onCreate this instance's notifier
 * is swapped in so that init_ registers the activity on it. The previous notifier is restored
 * before the layout is set. Every setContentView overload then notifies, which runs onViewChanged
 * and, at its end, init.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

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

public final class ChooseResultActivityMvp_
    extends ChooseResultActivityMvp
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of another type fails only where the result is
        // assigned; an unknown id yields null.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what first triggers onViewChanged.
        setContentView(R.layout.choose_result_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        backLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_left));
        emptyLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_account_detail));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_account_detail));
        // Without the back bar in the layout, no back handler is attached.
        if (backLayout!= null) {
            backLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseResultActivityMvp_.this.backBtnClickable();
                }
            });
        }
        // init reads the intent and starts a request, so any further setContentView call repeats
        // both.
        init();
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

}
