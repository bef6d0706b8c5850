/*
 * Binds the bill-detail views before the bill logic runs. onCreate installs its own notifier,
 * registers itself, lets the base class create, restores the earlier notifier and then inflates
 * the layout. Each setContentView overload fires the notifier, so onViewChanged looks up all
 * eleven text views, wires the rl_left click to onBackClick, and calls init, which needs those
 * views and the intent extras.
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

public final class BillDetailActivity_ extends BillDetailActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers around init_ and super.onCreate makes the registration in init_ land
        // on notifier_; restoring afterwards leaves the earlier notifier in place for others.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation happens after super.onCreate, so init and its presenter request start only
        // once the base activity is set up.
        setContentView(R.layout.bill_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        typeText = (TextView) hasViews.internalFindViewById(R.id.tv_type);
        statusText = (TextView) hasViews.internalFindViewById(R.id.tv_status);
        exchangeTypeText = (TextView) hasViews.internalFindViewById(R.id.tv_exchange_type_content);
        diamondOrTypeLabel = (TextView) hasViews.internalFindViewById(R.id.tv_diamond_or_type);
        diamondChargeText = (TextView) hasViews.internalFindViewById(R.id.tv_diamond_charge_content);
        balanceOrFromLabel = (TextView) hasViews.internalFindViewById(R.id.balance_or_from);
        comeFromText = (TextView) hasViews.internalFindViewById(R.id.tv_come_from_content);
        createTimeText = (TextView) hasViews.internalFindViewById(R.id.tv_create_time_content);
        orderNumberText = (TextView) hasViews.internalFindViewById(R.id.tv_order_number_content);
        remarkText = (TextView) hasViews.internalFindViewById(R.id.tv_remark_content);
        View rl_left = hasViews.internalFindViewById(R.id.rl_left);
        // Without an rl_left view no back listener is attached, which leaves only the hardware
        // back key to post the pay event.
        if (rl_left!= null) {
            rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClick();
                }
            });
        }
        // Because init is called from here, it runs after every content-view change, so a second
        // setContentView would repeat the presenter request.
        init();
    }

}
