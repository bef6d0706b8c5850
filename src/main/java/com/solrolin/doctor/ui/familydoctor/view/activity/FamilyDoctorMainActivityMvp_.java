package com.solrolin.doctor.ui.familydoctor.view.activity;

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

/**
 * Binds the views and clicks of the family doctor home screen through the AndroidAnnotations
 * notifier. onCreate installs this instance's notifier during the parent's onCreate and then sets
 * the layout, which fires the notifier. onViewChanged assigns the fields, attaches the back,
 * switch and add-team handlers, and then runs init(), which starts the first data load.
 */
public final class FamilyDoctorMainActivityMvp_ extends FamilyDoctorMainActivityMvp implements HasViews, OnViewChangedListener {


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
        // init_ registers the activity with the notifier installed here. The previous notifier is
        // put back as soon as the parent's onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the parent's onCreate triggers onViewChanged and, through it,
        // init().
        setContentView(R.layout.family_doctor_activity_mvp);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null and skips its click handler below.
        ivSwitch = (ImageView) hasViews.internalFindViewById(R.id.iv_switch);
        recyclerView = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rv_content);
        rvService = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rv_service);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        btnAddTeam = (Button) hasViews.internalFindViewById(R.id.btn_add_team);
        rlNoData = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data);
        lineService = (LinearLayout) hasViews.internalFindViewById(R.id.line_service);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDoctorMainActivityMvp_.this.backBtnClickable();
                }
            });
        }
        if (ivSwitch != null) {
            ivSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDoctorMainActivityMvp_.this.onSwitchClick();
                }
            });
        }
        // Attaching this listener makes the add-team button clickable; init(), called after it,
        // sets the button back to not clickable.
        if (btnAddTeam != null) {
            btnAddTeam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FamilyDoctorMainActivityMvp_.this.onAddTeamClick();
                }
            });
        }
        // Runs last because it uses the fields above and overrides the clickable state set by the
        // add-team listener.
        init();
    }

}
