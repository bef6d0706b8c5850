/*
 * Subclass that binds DoctorReferralDetailActivity's view fields by resource ID, wires the back
 * and submit buttons to its handlers, and then calls init. In onCreate it makes this instance's
 * notifier current while init_ registers it, restores the previous notifier after super.onCreate,
 * and then sets the layout. Setting the layout triggers onViewChanged.
 */
package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RatingBarView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DoctorReferralDetailActivity_ extends DoctorReferralDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload below, which runs onViewChanged for this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just made this instance's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The replaced notifier is kept so it can be restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after super.onCreate; this call triggers onViewChanged and then init.
        setContentView(R.layout.doctor_referral_detail_activity);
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
        userNameText = ((TextView) hasViews.internalFindViewById(R.id.tv_user_name));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        jobText = ((TextView) hasViews.internalFindViewById(R.id.tv_user_job));
        scoreText = ((TextView) hasViews.internalFindViewById(R.id.tv_score));
        hospitalText = ((TextView) hasViews.internalFindViewById(R.id.tv_hospital));
        referralTypeText = ((TextView) hasViews.internalFindViewById(R.id.tv_referral_type));
        goodAtText = ((TextView) hasViews.internalFindViewById(R.id.tv_good_at_content));
        receiveRequireText = ((TextView) hasViews.internalFindViewById(R.id.tv_receive_require_content));
        headImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_head));
        ratingBar = ((RatingBarView) hasViews.internalFindViewById(R.id.rbv_score));
        // Back and submit have no fields; they are looked up only to attach their click listeners.
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        View btn_submit = hasViews.internalFindViewById(R.id.btn_submit);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DoctorReferralDetailActivity_.this.backBtnClickable();
                }

            }
            );
        }
        if (btn_submit!= null) {
            btn_submit.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DoctorReferralDetailActivity_.this.onSubmitClick();
                }

            }
            );
        }
        // Called last, so showDoctor and the presenter request find their views bound.
        init();
    }

}
