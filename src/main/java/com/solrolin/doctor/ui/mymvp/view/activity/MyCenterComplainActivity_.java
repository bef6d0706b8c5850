/*
 * Subclass that binds the views of MyCenterComplainActivity. onCreate registers it on a fresh
 * OnViewChangedNotifier while the parent onCreate runs, restores the old notifier, then sets the
 * layout. That call notifies the listener, which looks up the text field and title views, hooks up
 * the back and submit clicks, and runs init.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCenterComplainActivity_ extends MyCenterComplainActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap routes the registration in init_ to this activity's notifier; the old notifier
        // is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.my_center_complant_and_advice_activity);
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

    /**
     * Each setContentView variant fires the notifier, so the views are bound again and init reruns
     * on every call.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong view type shows up at the caller's cast.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        contentEdit = (EditText) hasViews.internalFindViewById(R.id.et_content);
        titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        rightText = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        // The back view is not stored in a field; it only gets a listener.
        View view_viewbyid = hasViews.internalFindViewById(R.id.iv_back);
        if (view_viewbyid!= null) {
            view_viewbyid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCenterComplainActivity_.this.backBtnClickable();
                }
            });
        }
        // rightText doubles as the submit button; its listener is attached only if the view
        // exists.
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCenterComplainActivity_.this.onSubmitClick();
                }
            });
        }
        // init runs after the lookups because it sets text and filters on these views.
        init();
    }

}
