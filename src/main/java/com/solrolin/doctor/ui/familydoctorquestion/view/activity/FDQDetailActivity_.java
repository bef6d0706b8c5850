/*
 * Subclass of FDQDetailActivity that binds its view fields by id and attaches click listeners once
 * a layout is set, then calls init, so the question is shown only after every field is in place.
 * onCreate swaps in this instance's notifier while it registers itself, restores the previous
 * notifier after super.onCreate, and then sets the layout, which fires onViewChanged through the
 * overridden setContentView.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.FixGridLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FDQDetailActivity_
    extends FDQDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FDQDetailActivity_() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before init_ so that the listener is registered on
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The fields are null until this line, because binding happens only inside onViewChanged.
        setContentView(R.layout.fdq_detail_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each overload notifies after the content is set, so a later setContentView rebinds every
     * field and reruns init, which reloads or reshows the question.
     */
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
        // A view missing from the layout leaves its field null, and the null checks below then
        // skip its listener.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        questionContentView = ((TextView) hasViews.internalFindViewById(R.id.tv_question_content));
        nameView = ((TextView) hasViews.internalFindViewById(R.id.tv_name));
        ageView = ((TextView) hasViews.internalFindViewById(R.id.tv_age));
        illnessView = ((TextView) hasViews.internalFindViewById(R.id.tv_illness));
        helpLabelsLayout = ((FixGridLayout) hasViews.internalFindViewById(R.id.fgl_help_content));
        imageRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_img));
        patientLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_patient));
        patientHeadView = ((ImageView) hasViews.internalFindViewById(R.id.iv_patient_head));
        answerButton = ((Button) hasViews.internalFindViewById(R.id.btn_answer));
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Back passes the view to onBackClick, while the patient row and the answer
                    // button call their no-argument handlers.
                    FDQDetailActivity_.this.onBackClick(view);
                }

            }
            );
        }
        if (patientLayout!= null) {
            patientLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FDQDetailActivity_.this.onPatientClick();
                }

            }
            );
        }
        if (answerButton!= null) {
            answerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FDQDetailActivity_.this.onAnswerClick();
                }

            }
            );
        }
        // Runs last, so init and showQuestion can use every bound field.
        init();
    }

}
