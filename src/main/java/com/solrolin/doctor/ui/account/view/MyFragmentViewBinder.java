/*
 * Binds MyFragment to its layout by subclassing it. onCreate briefly installs this instance's own
 * notifier so that registration lands on it, then restores the previous notifier. onCreateView
 * inflates my_fragment_v2 when the superclass supplies no view. onViewCreated fires the notifier,
 * which calls onViewChanged to look up the views, attach click listeners that forward to
 * onViewClicked, and finally run init. onDestroyView drops every view reference, so the fields
 * stay null until the next view is created.
 */
package com.solrolin.doctor.ui.account.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RatingBarView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFragmentViewBinder extends MyFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * Registers with whichever notifier is current, which during onCreate is viewNotifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, so lookups in those windows
        // find nothing.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register with this instance's notifier; restoring it afterwards
        // leaves the shared notifier as it was before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps a view supplied by the superclass and inflates the layout only when there is none.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment system adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.my_fragment_v2, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references stops the fragment from holding the destroyed views. Any
        // callback that touches these fields before the next onViewChanged sees null.
        rootView = null;
        balanceText = null;
        diamondText = null;
        userNameText = null;
        scoreText = null;
        hospitalText = null;
        headerImage = null;
        ratingBar = null;
        refreshLayout = null;
        menuRecycler = null;
        toolbarLayout = null;
        msgRedText = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast assumes the layout id refers to a view of that type; a mismatch throws
        // ClassCastException here.
        balanceText = (TextView) hasViews.internalFindViewById(R.id.tv_balance);
        diamondText = (TextView) hasViews.internalFindViewById(R.id.tv_diamond);
        userNameText = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
        scoreText = (TextView) hasViews.internalFindViewById(R.id.tv_score);
        hospitalText = (TextView) hasViews.internalFindViewById(R.id.tv_hospital);
        headerImage = (ImageView) hasViews.internalFindViewById(R.id.civ_user_header);
        ratingBar = (RatingBarView) hasViews.internalFindViewById(R.id.rbv_score);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_my);
        menuRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.rv_menu);
        toolbarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_toolbar);
        msgRedText = (TextView) hasViews.internalFindViewById(R.id.tv_msg_red);
        View view_rl_message = hasViews.internalFindViewById(R.id.rl_message);
        View view_rl_setting = hasViews.internalFindViewById(R.id.rl_setting);
        View view_rl_user_data = hasViews.internalFindViewById(R.id.rl_user_data);
        View view_tv_account = hasViews.internalFindViewById(R.id.tv_account);
        View view_tv_cz = hasViews.internalFindViewById(R.id.tv_cz);
        View view_tv_tx = hasViews.internalFindViewById(R.id.tv_tx);
        // The null checks let the layout omit any clickable view; a missing view simply gets no
        // listener.
        if (view_rl_message != null) {
            view_rl_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFragmentViewBinder.this.onViewClicked(view);
                }
            });
        }
        if (view_rl_setting != null) {
            view_rl_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFragmentViewBinder.this.onViewClicked(view);
                }
            });
        }
        if (view_rl_user_data != null) {
            view_rl_user_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFragmentViewBinder.this.onViewClicked(view);
                }
            });
        }
        if (view_tv_account != null) {
            view_tv_account.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFragmentViewBinder.this.onViewClicked(view);
                }
            });
        }
        if (view_tv_cz != null) {
            view_tv_cz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFragmentViewBinder.this.onViewClicked(view);
                }
            });
        }
        if (view_tv_tx != null) {
            view_tv_tx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFragmentViewBinder.this.onViewClicked(view);
                }
            });
        }
        // init runs last so every field it touches is already bound; calling it earlier would hit
        // null views.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this instance, which registered itself with viewNotifier
        // during onCreate.
        viewNotifier.notifyViewChanged(this);
    }
}
