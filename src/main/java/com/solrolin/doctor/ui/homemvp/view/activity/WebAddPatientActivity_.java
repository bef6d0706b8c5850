/*
 * Subclass of WebAddPatientActivity that binds the title and web views and the back button before
 * init runs. Each setContentView overload notifies this activity's OnViewChangedNotifier. That
 * notifier calls onViewChanged, which looks up the views, attaches the back handler and calls
 * init.
 */
package com.solrolin.doctor.ui.homemvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebAddPatientActivity_
    extends WebAddPatientActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current. Swapping in this
        // instance's notifier first makes it the one holding the listener, and the previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call runs onViewChanged through the setContentView override below, which is where
        // the view fields get assigned.
        setContentView(R.layout.web_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
    	titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
    	webView = ((WebView) hasViews.internalFindViewById(R.id.wv_content));
        // A layout without back_btn simply gets no back handler. titleView and webView stay null if
        // their ids are missing.
        View view_iv_back = hasViews.internalFindViewById(R.id.back_btn);
        if (view_iv_back!= null) {
        	view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                	backBtnClickable();
                }

            });
        }
        // init is called only after the field assignments above, so it can use titleView and
        // webView.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

}
