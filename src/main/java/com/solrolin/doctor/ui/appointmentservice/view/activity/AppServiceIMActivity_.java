/*
 * Wires the message screen's title text, read-all text and back icon into AppServiceIMActivity,
 * then runs its init(). onCreate registers this activity with its own OnViewChangedNotifier around
 * the parent's onCreate, then inflates app_service_im_activity. Every setContentView overload
 * triggers onViewChanged, so init() runs again on each content change.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServiceIMActivity_
    extends AppServiceIMActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier around init_ is what lets registerOnViewChangedListener attach
        // this activity to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the parent's onCreate, so the view fields are bound only from
        // this call on.
        setContentView(R.layout.app_service_im_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        countText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        readAllText = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        // The back icon is only a local: it needs a listener but no field.
        View view_left = hasViews.internalFindViewById(R.id.iv_back);
        if (readAllText!= null) {
            readAllText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onReadAllClick();
                }

            });
        }
        if (view_left!= null) {
            view_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            });
        }
        // init() comes after binding because it dereferences readAllText and, through the bus
        // callback, countText.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
