/*
 * Connects MeetingDetailActivity to its layout. onCreate installs its own view-change notifier
 * around super.onCreate and then sets meeting_detail_activity as content, and each setContentView
 * variant notifies onViewChanged. onViewChanged looks up the views by id, assigns the four view
 * fields, attaches click listeners that forward to handleBack and onViewClicked, and calls init
 * last. Calling setContentView again would repeat the lookups and init.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeetingDetailActivity_
    extends MeetingDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity with whichever notifier is current, so the replacement
        // must come first, and the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after super.onCreate, so the view fields are assigned and init runs only
        // at this point.
        setContentView(R.layout.meeting_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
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
        // The ids differ from the field names: tv_title, wv_content, iv_collect and
        // app_bar_layout.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        webView = ((WebView) hasViews.internalFindViewById(R.id.wv_content));
        collectIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_collect));
        appBarLayout = ((View) hasViews.internalFindViewById(R.id.app_bar_layout));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_ll_collect = hasViews.internalFindViewById(R.id.ll_collect);
        View view_ll_share = hasViews.internalFindViewById(R.id.ll_share);
        View view_tv_cancel = hasViews.internalFindViewById(R.id.tv_cancel);
        View view_v = hasViews.internalFindViewById(R.id.v);
        // A listener is attached only when its view exists in the layout; missing ids are skipped
        // without error.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeetingDetailActivity_.this.handleBack();
                }

            }
            );
        }
        if (view_ll_collect!= null) {
            view_ll_collect.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeetingDetailActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_ll_share!= null) {
            view_ll_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeetingDetailActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_tv_cancel!= null) {
            view_tv_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeetingDetailActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        if (view_v!= null) {
            view_v.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MeetingDetailActivity_.this.onViewClicked(view);
                }

            }
            );
        }
        // init runs last, after every field and listener above has been set.
        init();
    }

}
