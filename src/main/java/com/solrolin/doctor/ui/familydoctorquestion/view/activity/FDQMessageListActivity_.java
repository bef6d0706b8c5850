/*
 * Wires the views of FDQMessageListActivity for AndroidAnnotations. onCreate registers the
 * instance with its own notifier while the parent's onCreate runs, then inflates
 * fdq_msg_list_activity. Every setContentView overload fires that notifier, and its onViewChanged
 * call fills titleText and rightText, attaches the two click handlers and ends by calling init().
 */
package com.solrolin.doctor.ui.familydoctorquestion.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FDQMessageListActivity_ extends FDQMessageListActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only around init_ and super.onCreate, so the listener
        // registration lands on onViewChangedNotifier_; the previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.fdq_msg_list_activity);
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
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        View view_backBtnClickable = hasViews.internalFindViewById(R.id.iv_back);
        // rightText is the tv_right view behind the parent's @Click(R.id.tv_right) method, so its
        // field is wired directly and a tap runs markAllRead.
        if (rightText!= null){
            rightText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    markAllRead();
                }
            }
            );
        }
        if (view_backBtnClickable!= null){
            view_backBtnClickable.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }
            }
            );
        }
        // init() comes last because it writes to titleText and rightText, which are only set
        // above.
        init();
    }

}
