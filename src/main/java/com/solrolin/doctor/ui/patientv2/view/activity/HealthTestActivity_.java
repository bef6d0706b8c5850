/*
 * Subclass that binds HealthTestActivity's views and its close and back buttons from the layout,
 * then runs its init. onCreate swaps in this instance's notifier while the base onCreate runs and
 * restores the previous one afterwards. It then sets the layout. Every setContentView override
 * fires notifyViewChanged, which leads to onViewChanged. There the views are looked up by id,
 * listeners are attached and init is called. The fields are therefore empty until a content view
 * is set, and a later setContentView call repeats the binding and init.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HealthTestActivity_
    extends HealthTestActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers with the current notifier, so this instance's notifier must be in place
        // before it runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.health_data_info_activity);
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
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        webView = (WebView) hasViews.internalFindViewById(R.id.wv_content);
        // headerLayout comes from line_header, not a matching name; any id absent from the layout
        // leaves its field null.
        headerLayout = (LinearLayout) hasViews.internalFindViewById(R.id.line_header);
        View view_iv_close = hasViews.internalFindViewById(R.id.iv_close);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // Each button gets a listener only if the layout contains it, so a missing button is
        // skipped rather than failing.
        if (view_iv_close != null) {
            view_iv_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    closeBtnClickable();
                }

            });
        }
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            });
        }
        // init uses titleView and webView, so it is called only after every field above is
        // assigned.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
