package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * AddFollowUpActivity's view fields and click handlers are only filled in here, so the screen has
 * to be started as this subclass for them to be set.
 */
public final class AddFollowUpActivity_ extends AddFollowUpActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AddFollowUpActivity_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed while super.onCreate runs so that init_ registers
        // with it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after super.onCreate, so the bound view fields are still null during the
        // parent's onCreate.
        setContentView(R.layout.acs_add_follow_up_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id. Listeners are attached only to
        // views that were found.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        saveView = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        touchTimeView = ((TextView) hasViews.internalFindViewById(R.id.tv_acs_follow_up_time));
        periodView = ((TextView) hasViews.internalFindViewById(R.id.tv_acs_period));
        placeholderView = ((TextView) hasViews.internalFindViewById(R.id.et_acs_attack_address));
        followUpHint = ((TextView) hasViews.internalFindViewById(R.id.tv_have_record));
        periodNote = ((TextView) hasViews.internalFindViewById(R.id.tv_no_record));
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        if (saveView!= null) {
            saveView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    AddFollowUpActivity_.this.submit();
                }

            }
            );
        }
        if (touchTimeView!= null) {
            touchTimeView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddFollowUpActivity_.this.pickTouchTime();
                }

            }
            );
        }
        if (placeholderView!= null) {
            placeholderView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddFollowUpActivity_.this.onHelpClick();
                }

            }
            );
        }
        if (view_rl_left!= null) {
            view_rl_left.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddFollowUpActivity_.this.back();
                }

            }
            );
        }
        if (periodView!= null) {
            periodView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    AddFollowUpActivity_.this.pickPeriod();
                }

            }
            );
        }
        // This runs last, once every field is bound and every listener is attached.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so the fields are rebound whenever the content
        // view is replaced.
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
