/*
 * Runtime binding for SendReferralFragment that fills its view fields and starts its init.
 * onCreate makes this instance's notifier current while registering itself. onCreateView inflates
 * start_referral_service_fragment if the superclass gives no view. onViewCreated fires
 * onViewChanged, which looks up the four views and calls init. onDestroyView nulls each view
 * reference.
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

public final class SendReferralViewsFragment
    extends SendReferralFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier so init_ registers on it, then restores the previous
    // notifier after super.onCreate.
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
    // Falls back to inflating the layout, unattached, when the superclass returns null.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.start_referral_service_fragment, container, false);
    }
    return contentView_;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after contentView_ exists, so the id lookups succeed.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // With this cleared, internalFindViewById returns null until the next view is created.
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
    // Called only after every view field is assigned, since init uses recyclerView and
    // refreshLayout.
    init();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // No view before onCreateView or after onDestroyView, so any id yields null.
    if (contentView_ == null) {
      return null;
    }
    return (T)contentView_.findViewById(id);
  }
}
