/*
 * Subclass of FamilyDocServiceDetailActivity that binds the title, web view, button row and right
 * icon to the parent's fields. It hooks back and share clicks to backBtnClickable and
 * onRightClick, then calls init(). Binding runs through an OnViewChangedNotifier. onCreate
 * registers this activity, and each setContentView overload fires it after the layout is inflated.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FamilyDocServiceDetailActivity_
    extends FamilyDocServiceDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ must happen while this instance's notifier is the current one; the
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.family_doctor_web_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
        // A missing id leaves the field null. init() uses webView, rightImage, titleView and
        // buttonLayout directly, so the layout must contain all four ids.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        webView = ((WebView) hasViews.internalFindViewById(R.id.wv_service));
        buttonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.line_btn));
        rightImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_right));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_right = hasViews.internalFindViewById(R.id.rl_right);
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDocServiceDetailActivity_.this.backBtnClickable();
                }

            }
            );
        }
        if (view_rl_right!= null) {
            view_rl_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDocServiceDetailActivity_.this.onRightClick();
                }

            }
            );
        }
        // Runs after all four fields and both listeners are set. This is where the parent loads
        // the page and requests the share link.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
