/*
 * Binds the work-time editing screen's views and click handlers to the fields and methods of
 * AppServiceEditWorkTimeActivity, then calls its init(). onCreate registers this activity as the
 * listener of its own OnViewChangedNotifier, runs the parent's onCreate, and only then inflates
 * the layout. Each setContentView overload fires the notifier, which calls onViewChanged to look
 * up the views. The parent's fields therefore stay null until the layout is set, and init() runs
 * again after every content change, not just once.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServiceEditWorkTimeActivity_
    extends AppServiceEditWorkTimeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. Once init_ registers this activity with it, it calls back
     * onViewChanged whenever content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current static one while init_ and the parent's onCreate run, so
        // registerOnViewChangedListener attaches to it. The previous notifier is restored
        // afterwards so later registrations do not land here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after super.onCreate means the base class's onCreate runs before any view
        // field is bound.
        setContentView(R.layout.app_service_edit_worktime_activity);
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
        // Each lookup returns null when the layout lacks that id, and the cast throws
        // ClassCastException if the view has a different type.
        startAmText = ((TextView) hasViews.internalFindViewById(R.id.tv_start_am));
        endAmText = ((TextView) hasViews.internalFindViewById(R.id.tv_end_am));
        startPmText = ((TextView) hasViews.internalFindViewById(R.id.tv_start_pm));
        endPmText = ((TextView) hasViews.internalFindViewById(R.id.tv_end_pm));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        leftText = ((TextView) hasViews.internalFindViewById(R.id.tv_left));
        rightText = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        switchAmImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch_am));
        switchPmImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_switch_pm));
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        amLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_am));
        pmLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_pm));
        // These four rows are kept only as locals: they get click listeners but no field.
        View view_startAm = hasViews.internalFindViewById(R.id.rl_start_am);
        View view_endAm = hasViews.internalFindViewById(R.id.rl_end_am);
        View view_startPm = hasViews.internalFindViewById(R.id.rl_start_pm);
        View view_endPm = hasViews.internalFindViewById(R.id.rl_end_pm);
        // Both switch icons call the same onSwitchClick with the tapped view. A view missing from
        // the layout simply gets no listener.
        if (switchAmImage!= null) {
            switchAmImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSwitchClick(view);
                }

            });
        }
        if (switchPmImage!= null) {
            switchPmImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onSwitchClick(view);
                }

            });
        }
        // All four time rows share onTimeClick, and the view passed in is the only argument that
        // differs between them.
        if (view_startAm!= null) {
            view_startAm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onTimeClick(view);
                }

            });
        }
        if (view_endAm!= null) {
            view_endAm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onTimeClick(view);
                }

            });
        }
        if (view_startPm!= null) {
            view_startPm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onTimeClick(view);
                }

            });
        }
        if (view_endPm!= null) {
            view_endPm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onTimeClick(view);
                }

            });
        }
        if (rightText!= null) {
            rightText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onRightClick();
                }

            });
        }
        // The left title text acts as the back control on this screen and calls back().
        if (leftText!= null) {
            leftText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    back();
                }

            });
        }
        // Called last, after every field and listener is set, so init() can use them.
        init();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
