/*
 * Binds views and wires lifecycle for DiscussListFragment. onCreate registers this fragment with
 * its own OnViewChangedNotifier. onCreateView inflates the layout when the parent returns no view.
 * onViewCreated fires the notifier, whose callback looks up the three views by id and runs init,
 * which starts the first load. onDestroyView clears the root and the view fields.
 */
package com.solrolin.doctor.ui.discuss.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscussListFragmentViews extends DiscussListFragment implements HasViews, OnViewChangedListener {

    /**
     * While this is null, internalFindViewById returns null.
     */
    private View rootView;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers with whatever notifier is current, which onCreate has just set to
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (rootView == null ? null : (T) rootView.findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register on this fragment's notifier; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates discuss_list_fragment only when the parent class supplied no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.discuss_list_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        swipeRefresh = null;
        recyclerView = null;
        blankView = null;
    }

    /**
     * Binds srl_content, rv_content and ll_blank to their fields before calling init, so init sees
     * bound views.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        blankView = (LinearLayout) hasViews.internalFindViewById(R.id.ll_blank);
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
