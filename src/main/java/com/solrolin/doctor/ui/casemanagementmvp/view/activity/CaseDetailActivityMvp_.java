/*
 * Adds view wiring to CaseDetailActivityMvp. onCreate briefly installs this activity's notifier so
 * that this activity registers on it. It then inflates case_detail_activity_mvp, and each
 * setContentView override fires onViewChanged. That method assigns the parent's view fields by id
 * and attaches the back and save click handlers. It then calls init(), which needs those fields
 * already set.
 */
package com.solrolin.doctor.ui.casemanagementmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CaseDetailActivityMvp_ extends CaseDetailActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * onViewChanged is delivered only through this per-instance notifier, and only after a
     * setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private void init_(Bundle savedInstanceState) {
        // Attaches to whichever notifier is current; onCreate calls it only while
        // onViewChangedNotifier_ is installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers init_ and super.onCreate only; the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through the override below, which leads to onViewChanged and then
        // init().
        setContentView(R.layout.case_detail_activity_mvp);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after super installs the layout, so the id lookups find the new
        // views.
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
        // An id missing from the layout leaves its field null; init dereferences several of these
        // fields without a check.
        lineFailed = ((LinearLayout) hasViews.internalFindViewById(R.id.line_failed));
        lineAdvice = ((LinearLayout) hasViews.internalFindViewById(R.id.line_advice));
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        TextView view_tv_failed = hasViews.internalFindViewById(R.id.tv_failed);
        TextView view_tv_reason = hasViews.internalFindViewById(R.id.tv_reason);
        saveButton = ((Button) hasViews.internalFindViewById(R.id.btn_save));
        caseList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_case));
        imageList = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_image));
        View view_view_devide = hasViews.internalFindViewById(R.id.view_devide);
        adviceEdit = ((EditText) hasViews.internalFindViewById(R.id.et_remind));
        remindCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_remind_count));
        TextView view_tv_template = hasViews.internalFindViewById(R.id.tv_template);
        TextView view_tv_add_template = hasViews.internalFindViewById(R.id.tv_add_template);
        serviceWayView = ((TextView) hasViews.internalFindViewById(R.id.tv_service_way));
        RelativeLayout view_rl_service_way = hasViews.internalFindViewById(R.id.rl_service_way);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);

        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseDetailActivityMvp_.this.backBtnClickable();
                }
            });
        }

        // saveButton is both a field and a click target, so the handler is attached only when the
        // button exists.
        if (saveButton!= null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CaseDetailActivityMvp_.this.onSaveClick();
                }
            });
        }

        // Runs last, so the presenter calls made in init happen with every view field assigned.
        init();
    }

}
