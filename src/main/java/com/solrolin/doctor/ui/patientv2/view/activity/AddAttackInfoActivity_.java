/*
 * Subclass that binds AddAttackInfoActivity's annotated fields and click handlers to the
 * acs_add_attack_info_activity layout. onCreate registers this instance with its own notifier,
 * runs super.onCreate, restores the previous notifier, then sets the content view. Every
 * setContentView override fires the notifier, which calls onViewChanged. That method looks up each
 * view by id, attaches the save, time and back click listeners, and only then calls init, so init
 * always sees bound fields.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.FixGridLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AddAttackInfoActivity_
        extends AddAttackInfoActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener once init_ registers it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the registration in init_ lands on it; the
        // previous one is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate is what triggers onViewChanged and so the whole
        // binding.
        setContentView(R.layout.acs_add_attack_info_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so the lookups in onViewChanged can find the
        // views.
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
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null when the layout lacks that id. Only the click wiring below
        // checks for this, while init uses the fields unchecked.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        saveButton = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        attackTimeView = ((TextView) hasViews.internalFindViewById(R.id.tv_acs_attack_time));
        diseaseAddressInput = ((EditText) hasViews.internalFindViewById(R.id.et_acs_attack_address));
        severityOtherInput = ((EditText) hasViews.internalFindViewById(R.id.et_condition));
        vitalSignsOtherInput = ((EditText) hasViews.internalFindViewById(R.id.et_awareness));
        breatheInput = ((EditText) hasViews.internalFindViewById(R.id.et_acs_breathe));
        pulseInput = ((EditText) hasViews.internalFindViewById(R.id.et_acs_pulse));
        heartRateInput = ((EditText) hasViews.internalFindViewById(R.id.et_acs_heart_rate));
        bloodPressureInput = ((EditText) hasViews.internalFindViewById(R.id.et_acs_blood_pressure));
        severityOtherLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_condition));
        vitalSignsOtherLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_awareness));
        severityGrid = ((FixGridLayout) hasViews.internalFindViewById(R.id.fgl_condition_evaluation));
        soberRadio = ((RadioButton) hasViews.internalFindViewById(R.id.rb_sober));
        dimRadio = ((RadioButton) hasViews.internalFindViewById(R.id.rb_dim));
        otherVitalSignsRadio = ((RadioButton) hasViews.internalFindViewById(R.id.rb_other));
        killipClass1Radio = ((RadioButton) hasViews.internalFindViewById(R.id.rb_class_1));
        killipClass2Radio = ((RadioButton) hasViews.internalFindViewById(R.id.rb_class_2));
        killipClass3Radio = ((RadioButton) hasViews.internalFindViewById(R.id.rb_class_3));
        killipClass4Radio = ((RadioButton) hasViews.internalFindViewById(R.id.rb_class_4));
        vitalSignsGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.rg_awareness));
        View view_rl_left = hasViews.internalFindViewById(R.id.rl_left);
        // The save button is the tv_right view, matching the @Click id on submit.
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddAttackInfoActivity_.this.submit();
                }
            }
            );
        }
        // The onset time view is also the tap target that opens the picker.
        if (attackTimeView != null) {
            attackTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddAttackInfoActivity_.this.showTimePicker();
                }
            }
            );
        }
        // The back area has no field; it is looked up only to attach the listener that closes the
        // screen.
        if (view_rl_left != null) {
            view_rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddAttackInfoActivity_.this.back();
                }
            }
            );
        }
        // init runs last, after every field and listener is in place. A second setContentView
        // would bind again and rerun init, adding the severity boxes again.
        init();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
