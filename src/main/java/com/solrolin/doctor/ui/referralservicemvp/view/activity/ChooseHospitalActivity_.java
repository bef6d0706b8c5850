/*
 * Binds the @ViewById fields, the back-button click and the search-box text watcher declared on
 * ChooseHospitalActivity, then runs its @AfterViews init. onCreate installs this instance's
 * OnViewChangedNotifier while super.onCreate runs, registers the activity on it, restores the
 * previous notifier and then sets the layout. Every setContentView overload then fires
 * onViewChanged, which looks each view up by id, wires the listeners and finally calls init(), so
 * init runs after the lookups.
 */
package com.solrolin.doctor.ui.referralservicemvp.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solrolin.doctor.R;
import com.solrolin.doctor.widget.LetterIndexer;
import com.solrolin.doctor.widget.RecycleViewScroll;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseHospitalActivity_ extends ChooseHospitalActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per activity instance; it holds this activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration in init_ land on it, and
        // restoring the previous one afterwards leaves outer state as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so views are bound once
        // the base class is set up.
        setContentView(R.layout.choose_hospital_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so any change of content view rebinds the fields and runs init()
        // again.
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
    public <T extends View> T internalFindViewById(int id) {
        // View lookups during binding go straight to findViewById, so a missing id yields null.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids do not always match field names: swipeRefresh comes from srl_content and
        // letterIndexer from li_guide.
        rvHospital = (RecyclerView) hasViews.internalFindViewById(R.id.rv_hospital);
        rvSearch = (RecyclerView) hasViews.internalFindViewById(R.id.rv_search);
        rvContent = (RecycleViewScroll) hasViews.internalFindViewById(R.id.rv_content);
        swipeRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_content);
        letterIndexer = (LetterIndexer) hasViews.internalFindViewById(R.id.li_guide);
        ll_search = (LinearLayout) hasViews.internalFindViewById(R.id.ll_search);
        line_section = (LinearLayout) hasViews.internalFindViewById(R.id.line_section);
        rl_hosp = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_hosp);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tv_title);
        tv_hosp_name = (TextView) hasViews.internalFindViewById(R.id.tv_hosp_name);
        et_search = (EditText) hasViews.internalFindViewById(R.id.et_search);
        View backView = hasViews.internalFindViewById(R.id.iv_back);
        // If the layout has no back view, no click listener is attached.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseHospitalActivity_.this.backBtnClickable();
                }
            });
        }
        // The same et_search view is looked up again as a TextView to attach the watcher; only
        // afterTextChanged forwards to onSearchTextChanged.
        TextView searchView = (TextView) hasViews.internalFindViewById(R.id.et_search);
        if (searchView != null) {
            searchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    ChooseHospitalActivity_.this.onSearchTextChanged(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }
            });
        }
        // init() is called last so that the fields it uses are already assigned.
        init();
    }

}
