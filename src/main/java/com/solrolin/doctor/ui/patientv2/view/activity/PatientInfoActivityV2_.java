/*
 * Binds the patient info screen's layout to the fields and handlers of PatientInfoActivityV2 by
 * subclassing it and doing all wiring once the content view is set. onCreate installs this
 * instance's OnViewChangedNotifier and registers the activity on it. It then runs the parent's
 * onCreate, restores the previous notifier, and only after that sets patient_info_activity_v2.
 * Each setContentView overload notifies the registered listener, so onViewChanged looks up every
 * view by id, assigns the parent's fields, attaches click and checked-change listeners that
 * forward to parent methods, and finally calls init(). The parent's view fields are therefore null
 * until the layout is set, and init() always runs after they are assigned.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.LearningViewPager;
import com.solrolin.doctor.widget.RecycleViewScroll;
import com.flyco.tablayout.SlidingTabLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Implements HasViews so onViewChanged can look views up through internalFindViewById on this
 * activity, and OnViewChangedListener so the notifier can call back into it.
 */
public final class PatientInfoActivityV2_
  extends PatientInfoActivityV2
  implements HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier whose only listener is this activity; it is installed only around
   * super.onCreate, so the registration in init_ lands here rather than on whatever notifier was
   * current before.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();



  /**
   * The static registration adds the listener to whichever notifier is currently installed, so
   * this must run between the two replaceNotifier calls in onCreate.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Returns null when the id is not in the current layout; the cast is unchecked, so a wrong
   * target type only fails at the explicit cast in onViewChanged.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Keeps the notifier that was current before so it can be put back once the parent's onCreate
    // returns, leaving the shared static slot as it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the notifier is restored; the overridden setContentView below triggers
    // onViewChanged, so view binding and init() happen here, after the parent's onCreate has
    // finished.
    setContentView(R.layout.patient_info_activity_v2);
  }

  /**
   * Called through notifyViewChanged on every setContentView call; each call reassigns all fields,
   * attaches fresh listeners and calls init() again.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    // An id missing from the layout leaves its field null, and the null checks further down then
    // skip attaching a listener to it.
    avatarView = (ImageView) hasViews.internalFindViewById(R.id.ci_user_header);
    nameView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
    tellEmptyView = (TextView) hasViews.internalFindViewById(R.id.tv_no_disease);
    checkEmptyView = (TextView) hasViews.internalFindViewById(R.id.tv_no_check);
    diagnosisEmptyView = (TextView) hasViews.internalFindViewById(R.id.tv_no_diagnose);
    programmeEmptyView = (TextView) hasViews.internalFindViewById(R.id.tv_no_cure_method);
    discussEmptyView = (TextView) hasViews.internalFindViewById(R.id.tv_no_discuss);
    nameTopView = (TextView) hasViews.internalFindViewById(R.id.tv_user_name);
    sexAgeView = (TextView) hasViews.internalFindViewById(R.id.tv_user_sex_and_age);
    illnessView = (TextView) hasViews.internalFindViewById(R.id.tv_user_have_illness);
    qriskView = (TextView) hasViews.internalFindViewById(R.id.tv_user_qrisk);
    ttrView = (TextView) hasViews.internalFindViewById(R.id.tv_user_ttr);
    heightView = (TextView) hasViews.internalFindViewById(R.id.tv_user_height);
    weightView = (TextView) hasViews.internalFindViewById(R.id.tv_user_weight);
    waistView = (TextView) hasViews.internalFindViewById(R.id.tv_user_waistline);
    acsStatusView = (TextView) hasViews.internalFindViewById(R.id.tv_acs);
    smokingView = (TextView) hasViews.internalFindViewById(R.id.tv_user_smoking_his);
    drinkingView = (TextView) hasViews.internalFindViewById(R.id.tv_user_drinking_his);
    surgeryView = (TextView) hasViews.internalFindViewById(R.id.tv_user_surgery_his);
    allergyView = (TextView) hasViews.internalFindViewById(R.id.tv_user_allergy_his);
    signView = (TextView) hasViews.internalFindViewById(R.id.tv_sign_type);
    recommendView = (TextView) hasViews.internalFindViewById(R.id.tv_type);
    dataToggleView = (TextView) hasViews.internalFindViewById(R.id.tv_open_more);
    tellList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_disease_characteristics);
    checkList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_inspection);
    diagnosisList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_The_diagnosis);
    programmeList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_treatment_options);
    discussList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_follow_up);
    shareIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_right);
    modelStateIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_right_one);
    actionIcon = (ImageView) hasViews.internalFindViewById(R.id.iv_add);
    dataPanel = (LinearLayout) hasViews.internalFindViewById(R.id.ll_user_info_all);
    headerLayout = (LinearLayout) hasViews.internalFindViewById(R.id.line_right);
    acsClosedLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_close_acs);
    acsOpenLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_open_acs);
    actionRowLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_user_appointment);
    contentLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_user_diagnosis_and_prompt);
    dataToggleLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_open_more);
    contentPager = (LearningViewPager) hasViews.internalFindViewById(R.id.vp_record);
    tabLayout = (SlidingTabLayout) hasViews.internalFindViewById(R.id.stl_record);
    // Views that only need a click listener are held in locals instead of fields.
    View view_rl_hosp_tool = hasViews.internalFindViewById(R.id.rl_hosp_tool);
    View view_rl_health_diary = hasViews.internalFindViewById(R.id.rl_health_diary);
    View view_rl_acs_manager = hasViews.internalFindViewById(R.id.rl_acs_manager);
    View view_rl_ecg = hasViews.internalFindViewById(R.id.rl_ecg);
    View view_rl_ques = hasViews.internalFindViewById(R.id.rl_ques);
    View view_rl_call = hasViews.internalFindViewById(R.id.rl_call);
    View view_rl_case = hasViews.internalFindViewById(R.id.rl_health_data);
    View view_rl_patient_data = hasViews.internalFindViewById(R.id.rl_case);
    View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
    // Both buttons forward to the same onRangeChanged with the button that changed and its new
    // state, so one tap can produce one call per button whose checked state flipped.
    CompoundButton view_rb_my = (CompoundButton) hasViews.internalFindViewById(R.id.rb_my);
    CompoundButton view_rb_all = (CompoundButton) hasViews.internalFindViewById(R.id.rb_all);
    {
      // Field-backed layouts are copied into a local named view before the null check, so the
      // listener is attached to the value read at this point.
      RelativeLayout view = dataToggleLayout;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).toggleDataPanel();
          }
        });
      }
    }
    {
      RelativeLayout view = actionRowLayout;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).openPatientSummary();
          }
        });
      }
    }
    {
      RelativeLayout view = contentLayout;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).openPatientEdit();
          }
        });
      }
    }
    if (view_rl_hosp_tool!= null) {
      view_rl_hosp_tool.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).openPatientReport();
        }
      });
    }
    if (view_rl_health_diary!= null) {
      view_rl_health_diary.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).openPatientProfile();
        }
      });
    }
    if (view_rl_acs_manager!= null) {
      view_rl_acs_manager.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).openCaseList();
        }
      });
    }
    if (view_rl_ecg!= null) {
      view_rl_ecg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).openEcgPatient();
        }
      });
    }
    if (view_rl_ques!= null) {
      view_rl_ques.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).startConsult();
        }
      });
    }
    if (shareIcon!= null) {
      shareIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).onShareClicked();
        }
      });
    }
    if (modelStateIcon!= null) {
      modelStateIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).openPatientRecord();
        }
      });
    }
    if (actionIcon!= null) {
      actionIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).showCaseMenu();
        }
      });
    }
    if (view_rl_call!= null) {
      view_rl_call.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).showCallMenu();
        }
      });
    }
    if (view_rl_case!= null) {
      view_rl_case.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).openPatientModule();
        }
      });
    }
    if (view_rl_patient_data!= null) {
      view_rl_patient_data.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).openPatientArchive();
        }
      });
    }
    if (view_iv_back!= null) {
      view_iv_back.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).backBtnClickable();
        }
      });
    }
    // Checked-change rather than click listeners, so onRangeChanged also runs when the checked
    // state is changed from code.
    if (view_rb_my!= null) {
      view_rb_my.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).onRangeChanged(compoundButton,isChecked);
        }
      });
    }
    if (view_rb_all!= null) {
      view_rb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
          ((PatientInfoActivityV2_) PatientInfoActivityV2_.this).onRangeChanged(compoundButton,isChecked);
        }
      });
    }
    // Called last so the parent's setup can rely on every field above being assigned and every
    // listener attached.
    init();
  }

  /**
   * Each overload calls super first so the views exist before the notifier asks onViewChanged to
   * look them up; whichever overload is used, binding follows.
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
