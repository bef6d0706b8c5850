/*
 * Wires the views of ImageBrowseActivtiy. onCreate registers the activity on its own notifier.
 * Inflating R.layout.image_browse_activity then fires onViewChanged, which binds the pager and the
 * photo view and calls init(). Every setContentView overload notifies, so each call rebinds both
 * fields and runs init() again.
 */
package com.solrolin.doctor.ui.casemanagementmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.MultiTouchViewPager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import uk.co.senab.photoview.PhotoView;

public final class ImageBrowseActivtiy_
        extends ImageBrowseActivtiy
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on the current notifier, so it must run between this swap and the
        // restore below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.image_browse_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        viewPager = ((MultiTouchViewPager) hasViews.internalFindViewById(R.id.mtvp));
        photoView = ((PhotoView) hasViews.internalFindViewById(R.id.pv_image));
        // Runs after both lookups so that init() can switch either view's visibility. A view
        // missing from the layout leaves its field null.
        init();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
