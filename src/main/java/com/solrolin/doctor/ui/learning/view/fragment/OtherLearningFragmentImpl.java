/*
 * Gives OtherLearningFragment its view lifecycle. onCreate registers the fragment on its own
 * notifier, and onCreateView keeps the root view from the other_learning_fragment layout. The
 * notification in onViewCreated lets onViewChanged fill recyclerView and emptyLayout before
 * calling init. onDestroyView clears those references; a later view pass binds them again and
 * reruns init, which issues another page 1 request and another subscription.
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

public final class OtherLearningFragmentImpl extends OtherLearningFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Must run inside the replaceNotifier window in onCreate so that this listener joins
        // viewNotifier.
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
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates other_learning_fragment without attaching it when the base class returns no
        // view.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.other_learning_fragment, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // Only view references are cleared; presenter and the event subscription are left as they
        // are.
        this.recyclerView = null;
        this.emptyLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are bound to rcv_read_history and ll_null, ids that differ from the field
        // names; init needs recyclerView to be found here.
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rcv_read_history);
        RelativeLayout rl_edit = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_edit);
        this.emptyLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_null);
        // init is called only after both fields are set, because it configures recyclerView
        // directly.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewNotifier.notifyViewChanged(this);
    }
}
