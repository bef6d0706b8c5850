/*
 * Subclass that AndroidAnnotations starts in place of OutpatientSettingActivity to bind its views
 * and clicks. onCreate registers this class as a view-change listener on its own notifier. It then
 * sets the layout, and each setContentView override fires that notifier. onViewChanged then looks
 * up each @ViewById field by resource id, attaches click listeners that forward to the annotated
 * handlers, and only then calls init(), so init always sees bound views.
 */
package com.solrolin.doctor.ui.outpatientsettingmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OutpatientSettingActivity_
  extends OutpatientSettingActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this instance, so view-change events reach only this activity.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The instance notifier is active while init_ and super.onCreate run, so registration in init_
    // attaches to it; the previous one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout here fires onViewChanged, which ends by calling init().
    setContentView(R.layout.outpatient_setting_actvitity_v2);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // All three overloads notify after the layout is set, so fields are rebound however the
    // content view is supplied.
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
    // Each lookup uses the id of the matching layout view; a missing view leaves the field null.
    appointmentTimerList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_appointment_timer));
    repeatSettingList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_setting_list_repeat));
    singleSettingList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_setting_list_single));
    prevMonthBtn = ((ImageView) hasViews.internalFindViewById(R.id.iv_prev_month));
    nextMonthBtn = ((ImageView) hasViews.internalFindViewById(R.id.iv_next_month));
    prevLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_prev));
    nextLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_next));
    emptyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_null));
    repeatSettingLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_repeat_setting));
    singleSettingLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_single_setting));
    titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
    prevText = ((TextView) hasViews.internalFindViewById(R.id.tv_prev));
    nextText = ((TextView) hasViews.internalFindViewById(R.id.tv_next));
    timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
    commitBtn = ((Button) hasViews.internalFindViewById(R.id.btn_appointment_commit));
    View backView = hasViews.internalFindViewById(R.id.iv_back);
    // Listeners are attached only to views that were found, so a layout without one of these ids
    // causes no crash here.
    if (commitBtn!= null) {
      commitBtn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(
          View view) {
          onAddSettingClick();
        }
      }
      );
    }
    if (prevMonthBtn!= null) {
      // Both month arrows and both page layouts call onMonthNavClick, which tells them apart by
      // view id.
      prevMonthBtn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(
          View view) {
          onMonthNavClick(view);
        }
      }
      );
    }
    if (nextMonthBtn!= null) {
      nextMonthBtn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(
          View view) {
          onMonthNavClick(view);
        }
      }
      );
    }
    if (prevLayout!= null) {
      prevLayout.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(
          View view) {
          onMonthNavClick(view);
        }
      }
      );
    }
    if (nextLayout!= null) {
      nextLayout.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(
          View view) {
          onMonthNavClick(view);
        }
      }
      );
    }
    if (backView!= null) {
      backView.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(
          View view) {
          backBtnClickable();
        }
      }
      );
    }
    // Called last so every field above is already assigned when init() reads it.
    init();
  }

  @SuppressWarnings({
    "unchecked",
    "TypeParameterUnusedInFormals"
  })
  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked; a view of another type fails with ClassCastException where the result
    // is assigned.
    return ((T) findViewById(id));
  }

}
