/*
 * Binds the views and clicks of ECGPatientRecordListActivity and then calls its init(). onCreate
 * registers this instance with its own OnViewChangedNotifier around super.onCreate and then sets
 * the layout. Each setContentView overload notifies that notifier, and onViewChanged fills the
 * @ViewById fields, attaches the @Click handlers and calls init() last, so init() always sees
 * bound views.
 */
package com.solrolin.doctor.ui.ecg.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solrolin.doctor.R;
import com.flyco.tablayout.SlidingTabLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ECGPatientRecordListActivity_ extends ECGPatientRecordListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap comes before init_ so that the registration goes to this instance's notifier;
        // the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.ecg_patient_record_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Setting any layout again runs onViewChanged again, which binds the fields again and
        // calls init() again.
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
        // The cast is unchecked, so a wrong type fails only where the result is used as the
        // caller's type.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field stays null when its id is missing from the layout; each listener below is
        // attached only when its view was found.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rightBtn = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        tabLayout = ((SlidingTabLayout) hasViews.internalFindViewById(R.id.sl_tab));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.vp_content));
        replyEditText = ((EditText) hasViews.internalFindViewById(R.id.et_read));
        bottomLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.cl_bottom));
        // These three views have no field; they are looked up only so that listeners can be
        // attached to them.
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_tv_to_select_qk_template = hasViews.internalFindViewById(R.id.tv_to_select_qk_template);
        View view_btn_send_qk = hasViews.internalFindViewById(R.id.btn_send_qk);
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ECGPatientRecordListActivity_.this.backBtnClickable();
                }
            });
        }
        if (rightBtn!= null) {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ECGPatientRecordListActivity_.this.toggleBatchSelect();
                }
            });
        }
        if (view_tv_to_select_qk_template!= null) {
            view_tv_to_select_qk_template.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ECGPatientRecordListActivity_.this.openQuickRespTemplates();
                }
            });
        }
        if (view_btn_send_qk!= null) {
            view_btn_send_qk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ECGPatientRecordListActivity_.this.sendReply();
                }
            });
        }
        // setOnClickListener makes bottomLayout clickable. selectPage later calls setClickable,
        // and that call decides whether a tap reaches hideBottomLayout.
        if (bottomLayout!= null) {
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ECGPatientRecordListActivity_.this.hideBottomLayout();
                }
            });
        }
        // Runs last, so init() has all fields and listeners in place; a second setContentView call
        // would run it again.
        init();
    }

}
