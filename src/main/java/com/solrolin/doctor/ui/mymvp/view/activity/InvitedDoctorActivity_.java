/*
 * Subclass of InvitedDoctorActivity that binds the title, empty text, back area, no-data area,
 * refresh layout and list once choose_result_activity is set as content, wires the back area to
 * backBtnClickable and then calls init. It puts its own notifier in place around super.onCreate so
 * the registration in init_ goes to it, then restores the old one. Each setContentView overload
 * notifies after the parent call, which is what runs onViewChanged.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InvitedDoctorActivity_
    extends InvitedDoctorActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be put back as soon as super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content triggers onViewChanged, which ends in init and the first list request.
        setContentView(R.layout.choose_result_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = hasViews.internalFindViewById((R.id.tv_title));
        emptyTextView = hasViews.internalFindViewById((R.id.tv_none_data));
        leftLayout = hasViews.internalFindViewById((R.id.rl_left));
        noDataLayout = hasViews.internalFindViewById((R.id.rl_none_data));
        refreshLayout = hasViews.internalFindViewById((R.id.srl_account_detail));
        recyclerView = hasViews.internalFindViewById((R.id.rv_account_detail));
        // leftLayout is both a parent field and the back button, so its click finishes the screen.
        if (leftLayout != null) {
            leftLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    InvitedDoctorActivity_.this.backBtnClickable();
                }

            });
        }
        // init comes after every field is assigned, since it sets the title and uses refreshLayout
        // and recyclerView.
        init();
    }

}
