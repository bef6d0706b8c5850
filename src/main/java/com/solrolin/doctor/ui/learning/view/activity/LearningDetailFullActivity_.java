/*
 * Subclass of the full-page document activity that, once the layout is set, finds the WebView, the
 * slide button and guide layouts, the header and the title in the inflated layout, and assigns
 * them to the parent's fields. It wires both back targets to onBackClicked and the guide to
 * onGuideCloseClicked, then calls the parent's init(), so init() always sees bound views. Its
 * onCreate and setContentView overrides follow the same notifier swap and
 * notify-on-every-layout-change sequence as the detail screen's counterpart.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearningDetailFullActivity_
        extends LearningDetailFullActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. It is fired after each setContentView, and its one listener
     * is this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier slot is swapped so that init_ registers this activity with its own
        // notifier; the previous one is put back after the parent's onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the slot is restored triggers onViewChanged and, through it,
        // init().
        setContentView(R.layout.learning_defail_full_activity);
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
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The parent field is named webView but is bound from the id wv_full_content. Any id
        // missing from the layout leaves its field null.
        webView = ((WebView) hasViews.internalFindViewById(R.id.wv_full_content));
        pptButtonLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_ppt_btn));
        pptGuideLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_ppt_guide));
        headLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_head));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        // Both back targets call onBackClicked, and a missing view simply goes without a listener.
        View view_rl_back = hasViews.internalFindViewById(R.id.rl_left);
        View view_iv_back_ppt = hasViews.internalFindViewById(R.id.iv_back_ppt);
        if (view_rl_back!= null) {
            view_rl_back.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClicked();
                }

            });
        }
        if (view_iv_back_ppt!= null) {
            view_iv_back_ppt.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onBackClicked();
                }

            });
        }
        {
            // Tapping anywhere on the guide overlay dismisses it early.
            View view = pptGuideLayout;
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onGuideCloseClicked();
                    }

                });
            }
        }
        // Called after every field and listener is in place, because init() reads the intent and
        // starts loading into webView straight away.
        init();
    }

}
