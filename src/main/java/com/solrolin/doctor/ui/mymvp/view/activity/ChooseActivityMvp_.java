/*
 * Subclass that binds ChooseActivityMvp's view fields and click handlers to the choose_activity
 * layout. onCreate makes its own notifier current while the parent's onCreate runs, so that init_
 * registers this activity. It then restores the previous notifier and sets the layout. That
 * setContentView call fires onViewChanged, which looks up the views and sends five rows and
 * buttons to the parent's onClick and the rl_left layout to backBtnClickable. init is called last,
 * after every field is set.
 */
package com.solrolin.doctor.ui.mymvp.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseActivityMvp_ extends ChooseActivityMvp
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload; it reaches onViewChanged only because init_
     * registered this activity while it was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Runs inside onCreate while onViewChangedNotifier_ is current, which is what ties this
        // listener to it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings({
        "unchecked"
    })
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap brackets init_ and super.onCreate so that registration made during them goes to
        // this activity's notifier and not another one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers the overridden setContentView, which binds all views
        // before onCreate returns.
        setContentView(R.layout.choose_activity);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field keeps null if its id is missing; click wiring below checks for null, field
        // use elsewhere does not.
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        this.chooseTypeView = ((TextView) hasViews.internalFindViewById(R.id.tv_choose_type));
        this.inputOutputView = ((TextView) hasViews.internalFindViewById(R.id.tv_input_output));
        this.startDateView = ((TextView) hasViews.internalFindViewById(R.id.tv_start_date));
        this.finishDateView = ((TextView) hasViews.internalFindViewById(R.id.tv_finish_date));
        TextView view_tv_wheel_title = ((TextView) hasViews.internalFindViewById(R.id.tv_wheel_title));
        // Kept as a field and also used as the back target; its listener calls backBtnClickable,
        // the same id that method declares.
        this.leftLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_left));
        View view_rl_choose_type = hasViews.internalFindViewById(R.id.rl_choose_type);
        View view_rl_input_output = hasViews.internalFindViewById(R.id.rl_input_output);
        View view_btn_index = hasViews.internalFindViewById(R.id.btn_index);
        View view_rl_start_date = hasViews.internalFindViewById(R.id.rl_start_date);
        View view_rl_finish_date = hasViews.internalFindViewById(R.id.rl_finish_date);
        // Five ids route to onClick, which dispatches on view id, so each must match a case there
        // to have an effect.
        if (view_rl_choose_type!= null) {
            view_rl_choose_type.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseActivityMvp_ .this.onClick(view);
                }

            });
        }
        if (view_rl_input_output!= null) {
            view_rl_input_output.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChooseActivityMvp_ .this.onClick(view);
                }

            });
        }
        if (view_btn_index!= null) {
            view_btn_index.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChooseActivityMvp_ .this.onClick(view);
                }

            });
        }
        if (view_rl_start_date!= null) {
            view_rl_start_date.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChooseActivityMvp_ .this.onClick(view);
                }

            });
        }
        if (view_rl_finish_date!= null) {
            view_rl_finish_date.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChooseActivityMvp_ .this.onClick(view);
                }

            });
        }
        if (leftLayout!= null) {
            leftLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    ChooseActivityMvp_ .this.backBtnClickable();
                }

            });
        }
        // Comes after all bindings, since init sets text on titleText.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent call means lookups see the new hierarchy; repeated calls
        // rebind the fields and add fresh listeners.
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
