/*
 * Binds UnfinishedFollowUpFragment to its layout and lifecycle. onCreate registers this object
 * with its own OnViewChangedNotifier, and onViewCreated fires it. onViewChanged then looks up the
 * widgets by id, hooks the remind-all click to remindAll and calls init. onDestroyView clears the
 * references, so the next view creation binds them again.
 */
package com.solrolin.doctor.ui.followup.list;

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

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnfinishedFollowUpFragmentHelper extends UnfinishedFollowUpFragment implements HasViews, OnViewChangedListener {

    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ must target this fragment's notifier, so that notifier is
        // swapped in only for the call and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Used only when the parent returns no view; attachToRoot is false because the
            // fragment manager attaches the returned view.
            rootView = inflater.inflate(R.layout.followup_list_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewChangedNotifier.notifyViewChanged(this);
    }

    public <T extends View> T internalFindViewById(int id) {
        // Yields null when there is no current view, so fields bound from it are null before
        // creation and after destruction.
        return (rootView == null ? null : (T) rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        swipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
        remindAllImage = (ImageView) hasViews.internalFindViewById(R.id.iv_remind_all);
        noDataLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data);
        TextView textTextView = (TextView) hasViews.internalFindViewById(R.id.tv_none_data);
        {
            View view = remindAllImage;
            // The listener is attached only when the id was found in the layout.
            if (view!=null) {
                view.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        UnfinishedFollowUpFragmentHelper.this.remindAll();
                    }

                }
                );
            }
        }
        // Runs last so init sees the bound views and the click hook. It repeats on every new view,
        // creating a new presenter and loading page 1 again.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references stops the destroyed hierarchy from being held while the fragment
        // lives on.
        rootView = null;
        swipeRefreshLayout = null;
        recyclerView = null;
        remindAllImage = null;
        noDataLayout = null;
    }

}
