/*
 * Subclass of DiscussionListActivity that fills its five view fields and wires its clicks.
 * onCreate registers this activity on its own OnViewChangedNotifier while super.onCreate runs,
 * then sets the discuss_list_activity layout. Every setContentView overload notifies that
 * notifier, which runs onViewChanged to look up the views, attach listeners and finally call init.
 */
package com.solrolin.doctor.ui.illnessdiscuss.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscussionListActivity_
        extends DiscussionListActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ targets the current notifier, so this instance's notifier is
        // swapped in first, and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.discuss_list_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = hasViews.internalFindViewById(R.id.sit_title);
        viewPager = hasViews.internalFindViewById(R.id.vp_content);
        editButton = hasViews.internalFindViewById(R.id.iv_edit);
        rightButton = hasViews.internalFindViewById(R.id.iv_right);
        titleView = hasViews.internalFindViewById(R.id.tv_title);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        // Each listener is attached only if its view exists in the layout. The back icon calls
        // backBtnClickable, while the right and edit icons both call onIconClick, which tells them
        // apart by id.
        if (view_iv_back != null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            });
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onIconClick(view);
                }

            });
        }
        if (editButton != null) {
            editButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onIconClick(view);
                }

            });
        }
        // Called last because init immediately uses titleView and rightButton, which are only
        // assigned above.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call notifies again, which re-binds the fields and runs init
        // once more.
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
