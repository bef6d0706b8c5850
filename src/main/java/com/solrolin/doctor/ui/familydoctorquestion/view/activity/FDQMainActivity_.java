/*
 * Binds the views and clicks of FDQMainActivity for AndroidAnnotations. onCreate registers this
 * instance with a private notifier around the parent's onCreate, then inflates fdq_main_activity.
 * Each setContentView overload fires that notifier. Its onViewChanged call fills the parent's view
 * fields, attaches click listeners and ends by calling init(), so a view is non-null in init()
 * only if the inflated layout contains it.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.flyco.tablayout.SlidingTabLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FDQMainActivity_ extends FDQMainActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier, so the registration in init_ and any
        // made during super.onCreate go to this activity's own notifier; the previous one is put
        // back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, so init() runs only after super.onCreate has
        // finished.
        setContentView(R.layout.fdq_main_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call repeats the binding, attaches fresh listeners and runs
        // init() again.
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
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        typeFilterView = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        tabLayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.stl_comment));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.vp_comment));
        View view_backBtnClickable = hasViews.internalFindViewById(R.id.iv_back);
        View view_typeFilterView = hasViews.internalFindViewById(R.id.rl_right);
        // A listener is attached only when its view is in the layout. Both views go to the same
        // onViewClick, which receives the clicked view.
        if (view_backBtnClickable!= null){
            view_backBtnClickable.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            }
            );
        }
        if (view_typeFilterView!= null){
            view_typeFilterView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    onViewClick(view);
                }
            }
            );
        }
        init();
    }

}
