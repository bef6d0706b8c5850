/*
 * Subclass that wires the visits list activity. onCreate registers it with its own
 * OnViewChangedNotifier and then sets the layout; every setContentView overload notifies, which
 * leads to onViewChanged. That method binds the tab bar, pager and title, attaches the back
 * handler, and only then calls the parent's init, so the fragments and tabs are built on bound
 * views.
 */
package com.solrolin.doctor.ui.visits.view.activity;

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

public final class VisitsListActivity_
    extends VisitsListActivity
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, so only this activity is
        // registered with its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged through the overridden setContentView, and that leads
        // to init.
        setContentView(R.layout.visits_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Binds the fields by id; a missing id leaves its field null, and init would then fail on it.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        sit_title = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.sit_title));
        vp_content = ((ViewPager) hasViews.internalFindViewById(R.id.vp_content));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        View iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // The back handler is attached only when the layout contains iv_back.
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }
            });
        }

        // Runs after every field is bound, since init uses the tab bar, pager and title.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
