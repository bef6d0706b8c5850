/*
 * Subclass of the reminder screen that binds its view fields and listeners before its init runs.
 * onCreate installs this instance's notifier while registering itself, restores the previous
 * notifier after super.onCreate, and then sets the layout. Each setContentView overload calls
 * notifyViewChanged, which lands in onViewChanged: it finds every view by id, attaches click and
 * text listeners that forward to the parent's handlers, and calls init last.
 */
package com.solrolin.doctor.ui.appointmentservice.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppServicePatientRemindActivity_
        extends AppServicePatientRemindActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per screen instance, so registrations stay attached to the screen that made
     * them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration in init_ land on this instance's notifier; the previous
        // one is put back once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after restoring the notifier still reaches onViewChanged through the
        // overridden setContentView below.
        setContentView(R.layout.app_service_patient_remind_activity);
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
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        saveButton = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        cancelButton = (TextView) hasViews.internalFindViewById(R.id.tv_left);
        removeButton = (TextView) hasViews.internalFindViewById(R.id.tv_remove);
        timeText = (TextView) hasViews.internalFindViewById(R.id.tv_time);
        repeatText = (TextView) hasViews.internalFindViewById(R.id.tv_repit);
        dateText = (TextView) hasViews.internalFindViewById(R.id.tv_date);
        remindCountText = (TextView) hasViews.internalFindViewById(R.id.tv_remind_count);
        addTemplateText = (TextView) hasViews.internalFindViewById(R.id.tv_add_template);
        contentEdit = (EditText) hasViews.internalFindViewById(R.id.et_remind);
        backImage = (ImageView) hasViews.internalFindViewById(R.id.iv_back);
        dateLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_remind_date);
        patientList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_patient);
        divider = hasViews.internalFindViewById(R.id.view_devide);
        View view_rl_remind_date_time = hasViews.internalFindViewById(R.id.rl_time);
        View view_rl_remind_date_repeat = hasViews.internalFindViewById(R.id.rl_repeat);
        // Rows already bound to fields are reused for listener wiring rather than looked up again.
        View view_rl_remind_date = dateLayout;
        View view_tv_left = cancelButton;
        View view_tv_right = saveButton;
        View view_tv_add_template = addTemplateText;
        View view_tv_template = hasViews.internalFindViewById(R.id.tv_template);
        // The text field is looked up again as a TextView only to attach the watcher.
        TextView view_et_remind = (TextView) hasViews.internalFindViewById(R.id.et_remind);

        if (view_tv_left != null) {
            view_tv_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppServicePatientRemindActivity_.this.backBtnClickable();
                }
            });
        }

        // Time, repeat and date rows share onRemindOptionClick, which tells them apart by view id.
        if (view_rl_remind_date_time != null) {
            view_rl_remind_date_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppServicePatientRemindActivity_.this.onRemindOptionClick(v);
                }
            });
        }

        if (view_rl_remind_date_repeat != null) {
            view_rl_remind_date_repeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppServicePatientRemindActivity_.this.onRemindOptionClick(v);
                }
            });
        }

        if (view_rl_remind_date != null) {
            view_rl_remind_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppServicePatientRemindActivity_.this.onRemindOptionClick(v);
                }
            });
        }

        if (view_tv_right != null) {
            view_tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppServicePatientRemindActivity_.this.onSaveClick();
                }
            });
        }

        // Both template controls share onTemplateClick, which switches on the clicked view's id.
        if (view_tv_add_template != null) {
            view_tv_add_template.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppServicePatientRemindActivity_.this.onTemplateClick(v);
                }
            });
        }

        if (view_tv_template != null) {
            view_tv_template.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppServicePatientRemindActivity_.this.onTemplateClick(v);
                }
            });
        }

        if (view_et_remind != null) {
            view_et_remind.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only the after-change event is forwarded; it updates the counter and the
                    // add-template control.
                    AppServicePatientRemindActivity_.this.onContentChanged(editable);
                }
            });
        }

        // init runs last so every field it touches is bound and every listener is in place.
        init();
    }
}
