/*
 * Subclass that binds the date-picker screen's views by id once the layout is set, then calls the
 * parent's init. Its onCreate and setContentView overrides work like those of the other generated
 * activity, so the picker and text fields are null until the content view is in place.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServiceDatePickActivity_
        extends AppServiceDatePickActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier must be current while init_ registers the listener, and it is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view triggers onViewChanged, which binds the views and ends by
        // calling init.
        setContentView(R.layout.app_service_date_picker_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after inflating, so any later content change rebinds the fields
        // and repeats init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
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
        // An unchecked cast: the caller's target type decides whether the assignment fails.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The resource ids differ from the field names: dp_start fills startPicker, tv_right fills
        // rightView, and so on.
        startPicker = (DatePicker) hasViews.internalFindViewById(R.id.dp_start);
        endPicker = (DatePicker) hasViews.internalFindViewById(R.id.dp_end);
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        rightView = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        leftView = (TextView) hasViews.internalFindViewById(R.id.tv_left);
        backView = (ImageView) hasViews.internalFindViewById(R.id.iv_back);
        // Only the save and cancel texts get click handlers here. backView is bound but has no
        // click handler.
        if (rightView != null) {
            rightView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AppServiceDatePickActivity_.this.onSaveClick();
                }
            });
        }
        if (leftView != null) {
            leftView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AppServiceDatePickActivity_.this.onBackClick();
                }
            });
        }
        // Calling init here, after binding, lets it use the pickers and set up the title bar.
        init();
    }

}
