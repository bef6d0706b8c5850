/*
 * Binds the member-confirmation screen's views and clicks to fields and handlers of
 * FamilyDoctorAddDocActivityMvp through AndroidAnnotations view-change notification. onCreate
 * makes this instance's notifier current while registering itself and running the base onCreate,
 * then restores the old notifier and sets the layout. Each setContentView overload then calls
 * onViewChanged. That method assigns the four view fields and wires back, commit and "show all",
 * then calls init, which needs every one of those fields to be set.
 */
package com.solrolin.doctor.ui.familydoctor.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FamilyDoctorAddDocActivityMvp_
    extends FamilyDoctorAddDocActivityMvp
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FamilyDoctorAddDocActivityMvp_() {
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
        // Setting the layout after the base onCreate means binding and init happen once that call
        // has returned.
        setContentView(R.layout.family_doctor_add_doctor_activity_mvp);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields read tv_title, tv_select_num, tv_show_all and rcv_content; the parent's init
        // calls methods on the first three without null checks.
        title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        selectNum = ((TextView) hasViews.internalFindViewById(R.id.tv_select_num));
        showAll = ((TextView) hasViews.internalFindViewById(R.id.tv_show_all));
        contentView = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rcv_content));
        // Back and commit are only needed for their listeners, so they stay local.
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_btn_commit = hasViews.internalFindViewById(R.id.btn_commit);
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FamilyDoctorAddDocActivityMvp_.this.backBtnClickable();
                }

            }
            );
        }
        if (view_btn_commit != null) {
            view_btn_commit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FamilyDoctorAddDocActivityMvp_.this.commitBtnClickbale();
                }

            }
            );
        }
        // showAll is both a field and a method in the parent; the field is the view, the listener
        // calls the method.
        if (showAll!= null) {
            showAll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FamilyDoctorAddDocActivityMvp_.this.showAll();
                }

            }
            );
        }
        // init runs after binding so it can set the title, count and list.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Setting content again rebinds the fields and runs init again, which re-reads the intent
        // and rebuilds the list.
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
