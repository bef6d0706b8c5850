/*
 * Binds the doctor-profile screen's views into the parent activity's fields and routes their
 * clicks to parent methods. onCreate installs this instance's OnViewChangedNotifier while the
 * parent's onCreate runs, restores the previous notifier, then inflates perfect_info_activity_mvp.
 * Every setContentView overload then fires the notifier, which calls onViewChanged with this
 * activity as the HasViews source. onViewChanged looks up each id, assigns the fields, attaches
 * listeners, and finally calls init, so init sees the fields already filled. Most clickable views
 * share the parent's onClick(View) and pass it the clicked view; the agreement text, head image
 * and finish button call their own methods.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Acts as both the view source (HasViews) and the listener (OnViewChangedListener), so
 * onViewChanged receives this same instance and looks views up through its own
 * internalFindViewById.
 */
public final class PerfectInfoActivityMvp_
    extends PerfectInfoActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance; being final, the listener registered in init_ stays
     * attached to it for the activity's lifetime.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier is static and returns the notifier it displaces. While this instance's
        // notifier is current, registerOnViewChangedListener in init_ attaches the activity to it.
        // Restoring the previous notifier right after super.onCreate keeps later registrations
        // made elsewhere from landing on this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ runs before the parent's onCreate, so a setContentView called from there still
        // reaches onViewChanged.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView below, which triggers the binding pass. The
        // static swap has already been undone, but the instance field is notified directly, so
        // binding still happens.
        setContentView(R.layout.perfect_info_activity_mvp);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView lets findViewById see the new hierarchy; notifying
        // first would assign null fields. If a layout is set again, binding, listener attachment
        // and init all run again for the new views.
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

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is static-current, so it must only be called between
        // the two replaceNotifier calls in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong view type surfaces as a ClassCastException at the caller's
        // explicit cast, not here; an id absent from the layout returns null.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids and fields are paired exactly as written. A missing id leaves its field null, and
        // the null checks below then skip its listener instead of throwing.
        headImageView = ((ImageView) hasViews.internalFindViewById(R.id.ci_user_header));
        realNameView = ((EditText) hasViews.internalFindViewById(R.id.et_real_name));
        idCardView = ((EditText) hasViews.internalFindViewById(R.id.et_id_card));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        hospitalView = ((TextView) hasViews.internalFindViewById(R.id.tv_hospital));
        sectionView = ((TextView) hasViews.internalFindViewById(R.id.tv_department));
        jobTitleView = ((TextView) hasViews.internalFindViewById(R.id.tv_job));
        goodAtHintView = ((TextView) hasViews.internalFindViewById(R.id.tv_good_at));
        goodAtView = ((TextView) hasViews.internalFindViewById(R.id.tv_good_at_content));
        introHintView = ((TextView) hasViews.internalFindViewById(R.id.tv_personal_intro));
        introView = ((TextView) hasViews.internalFindViewById(R.id.tv_intro_content));
        recommendDoctorView = ((TextView) hasViews.internalFindViewById(R.id.tv_recommend_doctor));
        TextView view_tv_wheel_title = ((TextView) hasViews.internalFindViewById(R.id.tv_wheel_title));
        infoHintView = ((TextView) hasViews.internalFindViewById(R.id.tv_personal_info_hint));
        cameraIcon = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        RelativeLayout view_rl_wheel_content = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_wheel_content));
        headLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_department));
        hospitalLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_choose_doctor));
        goodAtLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_recommend_doctor));
        sectionLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_hospital));
        editButtonsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_cancel));
        viewOnlyLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.line_sign));
        finishButton = ((Button) hasViews.internalFindViewById(R.id.btn_next));
        View view_rl_good_at = hasViews.internalFindViewById(R.id.rl_good_at);
        View view_rl_personal_intro = hasViews.internalFindViewById(R.id.rl_personal_intro);
        View view_tv_agreement = hasViews.internalFindViewById(R.id.tv_agreement);
        // This block and the ones that follow, through hospitalLayout, forward to the parent's
        // onClick(View) with the clicked view, so one handler serves all of these views.
        if (goodAtHintView!= null) {
            goodAtHintView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (introHintView!= null) {
            introHintView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (hospitalView!= null) {
            hospitalView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (sectionView!= null) {
            sectionView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (jobTitleView!= null) {
            jobTitleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (cameraIcon!= null) {
            cameraIcon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (recommendDoctorView!= null) {
            recommendDoctorView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (infoHintView!= null) {
            infoHintView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (sectionLayout!= null) {
            sectionLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (headLayout!= null) {
            headLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        // The rl_good_at and rl_personal_intro containers are held only in locals. The listener
        // keeps them reachable, and they reach the parent only as the view argument of onClick.
        if (view_rl_good_at!= null) {
            view_rl_good_at.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (view_rl_personal_intro!= null) {
            view_rl_personal_intro.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (goodAtLayout!= null) {
            goodAtLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        if (hospitalLayout!= null) {
            hospitalLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onClick(view);
                }

            }
            );
        }
        // The agreement text, head image and finish button ignore the clicked view and call
        // no-argument parent methods instead of the shared onClick.
        if (view_tv_agreement!= null) {
            view_tv_agreement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.onAgreementClick();
                }

            }
            );
        }
        if (headImageView!= null) {
            headImageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.pickHeadImage();
                }

            }
            );
        }
        if (finishButton!= null) {
            finishButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PerfectInfoActivityMvp_.this.validateAndSubmit();
                }

            }
            );
        }
        // Called last, after every field and listener is set, so the parent's init can read the
        // bound views.
        init();
    }

}
