/*
 * Subclass that binds the views and clicks of MyAccountActivityMvp. onCreate swaps in its own
 * OnViewChangedNotifier, registers itself, runs the parent onCreate, restores the previous
 * notifier, then sets the layout. Every setContentView overload fires that notifier, which calls
 * onViewChanged. onViewChanged looks up the views, attaches click listeners and finally calls
 * init.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyAccountActivityMvp_ extends MyAccountActivityMvp implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener; each setContentView call fires it.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this activity's notifier; restoring it
        // afterwards puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so views are bound and init runs only once the base
        // activity is set up.
        setContentView(R.layout.my_account_activity);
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
    public void setContentView(int layoutResID) {
        // Each content change binds the fields again and reruns init, so a second setContentView
        // call repeats the loads and the RxBus subscription.
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a mismatched view type fails at the caller's cast, as in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Maps each layout id to the parent's field; a view absent from the layout leaves its
        // field null.
        bankCardList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_bank_card);
        titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        rightText = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        balanceText = (TextView) hasViews.internalFindViewById(R.id.tv_balance);
        rankText = (TextView) hasViews.internalFindViewById(R.id.tv_rank);
        cannotExchangeText = (TextView) hasViews.internalFindViewById(R.id.tv_can_not_exchange);
        notExchangeText = (TextView) hasViews.internalFindViewById(R.id.tv_not_exchange);
        exchangeAbleText = (TextView) hasViews.internalFindViewById(R.id.tv_can_exchange);
        backLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_left);
        // These three views are not kept in fields; they only get click listeners.
        View view_viewbyid = hasViews.internalFindViewById(R.id.tv_bank_card);
        View view_viewbyid1 = hasViews.internalFindViewById(R.id.tv_exchange);
        View view_viewbyid2 = hasViews.internalFindViewById(R.id.tv_cash_withdrew);
        // Each listener is attached only if its view exists, and all of them forward to the
        // parent's onClick, which switches on the view id.
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAccountActivityMvp_.this.onClick(view);
                }
            });
        }
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAccountActivityMvp_.this.onClick(view);
                }
            });
        }
        if (view_viewbyid != null) {
            view_viewbyid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAccountActivityMvp_.this.onClick(view);
                }
            });
        }
        if (view_viewbyid1!= null) {
            view_viewbyid1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAccountActivityMvp_.this.onClick(view);
                }
            });
        }
        if (view_viewbyid2!= null) {
            view_viewbyid2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAccountActivityMvp_.this.onClick(view);
                }
            });
        }
        // Runs last, so every field init touches has already been looked up.
        init();
    }

}
