/*
 * Binds the layout's views and click handlers into LearningShareCaseActivityMvp and then starts
 * it. During onCreate it registers itself as a view-changed listener on its own notifier. Every
 * setContentView overload then notifies that notifier, which runs onViewChanged. onViewChanged
 * looks up each injected field by id, attaches one click listener per clickable view, and only
 * then calls init. This order lets init and the handlers rely on bound fields.
 */
package com.solrolin.doctor.ui.learning.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearningShareCaseActivityMvp_ extends LearningShareCaseActivityMvp
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LearningShareCaseActivityMvp_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one, so the registration inside init_
        // lands on it. The previous notifier is restored right after super.onCreate, so later
        // activities are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers notifyViewChanged and then onViewChanged, so fields are bound
        // and init runs as soon as onCreate sets the content.
        setContentView(R.layout.learning_share_case_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the super call, so the lookups see the newly set
        // hierarchy.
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
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged reaches findViewById through this method via the HasViews interface.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names and ids differ, for example professionalText takes tv_professional and
        // diamondsLayout takes line_diamons. A renamed id must be changed here too.
        professionalText = ((TextView) hasViews.internalFindViewById(R.id.tv_professional));
        subjectText = ((TextView) hasViews.internalFindViewById(R.id.tv_subject));
        diamondsText = ((TextView) hasViews.internalFindViewById(R.id.tv_diamonds));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        diamondsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.line_diamons));
        switchImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch));
        nameEdit = ((EditText) hasViews.internalFindViewById(R.id.et_name));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_tv_agreement = hasViews.internalFindViewById(R.id.tv_agreement);
        View view_rl_subject = hasViews.internalFindViewById(R.id.rl_subject);
        View view_rl_professinoal = hasViews.internalFindViewById(R.id.rl_professinoal);
        View view_rl_diamond = hasViews.internalFindViewById(R.id.rl_diamond);
        View view_rl_time = hasViews.internalFindViewById(R.id.rl_time);
        View view_btn_send = hasViews.internalFindViewById(R.id.btn_send);
        // A listener is attached only when the id exists in the layout. A view that is absent
        // simply gets no handler.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }
            });
        }
        // Uses the already bound switchImage field for R.id.iv_switch instead of a separate
        // lookup.
        if (switchImage!= null) {
            switchImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toggleDiamonds();
                }
            });
        }
        if (view_tv_agreement!= null) {
            view_tv_agreement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openAgreement();
                }
            });
        }
        // All four choice rows forward the clicked view, and onChoiceClick switches on its id.
        if (view_rl_subject!= null) {
            view_rl_subject.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onChoiceClick(view);
                }
            });
        }
        if (view_rl_professinoal!= null) {
            view_rl_professinoal.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onChoiceClick(view);
                }
            });
        }
        if (view_rl_diamond!= null) {
            view_rl_diamond.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onChoiceClick(view);
                }
            });
        }
        if (view_rl_time!= null) {
            view_rl_time.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onChoiceClick(view);
                }
            });
        }
        if (view_btn_send!= null) {
            view_btn_send.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    submitCase();
                }
            });
        }
        // Runs last because init uses titleText and the dialogs, which need the fields bound
        // above.
        init();
    }

}
