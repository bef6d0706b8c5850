/*
 * Subclass of the web activity that binds titleText, rightButton and webView to their ids, wires
 * the back icon and the right button, and then runs init. onCreate registers this activity with
 * its own notifier around super.onCreate and then sets the layout. Each setContentView override
 * triggers onViewChanged, so the fields are filled only after content is set, and init runs again
 * whenever the content is replaced.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowUpWebActivity_ extends FollowUpWebActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in the notifier around init_ makes the registration target this instance's
        // notifier; the previous one is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.web_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called after the super call so the views exist when they are looked up.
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
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // init uses these three fields without null checks, so the layout must provide all three
        // ids.
        titleText = hasViews.internalFindViewById(R.id.tv_title);
        rightButton = hasViews.internalFindViewById(R.id.tv_right);
        webView = hasViews.internalFindViewById(R.id.wv_content);
        {
            View view = hasViews.internalFindViewById(R.id.iv_back);
            if (view != null) {
                // The back icon has no field; its click goes to backBtnClickable, and the right
                // button's click goes to submitFormInfo.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FollowUpWebActivity_.this.backBtnClickable();
                    }
                });
            }
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowUpWebActivity_.this.submitFormInfo();
                }
            });
        }
        // init runs after binding and listener setup, so every field it uses has been set.
        init();
    }

}
