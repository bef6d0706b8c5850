/*
 * Extends MyVisitActivityMvp to fill its view fields and click handlers from the
 * my_visit_activity_mvp layout. onCreate makes this activity's own OnViewChangedNotifier current
 * while registering itself as a listener, then sets the layout. Each setContentView overload
 * notifies that notifier, which calls onViewChanged. onViewChanged looks up views by id into the
 * parent's fields, attaches click listeners that forward to parent methods, and calls init() last,
 * so init sees bound fields. Calling setContentView again repeats the whole binding and runs
 * init() again.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyVisitActivityMvp_
    extends MyVisitActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered during onCreate; notifyViewChanged on it is what drives
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current at the moment, which is why onCreate swaps
        // in onViewChangedNotifier_ before calling this.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a layout view of a different type only fails when the caller
        // assigns the result, as with the casts in onViewChanged.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current so it can be put back afterwards;
        // the swap brackets init_ and super.onCreate so registrations made there land on this
        // activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the old notifier is restored, yet still reaches onViewChanged because the
        // overridden setContentView notifies onViewChangedNotifier_ directly.
        setContentView(R.layout.my_visit_activity_mvp);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        invitationText = (TextView) hasViews.internalFindViewById(R.id.tv_visit_code);
        incomeDocText = (TextView) hasViews.internalFindViewById(R.id.tv_doc_dia);
        invitedDocText = (TextView) hasViews.internalFindViewById(R.id.tv_doctor_num);
        incomeUserText = (TextView) hasViews.internalFindViewById(R.id.tv_user_dia);
        invitedUserText = (TextView) hasViews.internalFindViewById(R.id.tv_patient_num);
        visitDocLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_visit_doc);
        visitUserLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_visit_user);
        shareButton = (Button) hasViews.internalFindViewById(R.id.btn_share);
        qrCodeImage = (ImageView) hasViews.internalFindViewById(R.id.iv_code);
        {
            // The rl_left back area has no field; it is looked up only to attach a listener, and
            // nothing happens if the layout lacks it.
            View view = hasViews.internalFindViewById(R.id.rl_left);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MyVisitActivityMvp_.this.backBtnClickable();
                    }

                }
                );
            }
        }
        // visitDocLayout, visitUserLayout and shareButton all forward to onClickEvent, which
        // receives the clicked view to tell them apart.
        if (visitDocLayout!= null) {
            visitDocLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyVisitActivityMvp_.this.onClickEvent(view);
                }

            }
            );
        }
        if (visitUserLayout!= null) {
            visitUserLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyVisitActivityMvp_.this.onClickEvent(view);
                }

            }
            );
        }
        if (shareButton!= null) {
            shareButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyVisitActivityMvp_.this.onClickEvent(view);
                }

            }
            );
        }
        // Called last so the parent's setup code finds every field and listener already in place.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding follows the super call so the views of the new content are the ones found; the
        // other two overloads do the same.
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
