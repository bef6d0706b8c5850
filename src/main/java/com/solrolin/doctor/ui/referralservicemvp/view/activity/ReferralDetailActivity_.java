package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReferralDetailActivity_
  extends ReferralDetailActivity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.referral_detail_activity);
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
    statusText = ((TextView) hasViews.internalFindViewById(R.id.tv_intro_type));
    nameText = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
    diseaseText = ((TextView) hasViews.internalFindViewById(R.id.tv_disease_content));
    earlyReferralText = ((TextView) hasViews.internalFindViewById(R.id.tv_early_referral));
    reasonText = ((TextView) hasViews.internalFindViewById(R.id.tv_reason));
    hospitalText = ((TextView) hasViews.internalFindViewById(R.id.tv_hospital));
    departmentText = ((TextView) hasViews.internalFindViewById(R.id.tv_department));
    doctorNameText = ((TextView) hasViews.internalFindViewById(R.id.tv_doctor_name));
    typeText = ((TextView) hasViews.internalFindViewById(R.id.tv_type));
    dateText = ((TextView) hasViews.internalFindViewById(R.id.tv_date));
    titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
    hospitalLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_hosp));
    sectionLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_section));
    doctorLabel = ((TextView) hasViews.internalFindViewById(R.id.tv_doctor));
    ageAndSexText = ((TextView) hasViews.internalFindViewById(R.id.tv_age_and_sex));
    LinearLayout bottomLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.line_bottom));
    referralLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.line_referral));
    refuseButton = ((Button) hasViews.internalFindViewById(R.id.btn_refuse));
    agreeButton = ((Button) hasViews.internalFindViewById(R.id.btn_agree));
    RelativeLayout userInfoLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_user_info));
    headImage = ((ImageView) hasViews.internalFindViewById(R.id.civ_patient_head));
    imageList = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_img));
    callImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_call));
    View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
    if (view_iv_back!= null) {
      view_iv_back.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          ReferralDetailActivity_.this.onClick(view);
        }

      }
      );
    }
    if (callImage!= null) {
      callImage.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          ReferralDetailActivity_.this.onClick(view);
        }

      }
      );
    }
    if (agreeButton!= null) {
      agreeButton.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          ReferralDetailActivity_.this.onReferralActionClick(view);
        }

      }
      );
    }
    if (refuseButton!= null) {
      refuseButton.setOnClickListener(new View.OnClickListener() {


        public void onClick(View view) {
          ReferralDetailActivity_.this.onReferralActionClick(view);
        }

      }
      );
    }
    init();
  }

  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

}
