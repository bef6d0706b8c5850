/*
 * Binds ChooseWithSexAge's views and clicks, then starts it. onCreate installs this instance's
 * notifier, registers the activity as its listener, runs the base onCreate, restores the previous
 * notifier and sets the layout. Every setContentView override fires the notifier, which calls
 * onViewChanged. onViewChanged looks up each view by id, fills the annotated fields, routes the
 * listed clicks to the inherited onClick, and finally calls init, which needs those fields set.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.wx.wheelview.widget.WheelView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseWithSexAge_ extends ChooseWithSexAge
  implements HasViews, OnViewChangedListener
{
  /**
   * Belongs to this instance only; onCreate makes it current so that the registration lands here.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private void init_(Bundle savedInstanceState)
  {
    // Registers with whichever notifier is current, which onCreate has just made
    // onViewChangedNotifier_.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Delegates to Activity.findViewById, so onViewChanged can resolve views through the HasViews
    // interface.
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must come before init_ so that the registration targets this instance's notifier
    // rather than the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the earlier notifier so later registrations elsewhere are not captured by this
    // activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This goes through the override below, which notifies the listener, so views are bound and
    // init runs inside onCreate.
    setContentView(R.layout.choose_patient_with_sex_age_activity);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each annotated field takes the view with the matching id; init uses these fields, so they
    // must be assigned first.
    this.tv_title = ((TextView)hasViews.internalFindViewById(R.id.tv_title));
    this.tv_right = ((TextView)hasViews.internalFindViewById(R.id.tv_right));
    this.tv_all = ((TextView)hasViews.internalFindViewById(R.id.tv_all));
    this.tv_man = ((TextView)hasViews.internalFindViewById(R.id.tv_man));
    this.tv_woman = ((TextView)hasViews.internalFindViewById(R.id.tv_woman));
    TextView tempTvAge = (TextView)hasViews.internalFindViewById(R.id.tv_age);
    this.tv_age_range = ((TextView)hasViews.internalFindViewById(R.id.tv_age_range));
    this.tv_choice_num = ((TextView)hasViews.internalFindViewById(R.id.tv_choice_num));
    this.cb_woman = ((CheckBox)hasViews.internalFindViewById(R.id.cb_woman));
    this.cb_age = ((CheckBox)hasViews.internalFindViewById(R.id.cb_age));
    this.cb_man = ((CheckBox)hasViews.internalFindViewById(R.id.cb_man));
    RelativeLayout tempRl_right = (RelativeLayout)hasViews.internalFindViewById(R.id.rl_right);
    this.rl_left = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_left));
    this.rl_out = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_out));
    this.wheel_age_start = ((WheelView)hasViews.internalFindViewById(R.id.wheel_age_start));
    this.wheel_age_end = ((WheelView)hasViews.internalFindViewById(R.id.wheel_age_end));
    // Rows and buttons that have no field are looked up only to attach click listeners.
    View view_rl_woman = hasViews.internalFindViewById(R.id.rl_woman);
    View view_rl_man = hasViews.internalFindViewById(R.id.rl_man);
    View view_rl_age = hasViews.internalFindViewById(R.id.rl_age);
    View view_btn_confirm = hasViews.internalFindViewById(R.id.btn_confirm);
    View view_btn_cancel = hasViews.internalFindViewById(R.id.btn_cancel);
    // The null check lets a layout without this id skip its listener instead of failing.
    if (view_rl_woman != null) {
      view_rl_woman.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            ChooseWithSexAge_.this.onClick(view);
          }
        });
    }
    if (view_rl_man != null) {
      view_rl_man.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            ChooseWithSexAge_.this.onClick(view);
          }
        });
    }
    if (view_rl_age != null) {
      view_rl_age.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            ChooseWithSexAge_.this.onClick(view);
          }
        });
    }
    if (this.rl_out != null) {
      this.rl_out.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            ChooseWithSexAge_.this.onClick(view);
          }
        });
    }
    if (this.tv_all != null) {
      this.tv_all.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            ChooseWithSexAge_.this.onClick(view);
          }
        });
    }
    if (view_btn_confirm != null) {
      view_btn_confirm.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            ChooseWithSexAge_.this.onClick(view);
          }
        });
    }
    if (view_btn_cancel != null) {
      view_btn_cancel.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            ChooseWithSexAge_.this.onClick(view);
          }
        });
    }
    if (this.tv_right != null) {
      this.tv_right.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            ChooseWithSexAge_.this.onClick(view);
          }
        });
    }
    if (this.rl_left != null) {
      this.rl_left.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View view)
          {
            ChooseWithSexAge_.this.onClick(view);
          }
        });
    }
    // init runs last, after every field and click listener is in place.
    init();
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifying after the base call means the new views already exist when onViewChanged looks
    // them up.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
}
