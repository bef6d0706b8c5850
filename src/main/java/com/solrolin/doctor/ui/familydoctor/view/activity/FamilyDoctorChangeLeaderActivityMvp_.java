/*
 * Binds the change-leader screen's views to fields of FamilyDoctorChangeLeaderActivityMvp through
 * AndroidAnnotations view-change notification and wires its one click. onCreate installs this
 * instance's notifier, registers itself, runs the base onCreate, restores the old notifier and
 * sets the layout. Each setContentView overload then triggers onViewChanged, which assigns five
 * fields, sets the left-button listener and calls init, which needs those fields.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FamilyDoctorChangeLeaderActivityMvp_
    extends FamilyDoctorChangeLeaderActivityMvp
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FamilyDoctorChangeLeaderActivityMvp_() {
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
        // The swap makes the static register call in init_ attach this activity to its own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Layout comes after the base onCreate, so binding and init follow it.
        setContentView(R.layout.family_doctor_change_leader_activity_mvp);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields read rv_content, tv_title, tv_left, rl_none_data and iv_back; the parent's
        // init uses all five without null checks.
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        leftBtn = ((TextView) hasViews.internalFindViewById(R.id.tv_left));
        noDataLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data));
        // backBtn gets no listener; the parent only hides it.
        backBtn = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        // The left text is the only view with a listener here, and it closes the screen.
        if (leftBtn!= null) {
            leftBtn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FamilyDoctorChangeLeaderActivityMvp_.this.backBtnClickable();
                }

            }
            );
        }
        // Fields are all assigned before init reads them.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Setting content again rebinds and reruns init, which parses the member list anew.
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
