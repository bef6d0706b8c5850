/*
 * Subclass of AddFirstInfoActivity that binds its views and click handlers and then starts it.
 * onCreate() installs this class's OnViewChangedNotifier while the parent's onCreate runs and
 * registers the activity with it, then restores the previous notifier and sets the layout. Every
 * setContentView overload notifies that notifier, which calls onViewChanged(). That method fills
 * the parent's view fields by resource id, attaches the click listeners and finally calls init(),
 * so init() always sees bound views.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddFirstInfoActivity_
    extends AddFirstInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, so view-change notices reach only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration during init_() goes to this instance's notifier, and the previous global
        // notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged(), and with it init(), after
        // super.onCreate has finished.
        setContentView(R.layout.acs_add_first_info_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies after the view is set, so replacing the content
        // view binds the fields again and calls init() again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller expects. A wrong field type fails at the
        // assignment in onViewChanged().
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        tv_acs_touch_time = ((TextView) hasViews.internalFindViewById(R.id.tv_acs_touch_time));
        tv_acs_first_ecg_time = ((TextView) hasViews.internalFindViewById(R.id.tv_acs_first_ecg_time));
        fgl_acs_first_address = ((FixGridLayout) hasViews.internalFindViewById(R.id.fgl_acs_first_address));
        rvs_image = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_image));
        et_first_section_name = ((EditText) hasViews.internalFindViewById(R.id.et_first_section_name));
        ll_address = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_address));
        // rl_left is needed only for its click, so it is kept in a local variable.
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        // A listener is attached only when the view exists in the layout, so a missing id leaves
        // its handler unreachable instead of crashing.
        if (tv_right!= null) {
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    submit();
                }
            });
        }
        if (tv_acs_touch_time!= null) {
            tv_acs_touch_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickTouchTime();
                }
            });
        }
        if (tv_acs_first_ecg_time!= null) {
            tv_acs_first_ecg_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pickFirstEcgTime();
                }
            });
        }
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    back();
                }
            });
        }
        // Runs last, after every field and listener is set.
        init();
    }

}
