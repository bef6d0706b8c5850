/*
 * Runtime binding for ReceiveReferralFragment that fills its view fields and starts its init.
 * onCreate makes this instance's notifier current while registering itself as listener.
 * onCreateView inflates start_referral_service_fragment when the superclass supplies no view.
 * onViewCreated then fires onViewChanged, which looks up the four views by id and calls init.
 * onDestroyView nulls every view reference so none outlives the view.
 */
package com.solrolin.doctor.ui.referral.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReceiveReferralViewsFragment
    extends ReceiveReferralFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so the registration in init_ lands on it, then restores
    // the previous one after super.onCreate.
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
    // The superclass may return no view, in which case the fragment's own layout is inflated
    // without attaching it to the container.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.start_referral_service_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs only once contentView_ is set, so the lookups in onViewChanged can resolve.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cleared together with the view fields, so internalFindViewById returns null until a new view
    // is created.
    contentView_ = null;
    emptyView = null;
    refreshLayout = null;
    recyclerView = null;
    emptyText = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    emptyView = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data);
    refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srf_content);
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_start);
    emptyText = (TextView) hasViews.internalFindViewById(R.id.tv_none_data);
    // Called after all four fields are assigned, because init uses recyclerView and refreshLayout
    // at once.
    init();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Before onCreateView or after onDestroyView there is no view to search, so lookups yield
    // null.
    if (contentView_ == null) {
      return null;
    }
    return (T)contentView_.findViewById(id);
  }
}
