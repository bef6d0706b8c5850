/*
 * Binds the title text and both switch images of ACSManagerActivity, sends their clicks and the
 * back row's clicks to its handlers, then calls init. onCreate makes viewChangedNotifier_ current
 * while init_ registers this object and super.onCreate runs, restores the previous notifier, then
 * sets the layout, whose setContentView override triggers onViewChanged.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ACSManagerActivity_
    extends ACSManagerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so the registration reaches viewChangedNotifier_, which is
        // the notifier setContentView notifies.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.acs_manager_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so another setContentView call would rebind the fields, add
        // listeners again and rerun init, which loads the settings again.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        addLabelSwitch = ((ImageView) hasViews.internalFindViewById(R.id.iv_add_acs_label));
        showSwitch = ((ImageView) hasViews.internalFindViewById(R.id.iv_show_acs_manager));
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            }
            );
        }
        // The listeners are set on the same ImageView fields, so the view passed to onViewClicked
        // carries iv_add_acs_label or iv_show_acs_manager, matching its switch cases.
        if (addLabelSwitch!= null) {
            addLabelSwitch.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        if (showSwitch!= null) {
            showSwitch.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    onViewClicked(view);
                }

            }
            );
        }
        // Called last so that titleText is already bound when init sets its text.
        init();
    }

}
