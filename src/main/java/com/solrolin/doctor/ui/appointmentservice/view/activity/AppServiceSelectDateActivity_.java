/*
 * Subclass of the date selection screen that binds its views and listeners before init runs.
 * onCreate installs this instance's notifier while registering itself, restores the previous one,
 * then sets the layout, whose setContentView override calls onViewChanged. That method binds the
 * recycler, title, left and right texts and back image, makes the left text call back and the
 * right text call onConfirmClick, and then calls init.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServiceSelectDateActivity_
        extends AppServiceSelectDateActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap routes the registration in init_ to this instance; the earlier notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_app_service_select_date);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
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
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById with an unchecked cast to the caller's type.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        dateRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.rcv_date);
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        rightText = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        leftText = (TextView) hasViews.internalFindViewById(R.id.tv_left);
        backImage = (ImageView) hasViews.internalFindViewById(R.id.iv_back);
        View view_tv_left = leftText;
        View view_tv_right = rightText;

        if (view_tv_left != null) {
            view_tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppServiceSelectDateActivity_.this.back();
                }
            });
        }

        if (view_tv_right != null) {
            view_tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppServiceSelectDateActivity_.this.onConfirmClick();
                }
            });
        }

        // init runs only after all fields are bound and both listeners are set.
        init();
    }
}
