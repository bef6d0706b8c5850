/*
 * Subclass that binds the three views and runs init once the fragment's view exists. onCreate
 * makes this instance's notifier current while registering itself as listener, then restores the
 * previous notifier. onViewCreated fires that notifier, so onViewChanged looks up the views inside
 * rootView and calls init. onDestroyView clears the root and view fields, so a later view creation
 * binds fresh views.
 */
package com.solrolin.doctor.ui.docselector.fragment;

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

public final class DocSelectorFragmentViews extends DocSelectorFragment implements HasViews, OnViewChangedListener {

  private View rootView;

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Falls back to inflating the layout itself when the base class supplies no view.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.base_recycle_view_fragment, container, false);
    }
    return rootView;
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // rootView is null before onCreateView and after onDestroyView, so lookups then return null.
    if (rootView == null) {
      return null;
    }
    return (T) rootView.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the registration in init_ land on this instance's notifier; restoring the
    // previous one afterwards leaves any outer notifier as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    refreshLayout = null;
    recyclerView = null;
    emptyView = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh);
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
    emptyView = (TextView) hasViews.internalFindViewById(R.id.tv_no_data);
    // Runs on every view creation, so init re-reads the arguments and rebuilds the presenter and
    // the bus subscription each time.
    init();
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
}
