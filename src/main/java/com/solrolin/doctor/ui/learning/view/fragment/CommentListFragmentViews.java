/*
 * Serves as the concrete fragment behind CommentListFragment.newInstance: it keeps the
 * comment_fragment root, looks up the list and empty-state views by id, then runs init. onCreate
 * registers this object with its own OnViewChangedNotifier while that notifier is current, and
 * onViewCreated fires it. As a result, onViewChanged and init run only once the view exists.
 * onDestroyView clears the root and both view fields.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentListFragmentViews extends CommentListFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView runs or after onDestroyView.
        return (this.rootView == null ? null : this.rootView.findViewById(id));
    }

    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so that init_'s static registration attaches to this fragment's notifier. The
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the superclass view if there is one, else inflates comment_fragment without
        // attaching it.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.comment_fragment, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        this.recyclerView = null;
        this.emptyLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // recyclerView is bound to rcv_read_history and emptyLayout to ll_null. init runs after
        // both are set, and again on every later view creation.
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rcv_read_history);
        RelativeLayout editLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_edit);
        emptyLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_null);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewChangedNotifier.notifyViewChanged(this);
    }
}
