/*
 * Binds HealthEditingActivity's title and web view once its layout is set and sends back-icon
 * clicks to backBtnClickable. onCreate registers this activity on its own notifier while it is the
 * current one, calls the parent's onCreate, restores the previous notifier and then sets the
 * layout. Every setContentView overload notifies and so reaches onViewChanged, which ends by
 * calling init().
 */
package com.solrolin.doctor.ui.healthdata.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HealthEditingActivity_
    extends HealthEditingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before init_, or the listener would register on the outer notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers the binding and the parent's init().
        setContentView(R.layout.ahealth_data_add_data_activity);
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
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        webView = ((WebView) hasViews.internalFindViewById(R.id.wv_content));
        View iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // A layout without iv_back still loads; the icon just gets no handler.
        if (iv_back!= null) {
            iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    HealthEditingActivity_.this.backBtnClickable();
                }
            }
            );
        }
        // Runs after titleView and webView are assigned, which init() needs.
        init();
    }

}
