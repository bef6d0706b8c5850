/*
 * Subclass of PatientAddCaseActivity that, once the layout is set, binds its view fields, attaches
 * the click and text handlers, and then calls init. onCreate installs its own
 * OnViewChangedNotifier while the base onCreate runs so that init_ registers with it, restores the
 * previous notifier, then sets the layout. Each setContentView variant calls onViewChanged.
 * Bindings come before init, so init sees the fields set.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.FixGridLayout;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PatientAddCaseActivity_
    extends PatientAddCaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier it displaced, which is put back after the base
        // onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.patient_add_case_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with whichever notifier is current, here the one just installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change rebinds the fields and runs init again.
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
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the view type the caller assigns to.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field takes the view with the matching id, or null if the layout lacks it;
        // saveLabel is the tv_right title view.
        titleView = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        addLabel = (TextView) hasViews.internalFindViewById(R.id.tv_add_drug);
        saveLabel = (TextView) hasViews.internalFindViewById(R.id.tv_right);
        contentInput = (EditText) hasViews.internalFindViewById(R.id.et_content);
        searchInput = (EditText) hasViews.internalFindViewById(R.id.et_search);
        pictureContainer = (FixGridLayout) hasViews.internalFindViewById(R.id.fgl_content);
        tagContainer = (FixGridLayout) hasViews.internalFindViewById(R.id.fgl_cause_content);
        ImageView addMedia = (ImageView) hasViews.internalFindViewById(R.id.iv_add);
        searchLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_search);
        resultLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_search_content);
        medicalLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_have_add_medical);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.rv_search_content);
        drugListView = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_medical);
        medicalListView = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rvs_medical_have_add);
        optionLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_add_drug);
        submitButton = (Button) hasViews.internalFindViewById(R.id.btn_save);
        // The back, save, submit and add-drug handlers are each attached only when their view is
        // found.
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    backBtnClickable();
                }

            });
        }
        if (saveLabel!= null) {
            // The title's right-hand label triggers onSaveClick, while the btn_save button
            // triggers onSubmitClick.
            saveLabel.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onSaveClick();
                }

            });
        }
        if (submitButton!= null) {
            submitButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onSubmitClick();
                }

            });
        }
        if (optionLayout!= null) {
            // Tapping the whole rl_add_drug row calls onAddDrugClick.
            optionLayout.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onAddDrugClick();
                }

            });
        }
        // et_search is looked up again as a plain TextView, the same view searchInput holds, to
        // attach the watcher.
        TextView view_et_search = (TextView) hasViews.internalFindViewById(R.id.et_search);
        if (view_et_search!= null) {
            view_et_search.addTextChangedListener(new TextWatcher() {


                // onSearchTextChanged receives the final text after each edit.
                public void afterTextChanged(Editable s) {
                    onSearchTextChanged(s);
                }

                // The before and during callbacks are left empty, so only the settled text is
                // handled.
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });
        }
        // Runs after every binding and listener above is in place.
        init();
    }

}
