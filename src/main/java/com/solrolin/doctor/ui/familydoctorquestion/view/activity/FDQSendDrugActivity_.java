/*
 * Subclass that binds the layout's views into the parent activity's annotated fields, attaches its
 * click handlers and then runs its init. onCreate installs this instance's notifier so init_ can
 * register the activity as a listener, restores the previous notifier after super.onCreate, then
 * sets the layout. Each setContentView overload fires onViewChanged, which does the binding.
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FDQSendDrugActivity_
    extends FDQSendDrugActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must surround init_ so that registerOnViewChangedListener attaches to this
        // activity's own notifier rather than an outer one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fdq_send_drug_activity_v2);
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
    public void onViewChanged(HasViews hasViews) {
        TextView _view = ((TextView) hasViews.internalFindViewById(R.id.tv_remind));
        // Field names differ from the layout ids: rightText is tv_right, titleText tv_title,
        // drugRecycler rvs_content and sendButton btn_send, so a renamed id must be changed here.
        rightText = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        drugRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.rvs_content));
        sendButton = ((Button) hasViews.internalFindViewById(R.id.btn_send));
        View view_back = hasViews.internalFindViewById(R.id.iv_back);
        // Each listener is attached only if its view exists; back and the right-hand text both
        // route to onNavClick, which tells them apart by id.
        if (sendButton!= null) {
            sendButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FDQSendDrugActivity_.this.onSendClick();
                }

            });
        }
        if (view_back != null) {
            view_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FDQSendDrugActivity_.this.onNavClick(view);
                }

            });
        }
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FDQSendDrugActivity_.this.onNavClick(view);
                }

            });
        }
        // init runs after the listeners are set. Android makes a view clickable when it gets a
        // click listener, so showDrugLi's later setClickable(false) is what keeps the button
        // disabled for an empty list.
        init();
    }

    /**
     * Casts the result of Activity.findViewById to the caller's type; a view of the wrong class
     * fails at the explicit cast in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
