/*
 * Subclass of AddAssistCheckActivity that binds its view fields by id once the layout is set,
 * attaches click listeners for save, back and the two time fields, and then calls init. onCreate
 * swaps in this instance's notifier around super.onCreate so that init_ registers on it. Each
 * setContentView overload notifies that notifier, which reruns onViewChanged and init.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddAssistCheckActivity_
    extends AddAssistCheckActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ target onViewChangedNotifier_; the previous
        // notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are bound and init runs only once this layout is set, after super.onCreate.
        setContentView(R.layout.acs_add_assist_check_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null for ids missing from the layout, which is why each listener below is
        // attached only to a non-null view.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // saveText is bound to tv_right, the same id onSaveClick is declared for, so save clicks
        // go through this view.
        titleText = hasViews.internalFindViewById(R.id.tv_title);
        saveText = hasViews.internalFindViewById(R.id.tv_right);
        drawBloodTimeText = hasViews.internalFindViewById(R.id.tv_acs_draw_blood_time);
        reportTimeText = hasViews.internalFindViewById(R.id.tv_acs_report_time);
        ctniInput = hasViews.internalFindViewById(R.id.et_acs_ctnl);
        ctntInput = hasViews.internalFindViewById(R.id.et_acs_ctnt);
        serumCreatinineInput = hasViews.internalFindViewById(R.id.et_acs_blood);
        // The back view is looked up only to attach its listener and is not kept in a field.
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        if (saveText!= null) {
            saveText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddAssistCheckActivity_.this.onSaveClick();
                }

            }
            );
        }
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddAssistCheckActivity_.this.back();
                }

            }
            );
        }
        if (drawBloodTimeText!= null) {
            drawBloodTimeText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddAssistCheckActivity_.this.onDrawBloodTimeClick();
                }

            }
            );
        }
        if (reportTimeText!= null) {
            reportTimeText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddAssistCheckActivity_.this.onReportTimeClick();
                }

            }
            );
        }
        // init runs after all bindings, so fillExistingRecord can write into the bound inputs.
        init();
    }

}
