/*
 * Subclass that binds views and wires clicks for the annotated activity. onCreate installs this
 * instance's own view-change notifier while the parent's onCreate runs, then sets the layout. Each
 * setContentView variant fires that notifier, whose onViewChanged looks up every view field by id,
 * attaches click listeners and then calls init(). The parent's view fields are therefore unset
 * until the layout is set, and init() runs only after they are assigned.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServiceChoiceActivity_ extends AppServiceChoiceActivity implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance, with this activity registered as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers on whichever notifier is current at that moment, which onCreate has just made this
     * instance's own.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier only around the parent's onCreate so that registration
        // lands on it, then restores the previous notifier before the layout is set.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Setting the layout here, after the parent's onCreate, triggers onViewChanged, which does
        // the binding and then calls init().
        setContentView(R.layout.app_service_choice_activity);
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
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rightButton = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        leftButton = ((TextView) hasViews.internalFindViewById(R.id.tv_left));
        firstNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_name_first));
        messageView = ((TextView) hasViews.internalFindViewById(R.id.tv_message));
        secondNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_name_second));
        messageEdit = ((EditText) hasViews.internalFindViewById(R.id.et_message));
        messageEdit1 = ((EditText) hasViews.internalFindViewById(R.id.et_message_1));
        firstImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_first));
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_back));
        // Each listener is attached only when its view exists in the layout. The choice row opens
        // the picker or dialog, the icon starts location, the left button cancels and the right
        // button saves.
        View view_rl_choice = hasViews.internalFindViewById(R.id.rl_choice);
        if (view_rl_choice != null) {
            view_rl_choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceChoiceActivity_.this.onChoiceClicked();
                }
            });
        }
        ImageView view_iv_first = firstImage;
        if (view_iv_first != null) {
            view_iv_first.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceChoiceActivity_.this.onLocateClicked();
                }
            });
        }
        TextView view_tv_left = leftButton;
        if (view_tv_left != null) {
            view_tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceChoiceActivity_.this.backBtnClickable();
                }
            });
        }
        TextView view_tv_right = rightButton;
        if (view_tv_right != null) {
            view_tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppServiceChoiceActivity_.this.onSaveClicked();
                }
            });
        }
        // init() runs last, so every field it uses has already been assigned.
        init();
    }
}
