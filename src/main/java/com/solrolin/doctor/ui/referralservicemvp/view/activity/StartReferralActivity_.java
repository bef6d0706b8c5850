/*
 * Subclass of StartReferralActivity that binds its views and click handlers once the content view
 * is set. onCreate makes this class's notifier current while the parent's onCreate runs, restores
 * the previous one, and then sets the start_referral_activity layout. Every setContentView
 * override fires the notifier, which calls onViewChanged. onViewChanged looks up each widget by id
 * into the parent's fields, routes clickable views to onClick or onPickerClick, and calls init
 * last.
 */
package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartReferralActivity_
    extends StartReferralActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; it dispatches view-changed events to the listeners
     * registered while it was the current notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current, so the registration in init_ attaches this
        // activity to it and not to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs while this notifier is still current, so listeners it
        // registers attach here as well.
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so registrations made elsewhere afterwards are
        // unaffected.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are bound when this layout is set, which happens only after the parent's onCreate
        // has returned.
        setContentView(R.layout.start_referral_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change binds all views again through onViewChanged.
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
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier find views through the activity's own view hierarchy.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the parent's view fields; an id missing from the layout leaves its field null
        // instead of failing here.
        doctorName = ((TextView) hasViews.internalFindViewById(R.id.tv_doc_name));
        doctorJobTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_job));
        doctorHospital = ((TextView) hasViews.internalFindViewById(R.id.tv_hosp_section));
        patientName = ((TextView) hasViews.internalFindViewById(R.id.tv_user_name));
        patientAgeSex = ((TextView) hasViews.internalFindViewById(R.id.tv_age_sex));
        patientIllness = ((TextView) hasViews.internalFindViewById(R.id.tv_illness));
        referralTypeText = ((TextView) hasViews.internalFindViewById(R.id.tv_type));
        transferDateText = ((TextView) hasViews.internalFindViewById(R.id.tv_date));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        imageList = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_img));
        doctorLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_doc_info));
        patientLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_user_info));
        commitButton = ((Button) hasViews.internalFindViewById(R.id.btn_commit));
        patientAvatar = ((ImageView) hasViews.internalFindViewById(R.id.civ_patient_head));
        doctorAvatar = ((ImageView) hasViews.internalFindViewById(R.id.civ_doctor_head));
        diagnosisEdit = ((EditText) hasViews.internalFindViewById(R.id.et_content));
        // These views only receive click listeners, so they are kept as locals rather than fields.
        View view_tv_choose_doctor = hasViews.internalFindViewById(R.id.tv_choose_doctor);
        View view_tv_choose_patient = hasViews.internalFindViewById(R.id.tv_choose_patient);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_choose_doctor = hasViews.internalFindViewById(R.id.rl_choose_doctor);
        View view_rl_choose_patient = hasViews.internalFindViewById(R.id.rl_choose_patient);
        View view_rl_type = hasViews.internalFindViewById(R.id.rl_type);
        View view_rl_date = hasViews.internalFindViewById(R.id.rl_date);
        // A listener is attached only when its view exists in the current layout. The
        // choose-doctor and choose-patient views, the commit button, the back icon and the two
        // choose rows all forward the clicked view to the activity's onClick.
        if (view_tv_choose_doctor!= null) {
            view_tv_choose_doctor.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartReferralActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_tv_choose_doctor!= null) {
            view_tv_choose_doctor.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartReferralActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_tv_choose_patient!= null) {
            view_tv_choose_patient.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartReferralActivity_.this.onClick(view);
                }

            }
            );
        }
        if (commitButton!= null) {
            commitButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartReferralActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartReferralActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_choose_doctor!= null) {
            view_rl_choose_doctor.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartReferralActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_choose_patient!= null) {
            view_rl_choose_patient.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartReferralActivity_.this.onClick(view);
                }

            }
            );
        }
        // The type and date rows go to onPickerClick instead of onClick.
        if (view_rl_type!= null) {
            view_rl_type.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartReferralActivity_.this.onPickerClick(view);
                }

            }
            );
        }
        if (view_rl_date!= null) {
            view_rl_date.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StartReferralActivity_.this.onPickerClick(view);
                }

            }
            );
        }
        // init runs last, after every field and listener is set, so it can rely on them.
        init();
    }

}
