/*
 * Binds the views declared in LearningFragment and wires their click handlers once the view
 * exists. onCreate makes this instance's notifier current and registers the fragment on it. The
 * notification in onViewCreated then calls back into onViewChanged, which looks up each view by id
 * through rootView, attaches listeners and finally calls init. onDestroyView clears rootView and
 * every bound field, and the next onCreateView and onViewCreated pass binds them again.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.ObservableScrollView;
import com.solrolin.doctor.widget.tablayout.CommonTabLayoutV1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.droidsonroids.gif.GifImageView;

public final class MvpLearningFragment extends LearningFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Runs while replaceNotifier has made viewNotifier current, so the registration lands on
        // this instance's notifier; called at any other time it would attach to whichever notifier
        // is current then.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.rootView;
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers a view supplied by the base class and inflates learning_fragment_mvp,
        // unattached, only when that returns null.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.learning_fragment_mvp, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping every view reference lets the old hierarchy be released while the fragment
        // object lives on; LearningFragment code that reads these fields after this point sees
        // null until onViewChanged runs again.
        this.rootView = null;
        this.toolbar = null;
        this.addButton = null;
        this.headImage = null;
        this.topTabLayout = null;
        this.stickyTabLayout = null;
        this.banner = null;
        this.refreshLayout = null;
        this.scrollView = null;
        this.loadingImage = null;
        this.loadingText = null;
        this.emptyLayout = null;
        this.contentLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from the inflated layout, and each cast
        // assumes the layout declares the matching widget type.
        this.toolbar = (Toolbar) hasViews.internalFindViewById(R.id.app_bar_layout);
        this.addButton = (ImageView) hasViews.internalFindViewById(R.id.iv_add);
        this.headImage = (ImageView) hasViews.internalFindViewById(R.id.iv_doctor);
        this.topTabLayout = (CommonTabLayoutV1) hasViews.internalFindViewById(R.id.stl_learning);
        this.stickyTabLayout = (CommonTabLayoutV1) hasViews.internalFindViewById(R.id.stl_learning_top);
        this.banner = (ConvenientBanner) hasViews.internalFindViewById(R.id.cb_learning);
        this.refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.srl_learning);
        this.scrollView = (ObservableScrollView) hasViews.internalFindViewById(R.id.osv_learning);
        this.loadingImage = (GifImageView) hasViews.internalFindViewById(R.id.gif_load);
        this.loadingText = (TextView) hasViews.internalFindViewById(R.id.tv_refresh_text);
        this.emptyLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_meeting_head);
        this.contentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_learning_head);
        // The search text view is only needed for its click listener, so it is kept in a local
        // variable rather than a field.
        View view_id_tv_search_content = hasViews.internalFindViewById(R.id.tv_search_content);
        ImageView imageView = this.headImage;
        // Listeners are attached only to views that were found, so a layout missing one of these
        // ids skips that handler instead of throwing.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MvpLearningFragment.this.onSearchClick();
                }
            });
        }
        ImageView imageView2 = this.addButton;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MvpLearningFragment.this.showPublishPopup();
                }
            });
        }
        if (view_id_tv_search_content != null) {
            view_id_tv_search_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MvpLearningFragment.this.onCommunityClick(view);
                }
            });
        }
        // init runs last so every field and click listener is already in place when it starts.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged through the listener registered in init_; it must follow
        // super.onViewCreated and relies on rootView having been set in onCreateView.
        this.viewNotifier.notifyViewChanged(this);
    }
}
