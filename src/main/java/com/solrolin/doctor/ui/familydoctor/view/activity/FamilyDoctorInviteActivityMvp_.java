package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and clicks of the invite screen through the AndroidAnnotations notifier.
 * onCreate installs this instance's notifier during the parent's onCreate, then sets the layout.
 * Any setContentView call fires the notifier, which calls onViewChanged to assign the view fields,
 * attach the back, refuse, accept and rule handlers, and finally run init().
 */
public final class FamilyDoctorInviteActivityMvp_ extends FamilyDoctorInviteActivityMvp implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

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
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, init_ registers the activity with it. The previous
        // notifier is put back once the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent's onCreate is what triggers the binding and, through
        // it, the data load in init().
        setContentView(R.layout.family_doctor_invite_activity_mvp);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go straight to the activity's own view hierarchy.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null. init() uses tvTitle and rvsService
        // directly, so those ids must be present.
        ivHeader = (ImageView) hasViews.internalFindViewById(R.id.cv_header);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        tvDocName = (TextView) hasViews.internalFindViewById(R.id.tv_doc_name);
        tvDocJob = (TextView) hasViews.internalFindViewById(R.id.tv_doc_job);
        tvHosp = (TextView) hasViews.internalFindViewById(R.id.tv_hosp);
        tvGrade = (TextView) hasViews.internalFindViewById(R.id.tv_grade);
        tvShebao = (TextView) hasViews.internalFindViewById(R.id.tv_shebao);
        // looked up but not used
        TextView etFamilyTeamName = (TextView) hasViews.internalFindViewById(R.id.et_family_team_name);
        tvTeamName = (TextView) hasViews.internalFindViewById(R.id.tv_team_name);
        tvStatus = (TextView) hasViews.internalFindViewById(R.id.tv_status);
        rvsService = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_service);
        lineBtn = (LinearLayout) hasViews.internalFindViewById(R.id.line_btn);
        lineSign = (LinearLayout) hasViews.internalFindViewById(R.id.line_sign);
        // Back, refuse, accept and rule are wired only as local views, since the parent holds no
        // fields for them.
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_btn_refuse = hasViews.internalFindViewById(R.id.btn_refuse);
        View view_btn_accept = hasViews.internalFindViewById(R.id.btn_accept);
        View view_tv_rule = hasViews.internalFindViewById(R.id.tv_rule);
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDoctorInviteActivityMvp_.this.backBtnClickable();
                }
            });
        }
        if (view_btn_refuse != null) {
            view_btn_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refuse, accept and rule all route to onActionClick with the tapped view,
                    // which picks the action by its id.
                    FamilyDoctorInviteActivityMvp_.this.onActionClick(view);
                }
            });
        }
        if (view_btn_accept != null) {
            view_btn_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDoctorInviteActivityMvp_.this.onActionClick(view);
                }
            });
        }
        if (view_tv_rule != null) {
            view_tv_rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDoctorInviteActivityMvp_.this.onActionClick(view);
                }
            });
        }
        // Called after all fields and listeners are set, since it uses tvTitle and rvsService and
        // starts the detail load.
        init();
    }

}
