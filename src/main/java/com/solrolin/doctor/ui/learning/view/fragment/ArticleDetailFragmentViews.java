/*
 * Serves as the concrete fragment behind ArticleDetailFragment.newInstance: it keeps the inflated
 * root view, finds the annotated fields by view id, attaches click handlers and then runs init.
 * onCreate registers this object with its own OnViewChangedNotifier. onViewCreated later fires
 * that notifier, which calls onViewChanged, so view binding and init happen only after the view
 * exists. onDestroyView drops every view reference, so later lookups return null.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ArticleDetailFragmentViews extends ArticleDetailFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView runs or after onDestroyView, when rootView is null.
        return (this.rootView == null ? null : this.rootView.findViewById(id));
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ attaches to whichever notifier is current. This
        // fragment's notifier is therefore swapped in for that call, and the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the superclass view if it supplies one. Otherwise the article layout is inflated
        // without attaching it to the container.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.learning_detail_article_dynamic_fragment, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared after the superclass runs, so the fields no longer point at views from the
        // destroyed hierarchy.
        super.onDestroyView();
        this.rootView = null;
        this.contentList = null;
        this.followButton = null;
        this.auditButton = null;
        this.locationText = null;
        this.authorName = null;
        this.authorInfo = null;
        this.authorHeader = null;
        this.contentText = null;
        this.topLayout = null;
        this.auditCaseText = null;
        this.auditCaseWeb = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from view ids; authorName, for example, is tv_doc_name. The two click
        // ids match the @Click annotations on the superclass.
        this.authorName = (TextView) hasViews.internalFindViewById(R.id.tv_doc_name);
        this.authorInfo = (TextView) hasViews.internalFindViewById(R.id.tv_other_info);
        this.contentText = (TextView) hasViews.internalFindViewById(R.id.tv_dynamic_content);
        this.locationText = (TextView) hasViews.internalFindViewById(R.id.tv_location);
        this.authorHeader = (ImageView) hasViews.internalFindViewById(R.id.ci_doc_header);
        this.followButton = (Button) hasViews.internalFindViewById(R.id.btn_follow);
        this.auditButton = (Button) hasViews.internalFindViewById(R.id.btn_audit_status);
        this.contentList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rcv_content);
        this.topLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_user_top);
        this.auditCaseText = (TextView) hasViews.internalFindViewById(R.id.tv_audit_case_1);
        this.auditCaseWeb = (WebView) hasViews.internalFindViewById(R.id.wv_audit_case);
        // Listeners are attached only when that view exists in the layout.
        if (authorHeader != null) {
            authorHeader.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ArticleDetailFragmentViews.this.onAttentionClick();
                }
            });
        }
        if (followButton != null) {
            followButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ArticleDetailFragmentViews.this.onFollowClick();
                }
            });
        }
        // Called last, once every field is bound. Because this runs on each view creation, init
        // runs again whenever the view is recreated, building a new presenter and a new RxBus
        // subscription.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged through the notifier registered in onCreate.
        this.viewChangedNotifier.notifyViewChanged(this);
    }
}
