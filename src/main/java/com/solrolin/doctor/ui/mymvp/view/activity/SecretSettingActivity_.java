/*
 * Extends SecretSettingActivity to bind its three switch ImageViews and its title, wire their
 * clicks, and then run init. onCreate registers this activity on its own OnViewChangedNotifier
 * while that notifier is current, then sets privacy_setting_activity. setContentView notifies the
 * notifier, and onViewChanged fills the fields, attaches listeners and calls init, which starts
 * the settings load. Each later setContentView call repeats the binding.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SecretSettingActivity_
    extends SecretSettingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Only reaches onViewChangedNotifier_ because onCreate has made it current just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a type mismatch surfaces at the assignment in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier around init_ and super.onCreate and restores the
        // previous one, so the registration does not end up on another notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.privacy_setting_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids differ from field names: iv_doc, iv_ques and iv_app feed the three switches, and
        // tv_title feeds titleView.
        addDocSwitch = (ImageView) hasViews.internalFindViewById(R.id.iv_doc);
        askQuestionSwitch = (ImageView) hasViews.internalFindViewById(R.id.iv_ques);
        appointmentSwitch = (ImageView) hasViews.internalFindViewById(R.id.iv_app);
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        {
            // The back button has no field and gets a listener only if the layout contains it.
            View view = hasViews.internalFindViewById(R.id.iv_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SecretSettingActivity_.this.backBtnClickable();
                    }

                }
                );
            }
        }
        // All three switches share onSwitchClicked, which uses the view id to choose the switch to
        // flip.
        if (addDocSwitch!= null) {
            addDocSwitch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SecretSettingActivity_.this.onSwitchClicked(view);
                }

            }
            );
        }
        if (askQuestionSwitch!= null) {
            askQuestionSwitch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SecretSettingActivity_.this.onSwitchClicked(view);
                }

            }
            );
        }
        if (appointmentSwitch!= null) {
            appointmentSwitch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SecretSettingActivity_.this.onSwitchClicked(view);
                }

            }
            );
        }
        // init runs after binding so titleView and the switches are already assigned when it sets
        // the title and starts loadSecret.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the super call is what triggers onViewChanged, and with it init.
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
