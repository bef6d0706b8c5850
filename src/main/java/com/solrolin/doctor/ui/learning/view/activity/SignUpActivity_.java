/*
 * Generated subclass that binds the web screen's views and clicks for SignUpActivity. onCreate
 * swaps in its own notifier around super.onCreate and registers itself; the later setContentView
 * then fires onViewChanged. onViewChanged finds the title, WebView and finish button, attaches the
 * two back handlers and calls init last, so the WebView and presenter are set up only after
 * binding.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SignUpActivity_
    extends SignUpActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here is what triggers onViewChanged through the overridden
        // setContentView.
        setContentView(R.layout.web_activity);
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
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        webView = ((WebView) hasViews.internalFindViewById(R.id.wv_content));
        finishButton = ((Button) hasViews.internalFindViewById(R.id.btn_finish));
        View _view_backArrow = hasViews.internalFindViewById(R.id.iv_back);
        // The finish button is the click target for backBtnClickable and closes the screen
        // directly, while the back arrow goes through onBackClick and the WebView history.
        View _view_backBtn = finishButton;
        if (_view_backBtn!= null) {
            _view_backBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.backBtnClickable();
                }

            }
            );
        }
        // Each listener is attached only if its view exists in the layout.
        if (_view_backArrow!= null) {
            _view_backArrow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SignUpActivity_.this.onBackClick();
                }

            }
            );
        }
        // init reads the intent and loads the page, so it has to follow the view lookups above.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a wrong view type fails at the cast in onViewChanged.
        return ((T) findViewById(id));
    }

}
