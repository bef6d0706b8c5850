/*
 * Binds the views and click handlers declared by annotations on AddOutpatientActivity. onCreate
 * routes listener registration to this instance's notifier, runs the parent onCreate, then sets
 * the layout. Each setContentView override notifies the listener, so onViewChanged runs once the
 * views exist. onViewChanged looks up each view by id, attaches click listeners that call the
 * parent's handlers, and finally calls init.
 */
package com.solrolin.doctor.ui.outpatientsettingmvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddOutpatientActivity_ extends AddOutpatientActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be swapped in before init_ so that the registration lands on this
        // instance's notifier; the previous one is restored after the parent onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored; the overridden setContentView then triggers
        // onViewChanged.
        setContentView(R.layout.change_outpatient_set_activity);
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
        // The cast to T is unchecked, so a mismatched view type fails at the caller's cast in
        // onViewChanged.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dateLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_date));
        repeatText = ((TextView) hasViews.internalFindViewById(R.id.tv_repeat));
        dateText = ((TextView) hasViews.internalFindViewById(R.id.tv_date));
        timeText = ((TextView) hasViews.internalFindViewById(R.id.tv_time));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        numberEdit = ((EditText) hasViews.internalFindViewById(R.id.et_rn));
        saveButton = ((Button) hasViews.internalFindViewById(R.id.btn_save));
        View view_rl_repeat = hasViews.internalFindViewById(R.id.rl_repeat);
        View view_rl_time = hasViews.internalFindViewById(R.id.rl_time);
        View view_back_btn = hasViews.internalFindViewById(R.id.iv_back);
        // Each listener is attached only if its view exists in the layout.
        if (view_rl_repeat != null) {
            view_rl_repeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        }
        // The date row reuses the dateLayout field bound above instead of a separate lookup.
        if (dateLayout != null) {
            dateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        }
        if (view_rl_time != null) {
            view_rl_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(view);
                }
            });
        }
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSaveClick();
                }
            });
        }
        if (view_back_btn != null) {
            view_back_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }
            });
        }
        // init runs last because it reads the fields bound above.
        init();
    }

}
