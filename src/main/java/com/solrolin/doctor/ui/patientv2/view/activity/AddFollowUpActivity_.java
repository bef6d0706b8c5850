/*
 * Binds the follow-up form's views and wires their taps once the layout is set. onCreate makes
 * this instance's notifier current, registers the activity as its listener, runs the parent's
 * onCreate and then restores the earlier notifier. The setContentView call that follows goes
 * through the overridden variants, which fire onViewChanged. onViewChanged looks up each view by
 * id, attaches click handlers that forward to the parent's methods, and calls the parent's init
 * last, so init always sees the fields already assigned.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddFollowUpActivity_ extends AddFollowUpActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; only listeners registered while it is the current notifier
     * receive its view-changed callback.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddFollowUpActivity_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects decides T, so a wrong id and type pairing
        // only fails where the result is used as that type.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so ours is swapped in before init_
        // and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below still notifies
        // onViewChangedNotifier_ directly, and that runs onViewChanged.
        setContentView(R.layout.acs_add_follow_up_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_right = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        tv_acs_touch_time = ((TextView) hasViews.internalFindViewById(R.id.tv_acs_follow_up_time));
        tv_acs_follow_up_period = ((TextView) hasViews.internalFindViewById(R.id.tv_acs_period));
        tv_eproject_place_hodler = ((TextView) hasViews.internalFindViewById(R.id.et_acs_attack_address));
        tv_follow_up_hint = ((TextView) hasViews.internalFindViewById(R.id.tv_have_record));
        tv_follow_up_note = ((TextView) hasViews.internalFindViewById(R.id.tv_no_record));
        // Only needed to attach the back handler, so it is kept in a local rather than a field.
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        // Each handler is attached only when the lookup found the view; a layout without that id
        // leaves the field null and the tap unwired.
        if (tv_right!= null) {
            tv_right.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddFollowUpActivity_.this.submit();
                }

            }
            );
        }
        if (tv_acs_touch_time!= null) {
            tv_acs_touch_time.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddFollowUpActivity_.this.pickTouchTime();
                }

            }
            );
        }
        if (tv_eproject_place_hodler!= null) {
            tv_eproject_place_hodler.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddFollowUpActivity_.this.onHelpClick();
                }

            }
            );
        }
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddFollowUpActivity_.this.back();
                }

            }
            );
        }
        if (tv_acs_follow_up_period!= null) {
            tv_acs_follow_up_period.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddFollowUpActivity_.this.showPeriodDialog();
                }

            }
            );
        }
        // Runs last so the parent's setup code can use every field assigned above.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after the parent sets the content, so each change
        // of content rebinds the views, re-attaches the handlers and runs init again.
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
