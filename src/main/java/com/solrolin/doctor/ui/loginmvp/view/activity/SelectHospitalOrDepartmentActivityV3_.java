/*
 * Wires the annotated selection activity at runtime. onCreate registers this object with its own
 * notifier, then sets the layout; setContentView triggers onViewChanged. onViewChanged looks up
 * each view by id into the parent's fields, attaches click, focus and text listeners that call the
 * parent's handlers, and only then calls init, which depends on those fields.
 */
package com.solrolin.doctor.ui.loginmvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectHospitalOrDepartmentActivityV3_
        extends SelectHospitalOrDepartmentActivityV3
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity; it calls onViewChanged each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while init_ and super.onCreate run so the registration lands
        // on it, then puts the previous one back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the base class onCreate runs before any view field is
        // bound or init runs.
        setContentView(R.layout.select_hospital_or_department_activiy);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies, so fields and listeners are rebound whenever the
     * content changes.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Unchecked cast: the caller's target type must match the actual view, or the assignment fails
     * at runtime.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from ids, for example titleText comes from tv_title and resultList
        // from rcv_list.
        titleText = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        leftText = (TextView) hasViews.internalFindViewById(R.id.tv_left);
        centerText = (TextView) hasViews.internalFindViewById(R.id.tv_center);
        hospitalTab = (TextView) hasViews.internalFindViewById(R.id.tv_hospital);
        addHospitalText = (TextView) hasViews.internalFindViewById(R.id.add_hospital);
        rightText = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        hospitalIndicator = hasViews.internalFindViewById(R.id.v_1);
        clinicIndicator = hasViews.internalFindViewById(R.id.v_2);
        headerLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_header);
        titleLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_title);
        searchEdit = (EditText) hasViews.internalFindViewById(R.id.et_search_content);
        otherNameEdit = (EditText) hasViews.internalFindViewById(R.id.et_other_name);
        resultList = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rcv_list);
        backImage = (ImageView) hasViews.internalFindViewById(R.id.iv_back);
        rightLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_right);
        emptyLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_none_data);
        // Each listener is attached only when the layout has that id; tv_hospital calls
        // onClinicTabClick, which turns hospital mode on.
        View view_hospitalrhythm = hasViews.internalFindViewById(R.id.tv_hospital);
        if (view_hospitalrhythm != null) {
            view_hospitalrhythm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectHospitalOrDepartmentActivityV3_.this.onClinicTabClick();
                }
            });
        }
        // tv_center calls onHospitalTabClick, which switches to clinic mode.
        View view_addhospital = hasViews.internalFindViewById(R.id.tv_center);
        if (view_addhospital != null) {
            view_addhospital.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectHospitalOrDepartmentActivityV3_.this.onHospitalTabClick();
                }
            });
        }
        View view_noHospitalText = hasViews.internalFindViewById(R.id.add_hospital);
        if (view_noHospitalText != null) {
            view_noHospitalText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectHospitalOrDepartmentActivityV3_.this.onSearchClick();
                }
            });
        }
        View view_rightLayout = hasViews.internalFindViewById(R.id.rl_right);
        if (view_rightLayout != null) {
            view_rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectHospitalOrDepartmentActivityV3_.this.onCityClick();
                }
            });
        }
        View view_leftText = hasViews.internalFindViewById(R.id.tv_left);
        if (view_leftText != null) {
            view_leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectHospitalOrDepartmentActivityV3_.this.back();
                }
            });
        }
        // hasFocus is ignored, so the selection is cleared on both focus gain and loss.
        EditText otherNameEdit_et = (EditText) hasViews.internalFindViewById(R.id.et_other_name);
        if (otherNameEdit_et != null) {
            otherNameEdit_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    SelectHospitalOrDepartmentActivityV3_.this.onOtherNameFocusChange();
                }
            });
        }
        EditText searchEdit_et = (EditText) hasViews.internalFindViewById(R.id.et_search_content);
        if (searchEdit_et != null) {
            // Only afterTextChanged forwards, so the parent's handler runs once per edit.
            searchEdit_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    SelectHospitalOrDepartmentActivityV3_.this.onSearchTextChanged(s);
                }
            });
        }
        // Runs last, after every field and listener is set.
        init();
    }

}
