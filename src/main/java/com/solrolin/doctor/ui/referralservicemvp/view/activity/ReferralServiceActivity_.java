/*
 * Binds the tab layout, pager, title and right-hand header text of the referral service layout
 * into ReferralServiceActivity's fields. It routes the back icon to backBtnClickable and the
 * right-hand text to onRightClick, then calls init(). Setup follows the same order as the fail
 * screen: register in onCreate, set the layout, and run onViewChanged on every setContentView.
 */
package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReferralServiceActivity_ extends ReferralServiceActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.referral_service_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is current, or the activity would not hear its own
        // layout changes.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Re-binds fields and re-runs init() whenever the layout is set.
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

    public void onViewChanged(HasViews hasViews) {
        // The ids differ from the field names. init() uses tabLayout, pager, titleView and
        // rightView without null checks, so these ids must exist in the layout.
        tabLayout = hasViews.internalFindViewById(R.id.st_referral_service);
        pager = hasViews.internalFindViewById(R.id.vp_referral_service);
        titleView = hasViews.internalFindViewById(R.id.tv_title);
        rightView = hasViews.internalFindViewById(R.id.tv_right);
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReferralServiceActivity_.this.backBtnClickable();
                }

            }
            );
        }
        // rightView is both a bound text field and the click target that starts a referral.
        if (rightView!= null) {
            rightView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReferralServiceActivity_.this.onRightClick();
                }

            }
            );
        }
        // Called after binding so init() can fill the header and attach the pager.
        init();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
