/*
 * Binds the views of the referral-fail layout into ReferralFailActivity's fields and forwards
 * widget events to that class's handlers. onCreate makes this activity's notifier the current one
 * while it registers itself and runs the parent's onCreate, restores the previous notifier, then
 * sets the layout. Each setContentView overload then calls onViewChanged. That method looks up the
 * views, attaches click, check and text listeners to those that exist, and calls init() last, so
 * init() always sees bound fields.
 */
package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReferralFailActivity_ extends ReferralFailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds only the listeners registered while it is the current notifier, which is the window
     * inside onCreate between the two replaceNotifier calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the overridden setContentView below inflates the
        // layout and then fires onViewChanged.
        setContentView(R.layout.referral_fail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, so it must run inside the swap in onCreate
        // to reach onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after inflation so the lookups find the new views; any later setContentView
        // call re-runs onViewChanged, which reattaches listeners and calls init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * A lookup returns null when the id is not in the layout, so every listener below is attached
     * only to views that exist.
     */
    public void onViewChanged(HasViews hasViews) {
        titleText = hasViews.internalFindViewById(R.id.tv_title);
        tipText = hasViews.internalFindViewById(R.id.tv_reason);
        reasonInput = hasViews.internalFindViewById(R.id.et_other_reason);
        RadioGroup radioGroup = hasViews.internalFindViewById(R.id.rg_reason);
        firstReasonRadio = hasViews.internalFindViewById(R.id.rb_1);
        secondReasonRadio = hasViews.internalFindViewById(R.id.rb_2);
        thirdReasonRadio = hasViews.internalFindViewById(R.id.rb_3);
        fourthReasonRadio = hasViews.internalFindViewById(R.id.rb_4);
        View view_submit = hasViews.internalFindViewById(R.id.btn_commit);
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        // Submit and back both go to the parent's single onClick(View), which has to tell them
        // apart by view id.
        if (view_submit!= null) {
            view_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReferralFailActivity_.this.onClick(view);
                }

            }
            );
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReferralFailActivity_.this.onClick(view);
                }

            }
            );
        }
        // Each of the four radios forwards to onReasonChecked; the boolean is false when a radio
        // becomes unchecked, so the handler sees unchecks as well as checks.
        if (firstReasonRadio!= null) {
            firstReasonRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ReferralFailActivity_.this.onReasonChecked(compoundButton, b);
                }

            }
            );
        }
        if (secondReasonRadio!= null) {
            secondReasonRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ReferralFailActivity_.this.onReasonChecked(compoundButton, b);
                }

            }
            );
        }
        if (thirdReasonRadio!= null) {
            thirdReasonRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ReferralFailActivity_.this.onReasonChecked(compoundButton, b);
                }

            }
            );
        }
        if (fourthReasonRadio!= null) {
            fourthReasonRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    ReferralFailActivity_.this.onReasonChecked(compoundButton, b);
                }

            }
            );
        }
        // Looks up the same view as reasonInput again; only afterTextChanged forwards, passing the
        // whole edited text.
        TextView editText = hasViews.internalFindViewById(R.id.et_other_reason);
        if (editText!= null) {
            editText.addTextChangedListener(new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ReferralFailActivity_.this.onReasonTextChanged(editable);
                }

            }
            );
        }
        // Runs last so the parent's setup code finds the fields and listeners already in place.
        init();
    }

    /**
     * The caller's target type decides T; if the view is not of that type, a ClassCastException is
     * thrown where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
