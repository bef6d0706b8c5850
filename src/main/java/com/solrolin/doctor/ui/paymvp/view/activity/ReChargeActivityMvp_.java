/*
 * Binds ReChargeActivityMvp's views and clicks. onCreate registers this activity with its own
 * notifier, restores the previous one, and sets the recharge layout, whose overridden
 * setContentView fires onViewChanged. There the list and title are found by id, and the back icon,
 * protocol text and recharge button get listeners. init runs last so it can use the bound views.
 */
package com.solrolin.doctor.ui.paymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReChargeActivityMvp_ extends ReChargeActivityMvp implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in onViewChangedNotifier_ before init_ makes the registration land on this
        // instance's notifier, which the setContentView overrides later notify.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.recharge_activity_mvp);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null for ids not in the layout; onViewChanged checks each clickable view before
        // attaching.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after setting content, so calling any of them again rebinds
        // fields and reruns init.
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
        rechargeList = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        {
            // Clickable views without fields are looked up only to attach listeners; absent ones
            // are skipped.
            View view = hasViews.internalFindViewById(R.id.iv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ReChargeActivityMvp_.this.backBtnClickable();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tv_protocol);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ReChargeActivityMvp_.this.onProtocolClick();
                    }

                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btn_recharge);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ReChargeActivityMvp_.this.onRechargeClick();
                    }

                });
            }
        }
        // Runs after the listeners are attached, but no click is handled before this method
        // returns on the main thread, so onRechargeClick sees the presenter that init creates.
        init();
    }

}
