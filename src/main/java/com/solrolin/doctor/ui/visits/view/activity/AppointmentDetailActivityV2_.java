/*
 * Subclass that runs the detail activity's view wiring. In onCreate it registers itself with its
 * own OnViewChangedNotifier, and it then sets the layout. Each setContentView overload fires that
 * notifier, which calls onViewChanged. onViewChanged fills the view fields by id, attaches the
 * back, patient-row and next-button click handlers, and finally calls the parent's init. Because
 * of this order, init and any handler always see bound views, and the detail request starts only
 * after the layout exists.
 */
package com.solrolin.doctor.ui.visits.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentDetailActivityV2_
    extends AppointmentDetailActivityV2
    implements HasViews, OnViewChangedListener
{


    /**
     * One notifier per instance, so view changes reach only this activity's listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ registers the listener. The
        // previous notifier is restored after super.onCreate, so other objects created later are
        // not registered here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the overridden setContentView,
        // which binds the views and runs init.
        setContentView(R.layout.appointment_detail_activity);
    }

    /**
     * Registers this activity on whichever notifier is current, which at this point is its own.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView form notifies after the layout is set, so the views are bound again
     * whenever the content is replaced.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Looks up each view by id and casts it to its field type; a missing id leaves the field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_status = ((TextView) hasViews.internalFindViewById(R.id.tv_status));
        tv_num = ((TextView) hasViews.internalFindViewById(R.id.tv_num));
        tv_doc_name = ((TextView) hasViews.internalFindViewById(R.id.tv_doc_name));
        tv_doc_job = ((TextView) hasViews.internalFindViewById(R.id.tv_doc_job));
        tv_doc_hospital = ((TextView) hasViews.internalFindViewById(R.id.tv_doc_hospital));
        tv_doc_house = ((TextView) hasViews.internalFindViewById(R.id.tv_doc_house));
        tv_user_name = ((TextView) hasViews.internalFindViewById(R.id.tv_user_name));
        tv_user_sex = ((TextView) hasViews.internalFindViewById(R.id.tv_user_sex));
        tv_user_age = ((TextView) hasViews.internalFindViewById(R.id.tv_user_age));
        tv_user_illness = ((TextView) hasViews.internalFindViewById(R.id.tv_user_illness));
        tv_time = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        tv_address = ((TextView) hasViews.internalFindViewById(R.id.tv_address));
        tv_illness = ((TextView) hasViews.internalFindViewById(R.id.tv_illness));
        tv_wramprompt = ((TextView) hasViews.internalFindViewById(R.id.tv_wramprompt));
        tv_prompt = ((TextView) hasViews.internalFindViewById(R.id.tv_prompt));
        LinearLayout review_doc = ((LinearLayout) hasViews.internalFindViewById(R.id.line_doctor));
        iv_process_1 = ((ImageView) hasViews.internalFindViewById(R.id.iv_process_1));
        iv_process_2 = ((ImageView) hasViews.internalFindViewById(R.id.iv_process_2));
        iv_process_3 = ((ImageView) hasViews.internalFindViewById(R.id.iv_process_3));
        btn_next = ((Button) hasViews.internalFindViewById(R.id.btn_next));
        ci_doc_header = ((ImageView) hasViews.internalFindViewById(R.id.ci_doc_header));
        ci_user_header = ((ImageView) hasViews.internalFindViewById(R.id.ci_user_header));
        // The back and patient-row views are kept only as locals, since they are needed just to
        // attach click handlers.
        View iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View review_user = hasViews.internalFindViewById(R.id.line_user);
        // Each handler is attached only when the view exists in the layout; otherwise that click
        // has no action.
        if (iv_back != null) {
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }
            });
        }
        if (review_user != null) {
            review_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onUserClick();
                }
            });
        }
        if (btn_next != null) {
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNextClick();
                }
            });
        }

        // Called last, so the parent's init runs after every field and click handler is in place.
        init();
    }

    /**
     * Delegates to findViewById and casts the result to whatever view type the caller assigns it
     * to.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
