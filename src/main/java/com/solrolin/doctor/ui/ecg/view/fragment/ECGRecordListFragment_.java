/*
 * Subclass of ECGRecordListFragment that binds its views through the AndroidAnnotations notifier.
 * onCreate registers this instance on its own notifier while the parent onCreate runs.
 * onCreateView falls back to inflating the base layout, and onViewCreated fires the notifier, so
 * onViewChanged finds the three views and calls init. onDestroyView nulls the view fields along
 * with the root, so nothing keeps the dead view tree.
 */
package com.solrolin.doctor.ui.ecg.view.fragment;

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

public final class ECGRecordListFragment_
  extends ECGRecordListFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      // attachToRoot is false because the fragment manager attaches the returned view itself.
      contentView_ = inflater.inflate(R.layout.base_recycle_view_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    refreshLayout = null;
    recyclerView = null;
    noDataView = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lookups return null before onCreateView and after onDestroyView.
    return ((contentView_ == null)?null:contentView_.findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh);
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
    noDataView = (TextView) hasViews.internalFindViewById(R.id.tv_no_data);
    // init runs on every view creation, so a recreated view gets a new presenter and reloads page
    // 1.
    init();
  }

}
