/*
 * Binds PatientSearchActivityV2's layout to its fields and handlers. onCreate installs this
 * instance's notifier, registers the activity on it and runs the parent's onCreate. It then
 * restores the previous notifier and sets patient_search_activity, and each setContentView
 * overload notifies, which runs onViewChanged. onViewChanged looks up the views by id, attaches
 * the back, search and clear click handlers and a watcher that feeds saveInputText, and calls
 * init() last. Because init() runs last, the parent's own text watcher is registered after the one
 * added here.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.FixGridLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatientSearchActivityV2_
  extends PatientSearchActivityV2
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();



  /**
   * Must run while onViewChangedNotifier_ is installed, because the static registration goes to
   * the notifier current at that moment.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Triggers onViewChanged and therefore init(), after the parent's onCreate has completed and
    // the previous notifier is back in place.
    setContentView(R.layout.patient_search_activity);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Ids missing from the layout leave their fields null; the null checks below then skip
    // attaching their listeners.
    refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_search_doctor);
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_search_doctor);
    searchEdit = (EditText) hasViews.internalFindViewById(R.id.et_search_content);
    historyLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_history);
    nullLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_null);
    historyGrid = (FixGridLayout) hasViews.internalFindViewById(R.id.fgl_history);
    clearButton = (TextView) hasViews.internalFindViewById(R.id.tv_clear);
    TextView view_tv_search_history = (TextView) hasViews.internalFindViewById(R.id.tv_search_history);
    TextView view_tv_null = (TextView) hasViews.internalFindViewById(R.id.tv_null);
    View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
    View view_tv_right = hasViews.internalFindViewById(R.id.tv_right);
    if (view_iv_back!= null) {
      view_iv_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientSearchActivityV2_) PatientSearchActivityV2_.this).backBtnClickable();
        }
      });
    }
    if (view_tv_right!= null) {
      view_tv_right.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientSearchActivityV2_) PatientSearchActivityV2_.this).onSearchClick();
        }
      });
    }
    if (clearButton!= null) {
      clearButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientSearchActivityV2_) PatientSearchActivityV2_.this).clearHistory();
        }
      });
    }
    // Looks up the same et_search_content view again as a TextView. This watcher only acts in
    // afterTextChanged, so inputText is updated after the parent's onTextChanged search for the
    // same edit.
    TextView view_et_search_content = (TextView) hasViews.internalFindViewById(R.id.et_search_content);
    if (view_et_search_content!= null) {
      view_et_search_content.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
          ((PatientSearchActivityV2_) PatientSearchActivityV2_.this).saveInputText(editable);
        }
      });
    }
    // Runs after every field and listener above is in place, so the parent's setup can use them.
    init();
  }

  /**
   * Each overload calls super before notifying, so the views exist when onViewChanged looks them
   * up.
   */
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

}
