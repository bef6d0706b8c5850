/*
 * Subclass of FollowUpListActivity that fills its three annotated view fields and the back-button
 * listener, then runs init. onCreate makes this instance's notifier current while the activity
 * registers itself and super.onCreate runs, puts the previous notifier back, and then sets the
 * layout. Each setContentView overload fires the notifier, so onViewChanged runs once the content
 * exists.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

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

public final class FollowUpListActivity_
    extends FollowUpListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before init_, because registration adds to whichever notifier is current.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Sets the layout last, and the override below then fires onViewChanged.
        setContentView(R.layout.followup_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * The notify call follows super in each overload, so the lookups always see the attached
     * views.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids do not match the field names: tabLayout is slt_content and viewPager is vp_content.
        tabLayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.slt_content));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.vp_content));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FollowUpListActivity_.this.backBtnClickable();
                }

            }
            );
        }
        // init runs last because it needs tabLayout, viewPager and titleView to be filled.
        init();
    }

}
