/*
 * Subclass of ECGSelectDocActivity that binds its views and listeners through the
 * AndroidAnnotations notifier. onCreate puts this instance's notifier in place, registers itself
 * on it while the parent onCreate runs, restores the previous notifier, and then sets the layout.
 * Each setContentView override fires the notifier, which calls onViewChanged. onViewChanged fills
 * the four view fields, hooks the back button and the search box, and finally calls init().
 */
package com.solrolin.doctor.ui.ecg.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ECGSelectDocActivity_
  extends ECGSelectDocActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the registration in init_ go to this instance's own notifier, and the
    // previous one is put back once the parent onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the parent onCreate, so init() runs once the parent setup is
    // done, from the notifyViewChanged in the override below.
    setContentView(R.layout.ecg_select_doctor_activity);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each cast assumes the layout gives that id the matching widget type, or a ClassCastException
    // is thrown.
    searchEdit = (EditText) hasViews.internalFindViewById(R.id.et_search_doc);
    refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh);
    doctorList = (RecyclerView) hasViews.internalFindViewById(R.id.rv_content);
    emptyView = (TextView) hasViews.internalFindViewById(R.id.tv_no_data);
    View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
    if (view_iv_back != null) {
      view_iv_back.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ECGSelectDocActivity_.this.backBtnClickable();
        }
      });
    }
    // The search box is looked up a second time as a TextView just to attach the watcher. Only
    // afterTextChanged forwards, so each edit calls onSearchTextChanged once.
    TextView view_et_search_doc = hasViews.internalFindViewById(R.id.et_search_doc);
    if (view_et_search_doc!= null) {
      view_et_search_doc.addTextChangedListener(new TextWatcher() {


        @Override
        public void afterTextChanged(Editable arg0) {
          ECGSelectDocActivity_.this.onSearchTextChanged();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
      });
    }
    // init runs last, so the fields and listeners above are already set when it starts.
    init();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Looks in the activity's content view, and returns null for an id the layout lacks, which the
    // null checks above allow for.
    return findViewById(id);
  }

}
