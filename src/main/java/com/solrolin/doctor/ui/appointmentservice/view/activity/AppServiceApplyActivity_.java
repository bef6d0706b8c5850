/*
 * Subclass of AppServiceApplyActivity that does the AndroidAnnotations wiring. On creation it
 * registers itself with a private notifier, and every setContentView call fires that notifier. The
 * notifier runs onViewChanged, which looks up the three annotated views, attaches the back-button
 * click handler and then calls init. The order is therefore onCreate, setContentView, view
 * binding, then init.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.flyco.tablayout.SlidingTabLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServiceApplyActivity_
    extends AppServiceApplyActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current. The private one is swapped in around
        // init_ and super.onCreate, then the previous one is restored so other objects keep their
        // own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored. notifier_ is an instance field that still
        // holds this activity's listener, so this call still triggers onViewChanged.
        setContentView(R.layout.app_service_apply_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView overloads notify, so each layout change rebinds the views and runs
     * init again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier_.notifyViewChanged(this);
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
    public void onViewChanged(HasViews hasViews) {
        tabLayout = (SlidingTabLayout) hasViews.internalFindViewById(R.id.slt_content);
        viewPager = (ViewPager) hasViews.internalFindViewById(R.id.vp_content);
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            // A layout without iv_back gets no click handler instead of failing.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        AppServiceApplyActivity_.this.backBtnClickable();
                    }

                }
                );
            }
        }
        // Runs last so that init sees tabLayout, viewPager and titleView already assigned.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a mismatch fails with
        // ClassCastException only where the result is assigned.
        return ((T) findViewById(id));
    }

}
