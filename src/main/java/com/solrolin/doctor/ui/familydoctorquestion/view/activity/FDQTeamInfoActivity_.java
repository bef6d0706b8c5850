/*
 * Subclass that binds the team info layout into the parent's view fields, hooks the back button
 * and both switch icons to their handlers, and then calls the parent's init. onCreate registers
 * this activity with its own notifier around super.onCreate and sets the layout last, so the
 * overridden setContentView triggers onViewChanged.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FDQTeamInfoActivity_
    extends FDQTeamInfoActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this notifier before init_ is what lets registerOnViewChangedListener reach
        // this activity; the earlier notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fdq_team_info_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView overloads notify, so replacing the content rebinds the fields and
     * runs init again, which restarts the team lookup.
     */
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

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        // Layout ids differ from field names: memberCountText is tv_nop, notDisturbSwitch
        // iv_dos_not_disturb, msgTopSwitch iv_msg_top and memberRecycler rcv_content.
        memberCountText = ((TextView) hasViews.internalFindViewById(R.id.tv_nop));
        notDisturbSwitch = ((ImageView) hasViews.internalFindViewById(R.id.iv_dos_not_disturb));
        msgTopSwitch = ((ImageView) hasViews.internalFindViewById(R.id.iv_msg_top));
        memberRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rcv_content));
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FDQTeamInfoActivity_.this.backBtnClickable();
                }

            });
        }
        // The switch icons are themselves the click targets, so the handler and the icon it
        // redraws are the same view.
        if (notDisturbSwitch!= null) {
            notDisturbSwitch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FDQTeamInfoActivity_.this.changeMsgMuteStatus();
                }

            });
        }
        if (msgTopSwitch!= null) {
            msgTopSwitch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FDQTeamInfoActivity_.this.msgTopBtnClickable();
                }

            });
        }
        // init comes last because it writes to titleText and msgTopSwitch, which must already be
        // bound.
        init();
    }

    /**
     * Returns findViewById cast to the requested type for the lookups above.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
