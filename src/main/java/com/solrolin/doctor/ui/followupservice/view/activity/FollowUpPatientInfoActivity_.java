/*
 * Subclass that performs the view binding and click wiring declared by annotations on
 * FollowUpPatientInfoActivity. onCreate registers this instance with its own view-change notifier
 * and sets the web layout. Each setContentView overload then fires onViewChanged, which binds the
 * title, right-hand text and WebView. It also attaches handlers for the back view and the history
 * text, and finally calls init. init therefore always runs with the WebView and text views bound.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowUpPatientInfoActivity_ extends FollowUpPatientInfoActivity implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so init_ registers on it, then restores the previous
        // one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, which binds the views and runs init.
        setContentView(R.layout.web_activity);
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        rightView = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        webView = (WebView) hasViews.internalFindViewById(R.id.wv_content);
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FollowUpPatientInfoActivity_.this.backBtnClickable();
                    }

                });
            }
        }
        {
            // tv_right is both bound as rightView and given the history click handler; init may
            // hide it when no history is wanted.
            View view = hasViews.internalFindViewById(R.id.tv_right);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        FollowUpPatientInfoActivity_.this.onHistoryClick();
                    }

                });
            }
        }
        // Runs only after all three view fields are assigned, since init loads the WebView and
        // sets the title.
        init();
    }

}
