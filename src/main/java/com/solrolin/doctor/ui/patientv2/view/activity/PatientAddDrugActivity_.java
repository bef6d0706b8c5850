/*
 * Subclass of PatientAddDrugActivity that binds its view fields and click handlers. onCreate
 * installs this instance's notifier, registers the activity with it and then sets the layout. Each
 * setContentView override then notifies the activity through onViewChanged, which looks up every
 * view by id and attaches click listeners that call the parent's handlers. onViewChanged calls the
 * parent's init last, so init runs only after the fields it uses are assigned.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.wx.wheelview.widget.WheelView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatientAddDrugActivity_ extends PatientAddDrugActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance and calls back onViewChanged once content has been set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is currently installed, which onCreate has just
        // swapped to this instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the caller's target type decides the result. A missing id
        // gives null from findViewById.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed only around init_ and super.onCreate, so the
        // registration lands on it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers the override below, which binds the
        // views and then runs init.
        setContentView(R.layout.patient_case_add_drug_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the content is in place, so the lookups in onViewChanged
        // can find the views.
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
        // Each field is filled by id lookup. An id absent from the layout leaves the field null.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        rightView = ((TextView) hasViews.internalFindViewById(R.id.tv_right));
        drugNameView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_name));
        companyView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_company));
        componentView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_mi));
        indicationView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_indications));
        interactionView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_drugInteractions));
        dosageView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_Usage));
        adverseView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_ar));
        contraindicationView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_taboo));
        cycleCountView = ((TextView) hasViews.internalFindViewById(R.id.tv_ccmi_count));
        precautionView = ((TextView) hasViews.internalFindViewById(R.id.tv_drug_mna));
        switchView = ((ImageView) hasViews.internalFindViewById(R.id.ccmi_img_switch));
        EditText countEdit = ((EditText) hasViews.internalFindViewById(R.id.et_drug_num));
        doseEdit = ((EditText) hasViews.internalFindViewById(R.id.et_drug_single_dose));
        unitSpinner = ((Spinner) hasViews.internalFindViewById(R.id.sp_drug_unit));
        frequencySpinner = ((Spinner) hasViews.internalFindViewById(R.id.sp_drug_frequency_of_usage));
        methodSpinner = ((Spinner) hasViews.internalFindViewById(R.id.sp_drug_method_of_use));
        cycleLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.rela_ccmi_count));
        wheelParent = ((RelativeLayout) hasViews.internalFindViewById(R.id.rela_wheel_parent));
        checkWheel = ((WheelView) hasViews.internalFindViewById(R.id.wheel_check));
        numWheel = ((WheelView) hasViews.internalFindViewById(R.id.wheel_num));
        WheelView singleWheel = ((WheelView) hasViews.internalFindViewById(R.id.wheel_sinlge));
        wheelContent = ((RelativeLayout) hasViews.internalFindViewById(R.id.rl_wheel_content));
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        View view_btn_confirm = hasViews.internalFindViewById(R.id.btn_confirm);
        View view_btn_cancel = hasViews.internalFindViewById(R.id.btn_cancel);
        // Each listener is attached only when its view was found.
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    backBtnClickable();
                }

            }
            );
        }
        if (rightView!= null) {
            // The right-hand title text acts as the submit button.
            rightView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    submit();
                }

            }
            );
        }
        if (view_btn_confirm!= null) {
            view_btn_confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    confirmWheelSelection();
                }

            }
            );
        }
        if (cycleCountView!= null) {
            // Tapping the cycle text starts the unit fetch that eventually opens the wheel panel.
            cycleCountView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    openCycleSelector();
                }

            }
            );
        }
        if (switchView!= null) {
            // The switch image toggles the cycle section.
            switchView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toggleCycleSwitch();
                }

            }
            );
        }
        if (view_btn_cancel!= null) {
            view_btn_cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    cancelWheelSelection();
                }

            }
            );
        }
        // Runs the parent's setup only after all views are bound and all listeners attached,
        // because init immediately uses them.
        init();
    }

}
