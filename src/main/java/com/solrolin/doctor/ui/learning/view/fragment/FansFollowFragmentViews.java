/*
 * Binds the layout views for FansFollowFragment and runs its init() once they exist. onCreate
 * registers this object with its own OnViewChangedNotifier, onViewCreated fires that notifier, and
 * onViewChanged looks up the three views by id before calling init(), so the parent's setup code
 * sees bound views. onDestroyView drops the view references again.
 */
package com.solrolin.doctor.ui.learning.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FansFollowFragmentViews extends FansFollowFragment implements HasViews, OnViewChangedListener {
    private View rootView;

    /**
     * Owned by this instance; onCreate swaps it in so the static registration in init_ targets it.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Static registration reaches whichever notifier is current, so this one is installed
        // around init_ and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the fragment's layout only when the parent returns no view; attachToRoot false
        // leaves adding it to the fragment manager.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.learning_fans_follow_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view fields so the destroyed view is not held after onDestroyView.
        rootView = null;
        emptyText = null;
        refreshLayout = null;
        recyclerView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView.
        return (rootView == null) ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The ids differ from the field names, so each field is matched to tv_no_data, srl_content
        // and rv_content here.
        emptyText = (TextView) hasViews.internalFindViewById(R.id.tv_no_data);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        // Runs after each view creation, so a recreated view repeats the whole setup, including
        // the first load and a new RxBus subscription.
        init();
    }
}
