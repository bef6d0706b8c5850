/*
 * Binds the views declared in RecommendFragment from the learning_fragment layout and then calls
 * its init. onCreate puts viewNotifier in place and registers the fragment, and onCreateView
 * stores the root view. The notification from onViewCreated calls onViewChanged, which looks up
 * two recycler views, the empty layout and the release status widgets by id. No click listeners
 * are attached here, and onDestroyView clears the root view and all eleven bound fields.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendLearningFragment extends RecommendFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers on viewNotifier because onCreate made it current just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.rootView;
        // Null outside the span from onCreateView to onDestroyView; onViewChanged runs inside that
        // span, so its lookups see the inflated layout.
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier means fragments created later register on their own
        // notifier rather than this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            // Used only when the base class returns no view; attachToRoot is false so the fragment
            // manager does the attaching.
            this.rootView = inflater.inflate(R.layout.learning_fragment, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields releases the old hierarchy; RecommendFragment code running
        // after this sees null until the next onViewChanged.
        this.rootView = null;
        this.tagRecyclerView = null;
        this.listRecyclerView = null;
        this.emptyLayout = null;
        this.coverImage = null;
        this.contentText = null;
        this.statusText = null;
        this.retryText = null;
        this.cancelText = null;
        this.failedLayout = null;
        this.releasingLayout = null;
        this.progressBar = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and each cast assumes the layout
        // declares the matching widget type.
        this.tagRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_label);
        this.listRecyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_learning);
        this.emptyLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_null);
        this.coverImage = (ImageView) hasViews.internalFindViewById(R.id.iv_release_dynamic);
        this.contentText = (TextView) hasViews.internalFindViewById(R.id.tv_content);
        this.statusText = (TextView) hasViews.internalFindViewById(R.id.tv_release_status);
        this.retryText = (TextView) hasViews.internalFindViewById(R.id.tv_retry);
        this.cancelText = (TextView) hasViews.internalFindViewById(R.id.tv_delete);
        this.failedLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_release_fail);
        this.releasingLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_release_dynamic);
        this.progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.pgb_progress);
        // init follows the bindings so it can use every field set above.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dispatches to onViewChanged; it must come after super.onViewCreated and after
        // onCreateView has stored rootView.
        this.viewNotifier.notifyViewChanged(this);
    }
}
