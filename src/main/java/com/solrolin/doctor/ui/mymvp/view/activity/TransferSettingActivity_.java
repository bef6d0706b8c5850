/*
 * Binds the transfer-setting screen's views and click handlers onto TransferSettingActivity once
 * its layout is set. onCreate makes this instance's OnViewChangedNotifier the current one,
 * registers the activity with it, runs the parent onCreate, restores the earlier notifier and then
 * sets the layout. Every setContentView overload fires the notifier, which calls onViewChanged.
 * That method looks up each view by id, stores the ones the parent keeps as fields, wires click
 * listeners to the parent's handlers and calls init() last, so init() sees the fields already
 * bound.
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

public final class TransferSettingActivity_
    extends TransferSettingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is kept so it can be put back after super.onCreate; init_
        // registers into whichever notifier is current, so the swap has to come first.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored, and this call goes through the
        // override below, which starts the view binding.
        setContentView(R.layout.referral_setting_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notifier fires after the parent installs the layout, so the lookups find the new
        // views; every overload does this, so setting content again rebinds the fields and calls
        // init() again.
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
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; findViewById gives null for an id that is not in
        // the layout.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        sectionText = ((TextView) hasViews.internalFindViewById(R.id.tv_department_content));
        typeText = ((TextView) hasViews.internalFindViewById(R.id.tv_type_content));
        operationHint = ((TextView) hasViews.internalFindViewById(R.id.tv_operation_choose));
        requireHint = ((TextView) hasViews.internalFindViewById(R.id.tv_require_choose));
        operationText = ((TextView) hasViews.internalFindViewById(R.id.tv_operation_content));
        requireText = ((TextView) hasViews.internalFindViewById(R.id.et_require_content));
        openSwitch = ((ImageView) hasViews.internalFindViewById(R.id.iv_transfer_status));
        // Views that serve only as click targets are kept in locals.
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_section = hasViews.internalFindViewById(R.id.rl_section);
        View view_rl_transfer_type = hasViews.internalFindViewById(R.id.rl_transfer_type);
        View view_rl_operation = hasViews.internalFindViewById(R.id.rl_operation);
        View view_rl_require = hasViews.internalFindViewById(R.id.rl_require);
        // Listeners are attached only to views that exist, so a missing id just leaves that action
        // without a handler.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            }
            );
        }
        if (view_rl_section!= null) {
            // All four row containers call onItemClicked with the tapped view, so one handler
            // receives which row was clicked.
            view_rl_section.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onItemClicked(view);
                }

            }
            );
        }
        if (view_rl_transfer_type!= null) {
            view_rl_transfer_type.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onItemClicked(view);
                }

            }
            );
        }
        if (view_rl_operation!= null) {
            view_rl_operation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onItemClicked(view);
                }

            }
            );
        }
        if (view_rl_require!= null) {
            view_rl_require.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onItemClicked(view);
                }

            }
            );
        }
        if (openSwitch!= null) {
            openSwitch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toggleTransferStatus();
                }

            }
            );
        }
        // Called last, once every field is set and every listener is attached.
        init();
    }

}
