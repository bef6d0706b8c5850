/*
 * Extends DAPAddActivity to bind its view fields and click handlers to the
 * patient_dap_add_activity layout. onCreate makes this instance's notifier current while the
 * parent's onCreate runs, then sets the layout. Each setContentView overload then triggers
 * onViewChanged, which fills the fields, wires the repeat, date, time, save and back clicks to the
 * parent's methods, and calls the parent's init() last.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DAPAddActivity_
    extends DAPAddActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notified by every setContentView overload so that view binding follows any change of
     * content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T follows the assignment target, so a mismatched widget type
        // surfaces as ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers this activity on whichever notifier is current, which is why this one is
        // swapped in first and the previous one restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so the fields and listeners do not exist
        // before this line.
        setContentView(R.layout.patient_dap_add_activity);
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
    public void onViewChanged(HasViews hasViews) {
        // rlDate both fills a field and receives a picker listener below; rl_repeat, rl_time and
        // iv_back are looked up only to attach listeners.
        rlDate = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_date));
        tvRepeat = ((TextView) hasViews.internalFindViewById(R.id.tv_repeat));
        tvDate = ((TextView) hasViews.internalFindViewById(R.id.tv_date));
        tvTime = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        etMind = ((EditText) hasViews.internalFindViewById(R.id.et_mind));
        btnSave = ((Button) hasViews.internalFindViewById(R.id.btn_save));
        View view_rl_repeat = hasViews.internalFindViewById(R.id.rl_repeat);
        View view_rl_time = hasViews.internalFindViewById(R.id.rl_time);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_rl_repeat!= null) {
            view_rl_repeat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The repeat, date and time rows all call onPickerClick with the clicked view,
                    // which switches on that view's id.
                    DAPAddActivity_.this.onPickerClick(view);
                }

            }
            );
        }
        if (rlDate!= null) {
            rlDate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DAPAddActivity_.this.onPickerClick(view);
                }

            }
            );
        }
        if (view_rl_time!= null) {
            view_rl_time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DAPAddActivity_.this.onPickerClick(view);
                }

            }
            );
        }
        if (btnSave!= null) {
            btnSave.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // onSaveClick validates the fields before anything is submitted.
                    DAPAddActivity_.this.onSaveClick();
                }

            }
            );
        }
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DAPAddActivity_.this.backBtnClickable();
                }

            }
            );
        }
        // Called after binding, so init can set texts and filters on views that are already
        // assigned; a null view here would fail inside init.
        init();
    }

}
