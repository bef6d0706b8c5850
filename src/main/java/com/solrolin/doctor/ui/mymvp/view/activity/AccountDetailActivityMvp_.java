/*
 * Binds the views and click handlers of the account-detail screen, then runs its init. onCreate
 * installs a private notifier, lets the base class create, restores the previous notifier and
 * inflates the layout. Every setContentView overload then fires the notifier, which calls
 * onViewChanged; that method looks up each view by id, attaches the back and right-text click
 * listeners, and finally calls init once the views exist.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.flyco.tablayout.SlidingTabLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountDetailActivityMvp_ extends AccountDetailActivityMvp implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap must bracket init_ and super.onCreate so that this activity registers
        // with its own notifier; restoring the previous one afterwards leaves it in place for
        // other code.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers notifyViewChanged, so view lookup and init run only after
        // super.onCreate has finished.
        setContentView(R.layout.account_detail_activity);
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
        tabLayout = (SlidingTabLayout) hasViews.internalFindViewById(R.id.stl_account_detail);
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.vp_account_detail);
        titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        rightText = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        RelativeLayout rl_left = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_left);
        View iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // A layout without the back view or the right text yields null, and that click listener is
        // then not attached.
        if (iv_back!= null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }
            });
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightClick();
                }
            });
        }
        // init runs last because it writes to titleText, rightText, tabLayout and viewPager, which
        // must already be looked up; each further setContentView call would run it again.
        init();
    }

}
