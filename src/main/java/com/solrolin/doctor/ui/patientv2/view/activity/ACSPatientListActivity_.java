/*
 * Subclass of ACSPatientListActivity that binds the annotated view fields by id and wires the back
 * button, the filter label and a text watcher. It calls init only after that, so init always sees
 * bound views. onCreate swaps in this instance's notifier around super.onCreate so that init_
 * registers the listener on it, restores the previous notifier, and then sets the layout. Each
 * setContentView overload notifies that notifier, which reruns onViewChanged and therefore init.
 */
package com.solrolin.doctor.ui.patientv2.view.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ACSPatientListActivity_
    extends ACSPatientListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped so that the registration in init_ lands on
        // onViewChangedNotifier_; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Because the layout is set after super.onCreate, the base onCreate runs before any views
        // are bound.
        setContentView(R.layout.acs_patient_list_activity);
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
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound first because init, called at the end, uses selectText, searchInput and
        // both lists.
        selectText = hasViews.internalFindViewById(R.id.tv_select);
        rightText = hasViews.internalFindViewById(R.id.tv_right);
        searchInput = hasViews.internalFindViewById(R.id.et_search_content);
        contentList = hasViews.internalFindViewById(R.id.rv_content);
        searchList = hasViews.internalFindViewById(R.id.rv_search);
        selectLayout = hasViews.internalFindViewById(R.id.line_select);
        searchLayout = hasViews.internalFindViewById(R.id.rl_search);
        noDataLayout = hasViews.internalFindViewById(R.id.rl_none_data);
        noSearchDataLayout = hasViews.internalFindViewById(R.id.rl_none_data_search);
        View view_iv_back = hasViews.internalFindViewById(R.id.iv_back);
        if (view_iv_back!= null) {
            view_iv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ACSPatientListActivity_.this.backBtnClickable();
                }

            }
            );
        }
        if (selectText!= null) {
            selectText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ACSPatientListActivity_.this.onSelectClick();
                }

            }
            );
        }
        // The search field is looked up again as a TextView to attach the watcher; only
        // afterTextChanged forwards, and the other two callbacks do nothing.
        TextView view_et_search_content = hasViews.internalFindViewById(R.id.et_search_content);
        if (view_et_search_content!= null) {
            view_et_search_content.addTextChangedListener(new TextWatcher() {


                public void afterTextChanged(android.text.Editable s) {
                    ACSPatientListActivity_.this.onSearchTextChanged(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            }
            );
        }
        // init runs last, after all views and listeners are in place.
        init();
    }

}
