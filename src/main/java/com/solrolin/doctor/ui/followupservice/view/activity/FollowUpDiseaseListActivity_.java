/*
 * Subclass of FollowUpDiseaseListActivity that fills its annotated view fields, hooks up its click
 * handlers and then runs init. onCreate makes this instance's notifier current while the activity
 * registers itself as a listener and super.onCreate runs. It then restores the previous notifier
 * and sets the layout. Each setContentView overload fires the notifier, which calls onViewChanged.
 * onViewChanged finds each view by id, attaches listeners that forward to backBtnClickable or
 * handleClick, and calls init last.
 */
package com.solrolin.doctor.ui.followupservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowUpDiseaseListActivity_
    extends FollowUpDiseaseListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view listeners. registerOnViewChangedListener adds to whichever
     * notifier is current, which is why onCreate makes this one current first.
     */
    private final OnViewChangedNotifier viewNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to come before init_ so the registration lands on viewNotifier_. The
        // previous notifier is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(viewNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Sets the layout last, after the swap back. The override below then fires onViewChanged.
        setContentView(R.layout.followup_disease_list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * All three overloads notify only after the content is attached, so any way of setting content
     * fills the fields again.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids do not match the field names: titleView comes from tv_title, choiceCountView from
        // tv_choice_num, and patientListView from rvs_content.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        choiceCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_choice_num));
        selectAllButton = ((TextView) hasViews.internalFindViewById(R.id.tv_all));
        confirmButton = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        patientListView = ((RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_content));
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_rl_all = hasViews.internalFindViewById(R.id.rl_all);
        // Each listener is attached only if its view exists in the layout.
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FollowUpDiseaseListActivity_.this.backBtnClickable();
                }

            }
            );
        }
        // selectAllButton is tv_all and confirmButton is tv_right. Both forward the tapped view to
        // handleClick, which branches on its id.
        if (selectAllButton != null) {
            selectAllButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FollowUpDiseaseListActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (view_rl_all!= null) {
            view_rl_all.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FollowUpDiseaseListActivity_.this.handleClick(view);
                }

            }
            );
        }
        if (confirmButton!= null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FollowUpDiseaseListActivity_.this.handleClick(view);
                }

            }
            );
        }
        // init runs after all the lookups above, so every field it uses is already set.
        init();
    }

}
