/*
 * Sets up the question-detail screen through a view-change notifier. onCreate makes this
 * activity's notifier current, registers itself on it, restores the previous notifier and then
 * sets the layout. Each setContentView overload fires the notifier, and onViewChanged binds ten
 * view fields, attaches three click handlers and calls init(). Registration has to come before
 * setContentView for any of that to run, and a later setContentView repeats the binding and
 * init().
 */
package com.solrolin.doctor.ui.personalquestionv2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that sets interrogation_information_qa_activity, binds the views and clicks declared
 * on QuestionInforActivity, then calls init(). This is the class to start.
 */
public final class QuestionInforActivity_ extends QuestionInforActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity alone; every notifyViewChanged on it triggers one full onViewChanged
     * pass.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made while this notifier is current, including any inside super.onCreate,
        // go to it. Putting the old one back leaves other objects unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.interrogation_information_qa_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic findViewById infers the caller's type, so a wrong type fails at the caller's
        // assignment.
        return findViewById(id);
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
        sw_refresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.sw_refresh));
        rv_content = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_content));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        ci_sicker_header = ((CircleImageView) hasViews.internalFindViewById(R.id.ci_sicker_header));
        tv_sicker_name = ((TextView) hasViews.internalFindViewById(R.id.tv_sicker_name));
        tv_sicker_gender = ((TextView) hasViews.internalFindViewById(R.id.tv_sicker_gender));
        tv_sicker_age = ((TextView) hasViews.internalFindViewById(R.id.tv_sicker_age));
        tv_sicker_sick = ((TextView) hasViews.internalFindViewById(R.id.tv_sicker_sick));
        rl_sicker_info = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_sicker_info));
        et_send_content = ((EditText) hasViews.internalFindViewById(R.id.et_send_content));
        // The three clickable views are looked up as locals, not stored; a layout lacking one
        // simply gets no handler for it.
        View back = hasViews.internalFindViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionInforActivity_.this.finishActivity();
                }
            });
        }
        View send = hasViews.internalFindViewById(R.id.tv_send);
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionInforActivity_.this.replyBtnClickable();
                }
            });
        }
        // The click target is ll_sicker_info, a different id from the bound rl_sicker_info field.
        View sicker = hasViews.internalFindViewById(R.id.ll_sicker_info);
        if (sicker != null) {
            sicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuestionInforActivity_.this.jumpT0SickerInfor();
                }
            });
        }
        // init() runs only after all the fields and handlers above are set.
        init();
    }
}
