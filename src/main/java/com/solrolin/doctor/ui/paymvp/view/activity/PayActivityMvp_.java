/*
 * Binds PayActivityMvp's annotated views and clicks. onCreate registers this activity with its own
 * notifier, then setContentView with the pay layout fires onViewChanged. That callback looks up
 * each view by id, attaches click listeners to the back area, the four payment rows and the commit
 * button, and calls init last, so init and every click handler see bound views.
 */
package com.solrolin.doctor.ui.paymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayActivityMvp_ extends PayActivityMvp implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is swapped in for init_ and the previous one restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the swap-back; the overridden setContentView fires onViewChangedNotifier_,
        // which holds this activity as listener, so views bind and init runs inside this call.
        setContentView(R.layout.pay_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; gives null for an id absent from the layout.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies after the content is set, so calling any of them
        // again rebinds fields, re-attaches listeners and runs init again.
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
        // Field names map to layout ids here, for example priceText to tv_price and wxCheckIcon to
        // img_no_checked_wx.
        priceText = (TextView) hasViews.internalFindViewById(R.id.tv_price);
        moneyText = (TextView) hasViews.internalFindViewById(R.id.tv_money);
        underlineLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.relalay_underline);
        bankLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.relalay_bank);
        alipayLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.relalay_alipay);
        wxLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.relalay_wx);
        commitButton = (Button) hasViews.internalFindViewById(R.id.btn_commit_pay);
        wxCheckIcon = (ImageView) hasViews.internalFindViewById(R.id.img_no_checked_wx);
        underlineCheckIcon = (ImageView) hasViews.internalFindViewById(R.id.img_underline);
        alipayCheckIcon = (ImageView) hasViews.internalFindViewById(R.id.img_no_checked_alipay);
        bankCheckIcon = (ImageView) hasViews.internalFindViewById(R.id.img_no_checked_bank);
        underlineCheckIcon = (ImageView) hasViews.internalFindViewById(R.id.img_no_checked_underline);
        titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        {
            // The back area has no field, so it is looked up only to attach back; a missing view
            // is skipped instead of failing.
            View view = hasViews.internalFindViewById(R.id.rl_left);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PayActivityMvp_.this.back();
                    }

                });
            }
        }
        {
            // Row listeners reuse the fields found above and call the matching selection handler.
            View view = wxLayout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PayActivityMvp_.this.onWxSelected();
                    }

                });
            }
        }
        {
            View view = alipayLayout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PayActivityMvp_.this.onAlipaySelected();
                    }

                });
            }
        }
        {
            View view = bankLayout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PayActivityMvp_.this.onBankSelected();
                    }

                });
            }
        }
        {
            View view = underlineLayout;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PayActivityMvp_.this.onUnderlineSelected();
                    }

                });
            }
        }
        {
            View view = commitButton;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        PayActivityMvp_.this.onCommitClick();
                    }

                });
            }
        }
        // Comes last, after fields and listeners are set, which is what init's AfterViews
        // annotation relies on.
        init();
    }

}
