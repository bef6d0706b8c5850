/*
 * Binds the add-team screen's views and clicks to fields and handlers of
 * FamilyDoctorAddActivityMvp through AndroidAnnotations view-change notification. onCreate
 * installs a per-instance notifier, registers this activity on it, runs the base onCreate,
 * restores the previous notifier and then sets the layout. Setting content from any setContentView
 * overload fires onViewChanged. That method assigns eleven view fields, attaches six click
 * listeners and calls init last, so init can rely on the fields. The team-name row, change-leader
 * row, both add buttons and the right-hand text all share one handler, onViewClick.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FamilyDoctorAddActivityMvp_
    extends FamilyDoctorAddActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; only listeners registered while it is current, this
     * activity among them, hear its notifications.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FamilyDoctorAddActivityMvp_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be put back after the base onCreate, leaving
        // other components' registrations untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Layout is set after the notifier is restored, so binding and init run after the base
        // onCreate has finished.
        setContentView(R.layout.family_doctor_add_activity_mvp);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups by id return null when the layout lacks that id; the fields are then left null
        // and only the listener blocks guard against it.
        title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        teamMemberView = ((TextView) hasViews.internalFindViewById(R.id.tv_team_member));
        rightBtn = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        leaderView = ((TextView) hasViews.internalFindViewById(R.id.tv_leader));
        // teamNameView is bound as a TextView even though its id starts with et_; the cast only
        // needs the view to be a TextView or a subclass of it.
        teamNameView = ((TextView) hasViews.internalFindViewById(R.id.et_family_team_name));
        addServiceBtn = ((ImageView) hasViews.internalFindViewById(R.id.iv_add_servie));
        addDoctorBtn = ((ImageView) hasViews.internalFindViewById(R.id.iv_add_doctor));
        // Both lists use RecycleViewScroll, so the layout must declare that widget type under
        // these ids or the cast fails.
        serviceList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_service));
        doctorList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_doctor));
        leaderLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.line_leader));
        teamNameLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_team_name));
        // Back and change-leader views are only needed for their listeners, so they stay local.
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_change_group_leader = hasViews.internalFindViewById(R.id.rl_change_group_leader);
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The back arrow is the one click that does not go through onViewClick.
                    FamilyDoctorAddActivityMvp_.this.backBtnClickable();
                }

            }
            );
        }
        // Each guarded block skips its listener when the view is missing, so a trimmed layout does
        // not crash here.
        if (teamNameLayout!= null) {
            teamNameLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The team-name row, change-leader row, both add buttons and the right-hand
                    // text share onViewClick, which gets the clicked view to tell them apart.
                    FamilyDoctorAddActivityMvp_.this.onViewClick(view);
                }

            }
            );
        }
        if (view_rl_change_group_leader!= null) {
            view_rl_change_group_leader.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FamilyDoctorAddActivityMvp_.this.onViewClick(view);
                }

            }
            );
        }
        if (addServiceBtn!= null) {
            addServiceBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FamilyDoctorAddActivityMvp_.this.onViewClick(view);
                }

            }
            );
        }
        if (addDoctorBtn!= null) {
            addDoctorBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FamilyDoctorAddActivityMvp_.this.onViewClick(view);
                }

            }
            );
        }
        if (rightBtn!= null) {
            rightBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FamilyDoctorAddActivityMvp_.this.onViewClick(view);
                }

            }
            );
        }
        // init runs only after every field above is assigned.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the base call ensures the new views exist; setting content again rebinds
        // the fields and runs init again.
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
