/*
 * Binds MessageListFragment's views and click handlers at runtime by implementing the
 * AndroidAnnotations HasViews and OnViewChangedListener interfaces. During onCreate, it registers
 * itself with its own notifier. onViewCreated then fires onViewChanged, which looks up the views,
 * attaches the add and friend click listeners and finally calls init. onDestroyView clears the
 * view references, so they are rebound on the next view creation.
 */
package com.solrolin.doctor.ui.home.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageListFragmentImpl extends MessageListFragment
        implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Temporarily installs this instance's notifier so that the registration in init_ lands on
        // it, then restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating im_main_activity when the superclass supplies no view. The
        // result is kept for internalFindViewById.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.im_main_activity, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        appBarLayout = null;
        titleView = null;
        addButton = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView, while rootView is
        // null.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar_layout);
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        addButton = (ImageView) hasViews.internalFindViewById(R.id.iv_add);
        View view_friend = hasViews.internalFindViewById(R.id.iv_friend);
        {
            View view = addButton;
            // Listeners are attached only to views found in the layout; a missing id leaves that
            // action unbound.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.solrolin.doctor.ui.home.mvp.MessageListFragmentImpl.this.addMenuClickable();
                    }
                });
            }
        }
        if(view_friend != null){
            view_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.solrolin.doctor.ui.home.mvp.MessageListFragmentImpl.this.toFriendActivityBtnClickable();
                }
            });
        }
        // init runs only after the views are assigned, because it passes appBarLayout to
        // setStatusBarStyle and the recent-contacts callback writes to titleView.
        init();
    }
}
